/*
 * Base mock response contract shared by the action and render mocks, adding a cookie map getter
 * and a namespace setter.
 */
package ixvebex.lptf.portal.serviceinterface;

import java.util.Map;

import javax.servlet.http.Cookie;

import ixvebex.portal.serviceinterface.IServiceInterfaceResponse;
import ixvebex.portal.stability.StableMinor;

@StableMinor(version = "8.1", sinceVersion = "5.6")
public interface IMockServiceInterfaceResponse extends IServiceInterfaceResponse
{
  Map<String,Cookie> getCookieMap();
  
  void setNamespace(String namespace);
}
