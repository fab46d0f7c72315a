/*
 * Common base of both request cycles, giving one mock request and one mock response.
 */
package ixvebex.lptf.portal.serviceinterface;

import ixvebex.portal.stability.StableMinor;

@StableMinor(version = "8.1", sinceVersion = "5.6")
public interface IRequestCycle
{
  IMockServiceInterfaceRequest getRequest();
  
  IMockServiceInterfaceResponse getResponse();
}
