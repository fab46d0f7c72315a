/*
 * Render-phase request cycle: narrows both getters to the render mock types and adds the call that
 * renders.
 */
package ixvebex.lptf.portal.serviceinterface;

import ixvebex.portal.PortalException;
import ixvebex.portal.stability.StableMinor;

@StableMinor(version = "8.1", sinceVersion = "5.6")
public interface IRenderRequestCycle extends IRequestCycle
{
  IMockServiceInterfaceRenderRequest getRequest();

  IMockServiceInterfaceRenderResponse getResponse();
  
  void render() throws PortalException;
}
