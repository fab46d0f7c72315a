/*
 * Action-phase request cycle: narrows both getters to the action mock types and adds the call that
 * runs the action.
 */
package ixvebex.lptf.portal.serviceinterface;

import ixvebex.portal.PortalException;
import ixvebex.portal.stability.StableMinor;

@StableMinor(version = "8.1", sinceVersion = "5.6")
public interface IActionRequestCycle extends IRequestCycle
{
  IMockServiceInterfaceActionRequest getRequest();

  IMockServiceInterfaceActionResponse getResponse();
  
  void processAction() throws PortalException;
}
