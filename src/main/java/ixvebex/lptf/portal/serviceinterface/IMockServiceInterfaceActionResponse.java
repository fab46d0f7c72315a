/*
 * Mock action response contract that adds a getter returning the redirected URL, for checks after
 * an action runs.
 */
package ixvebex.lptf.portal.serviceinterface;

import ixvebex.portal.serviceinterface.IServiceInterfaceActionResponse;
import ixvebex.portal.stability.StableMinor;

@StableMinor(version = "8.1", sinceVersion = "5.6")
public interface IMockServiceInterfaceActionResponse extends IMockServiceInterfaceResponse, IServiceInterfaceActionResponse
{
  public String getRedirectedURL();
}
