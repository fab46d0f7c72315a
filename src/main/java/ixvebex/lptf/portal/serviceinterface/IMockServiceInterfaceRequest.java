/*
 * Setter contract that lets a test build the request a service interface will read. It extends the
 * platform request with setters for session, page, service and instance configs, headers, file
 * parameters, cookies, properties, locales, parameters, and server, security and portlet state.
 * The action and render request contracts both extend it, so setup code written against this type
 * serves either phase.
 */
package ixvebex.lptf.portal.serviceinterface;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.portlet.PortletMode;
import javax.portlet.WindowState;
import javax.servlet.http.Cookie;

import ixvebex.portal.authentication.SessionConfig;
import ixvebex.portal.file.FileParameter;
import ixvebex.portal.page.PageConfig;
import ixvebex.portal.service.ServiceConfig;
import ixvebex.portal.serviceinstance.ServiceInstanceConfig;
import ixvebex.portal.serviceinterface.IServiceInterfaceRequest;
import ixvebex.portal.serviceinterface.ServiceInterfaceConfig;
import ixvebex.portal.serviceinterfaceinstance.ServiceInterfaceInstanceConfig;
import ixvebex.portal.stability.StableMinor;

@StableMinor(version = "8.1", sinceVersion = "5.6")
public interface IMockServiceInterfaceRequest extends IServiceInterfaceRequest
{
  public void setSessionConfig(SessionConfig sessionConfig);

  public void setPageConfig(PageConfig pageConfig);

  public void setServiceConfig(ServiceConfig serviceConfig);

  public void setServiceInstanceConfig(ServiceInstanceConfig serviceInstanceConfig);

  public void setServiceInterfaceConfig(ServiceInterfaceConfig serviceInterfaceConfig);

  public void setServiceInterfaceInstanceConfig(ServiceInterfaceInstanceConfig serviceInterfaceInstanceConfig);

  public void setPreview(boolean isPreview);

  /**
   * The mode is an int and is set apart from setPortletMode, which takes the portlet API type, so
   * a test must set each one it relies on.
   */
  public void setMode(int mode);

  /**
   * Headers are string pairs added one at a time here, or supplied as a whole map through
   * setHeaderMap.
   */
  public void addHeader(String key, String value);

  public void setHeaderMap(Map<String, String> headers);

  public void addFileParameter(String name, FileParameter file);

  public void setFileParameterMap(Map<String, FileParameter> parameterMap);

  /**
   * Declared as varargs, so a test can pass several cookies, an array, or none at all.
   */
  public void setCookies(Cookie... cookies);

  public void setServiceInstanceDebugLevel(int serviceInstanceDebugLevel);

  public void setCallerServiceInterfaceInstanceId(String callerServiceInterfaceInstanceId);

  public void addProperty(String key, String value);

  public void setAuthType(String authType);

  public void setContextPath(String contextPath);

  public void setLocales(List<Locale> locales);

  /**
   * Single-value and multi-value overloads, plus setParameterMap for a name-to-value-array map,
   * give three ways to seed request parameters.
   */
  public void setParameter(String name, String parameterValue);
  
  public void setParameter(String name, String[] parameterValues);
  
  public void setParameterMap(Map<String, String[]> parameterMap);  

  public void setPortletMode(PortletMode portletMode);

  public void setProperty(String key, String value);

  public void setRemoteUser(String remoteUser);

  public void setRequestedSessionIdValid(boolean requestedSessionIdValid);

  public void setScheme(String scheme);

  public void setSecure(boolean secure);

  public void setServerName(String serverName);

  public void setServerPort(int serverPort);

  public void setWindowState(WindowState windowState);
}
