/*
 * Adds setters for an action request's body bytes, content type and method to the shared mock
 * setters and the platform action request.
 */
package ixvebex.lptf.portal.serviceinterface;

import ixvebex.portal.serviceinterface.IServiceInterfaceActionRequest;
import ixvebex.portal.stability.StableMinor;

@StableMinor(version = "8.1", sinceVersion = "5.6")
public interface IMockServiceInterfaceActionRequest extends IMockServiceInterfaceRequest, IServiceInterfaceActionRequest
{
  void setContent(byte[] content);
  
  void setContentType(String contentType);
  
  void setMethod(String method);
}
