/*
 * Action request mock that a test fills through setters and a service interface then reads through
 * the platform request API. It joins two delegates: the portal-side mock request takes configs,
 * parameters, headers, cookies, properties, attributes, locales and portlet state, while Spring's
 * portlet action request mock takes only the body, its content type, character encoding and
 * method. Neither delegate sees what was set on the other. Only getBusinessContext has logic of
 * its own: it builds the business context from the page config and container servlet request held
 * by the portal-side delegate, then caches it.
 */
package ixvebex.lptf.portal.serviceinterface;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.Principal;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.portlet.PortalContext;
import javax.portlet.PortletMode;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletSession;
import javax.portlet.WindowState;
import javax.servlet.http.Cookie;
import javax.servlet.jsp.el.FunctionMapper;
import javax.servlet.jsp.el.VariableResolver;

import ixvebex.portal.authentication.SessionConfig;
import ixvebex.portal.businesscontext.IBusinessContext;
import ixvebex.portal.businesscontext.internal.BusinessContextManager;
import ixvebex.portal.businesscontext.internal.IBusinessContextManagerSPI;
import ixvebex.portal.file.FileParameter;
import ixvebex.portal.manager.ManagerFactoryInternal;
import ixvebex.portal.page.PageConfig;
import ixvebex.portal.page.PageWebResource;
import ixvebex.portal.service.ServiceConfig;
import ixvebex.portal.servicecontainer.ServiceContainerHttpServletRequest;
import ixvebex.portal.serviceinstance.ServiceInstanceConfig;
import ixvebex.portal.serviceinterface.IServiceInterfaceRequestDispatcher;
import ixvebex.portal.serviceinterface.IServiceInterfaceRequestSPI;
import ixvebex.portal.serviceinterface.ServiceInterfaceConfig;
import ixvebex.portal.serviceinterfaceinstance.ServiceInterfaceInstanceConfig;
import ixvebex.portal.website.IWebsiteBaseURL;

import org.springframework.mock.web.portlet.MockActionRequest;

class MockServiceInterfaceActionRequest implements IMockServiceInterfaceActionRequest, IServiceInterfaceRequestSPI
{
  /**
   * Receives nearly every forwarded call, both setters and getters, so values a test sets here are
   * what the service interface reads back.
   */
  private MockServiceInterfaceRequest mockServiceInterfaceRequest = new MockServiceInterfaceRequest();

  /**
   * Used only for the request body: character encoding, content bytes, content type and method all
   * go here and nowhere else.
   */
  private MockActionRequest mockActionRequest = new MockActionRequest();

  /**
   * Null until getBusinessContext first succeeds; after that the cached value is returned even if
   * the page config changes.
   */
  private IBusinessContext businessContext;

  /**
   * Both delegates come from field initializers, so a new instance is ready for setters at once.
   */
  public MockServiceInterfaceActionRequest()
  {
    // empty
  }

  /**
   * Setters forward unchanged, so how nulls, duplicates and replacements behave is decided by the
   * portal-side delegate.
   */
  @Override
  public void addFileParameter(String name, FileParameter fileParameter)
  {
    mockServiceInterfaceRequest.addFileParameter(name, fileParameter);
  }

  @Override
  public void addHeader(String key, String value)
  {
    mockServiceInterfaceRequest.addHeader(key, value);
  }

  @Override
  public void addProperty(String key, String value)
  {
    mockServiceInterfaceRequest.addProperty(key, value);
  }

  /**
   * Attributes live in the portal-side delegate, not in the Spring mock, so setAttribute,
   * getAttribute and removeAttribute all share that one store.
   */
  public Object getAttribute(String name)
  {
    return mockServiceInterfaceRequest.getAttribute(name);
  }

  public Enumeration<String> getAttributeNames()
  {
    return mockServiceInterfaceRequest.getAttributeNames();
  }

  public String getAuthType()
  {
    return mockServiceInterfaceRequest.getAuthType();
  }

  @Override
  public String getCallerServiceInterfaceInstanceId()
  {
    return mockServiceInterfaceRequest.getCallerServiceInterfaceInstanceId();
  }

  public String getContextPath()
  {
    return mockServiceInterfaceRequest.getContextPath();
  }

  public Cookie getCookie(String cookieName)
  {
    return mockServiceInterfaceRequest.getCookie(cookieName);
  }

  public Cookie[] getCookies()
  {
    return mockServiceInterfaceRequest.getCookies();
  }

  public FileParameter getFileParameter(String parameterName)
  {
    return mockServiceInterfaceRequest.getFileParameter(parameterName);
  }

  public String getHeader(String header)
  {
    return mockServiceInterfaceRequest.getHeader(header);
  }

  public Locale getLocale()
  {
    return mockServiceInterfaceRequest.getLocale();
  }

  public Enumeration<Locale> getLocales()
  {
    return mockServiceInterfaceRequest.getLocales();
  }

  /**
   * Read separately from getPortletMode; each has its own setter on the same delegate.
   */
  public int getMode()
  {
    return mockServiceInterfaceRequest.getMode();
  }

  @Override
  public PageConfig getPageConfig()
  {
    return mockServiceInterfaceRequest.getPageConfig();
  }

  /**
   * Parameter reads see what setParameter and setParameterMap stored on the portal-side delegate;
   * the Spring mock's own parameters are never consulted.
   */
  public String getParameter(String name)
  {
    return mockServiceInterfaceRequest.getParameter(name);
  }

  public Map<String, String[]> getParameterMap()
  {
    return mockServiceInterfaceRequest.getParameterMap();
  }

  public Enumeration<String> getParameterNames()
  {
    return mockServiceInterfaceRequest.getParameterNames();
  }

  public String[] getParameterValues(String name)
  {
    return mockServiceInterfaceRequest.getParameterValues(name);
  }

  public PortalContext getPortalContext()
  {
    return mockServiceInterfaceRequest.getPortalContext();
  }

  public PortletMode getPortletMode()
  {
    return mockServiceInterfaceRequest.getPortletMode();
  }

  public PortletSession getPortletSession()
  {
    return mockServiceInterfaceRequest.getPortletSession();
  }

  public PortletSession getPortletSession(boolean create)
  {
    return mockServiceInterfaceRequest.getPortletSession(create);
  }

  public PortletPreferences getPreferences()
  {
    return mockServiceInterfaceRequest.getPreferences();
  }

  /**
   * The private and public parameter maps also come from the portal-side delegate; this class does
   * no splitting of its own.
   */
  public Map<String, String[]> getPrivateParameterMap()
  {
    return mockServiceInterfaceRequest.getPrivateParameterMap();
  }

  public Enumeration<String> getProperties(String key)
  {
    return mockServiceInterfaceRequest.getProperties(key);
  }

  /**
   * Properties and headers are filled by separate setters, so a value added with addHeader is read
   * through getHeader, not necessarily through getProperty.
   */
  public String getProperty(String key)
  {
    return mockServiceInterfaceRequest.getProperty(key);
  }

  public Enumeration<String> getPropertyNames()
  {
    return mockServiceInterfaceRequest.getPropertyNames();
  }

  public Map<String, String[]> getPublicParameterMap()
  {
    return mockServiceInterfaceRequest.getPublicParameterMap();
  }

  public String getRemoteUser()
  {
    return mockServiceInterfaceRequest.getRemoteUser();
  }

  public IServiceInterfaceRequestDispatcher getRequestDispatcher(String path)
  {
    return mockServiceInterfaceRequest.getRequestDispatcher(path);
  }

  public String getRequestedSessionId()
  {
    return mockServiceInterfaceRequest.getRequestedSessionId();
  }

  /**
   * Read from the portal-side delegate, so setContentType, which writes to the Spring mock, does
   * not change this value.
   */
  public String getResponseContentType()
  {
    return mockServiceInterfaceRequest.getResponseContentType();
  }

  public Enumeration<String> getResponseContentTypes()
  {
    return mockServiceInterfaceRequest.getResponseContentTypes();
  }

  public String getScheme()
  {
    return mockServiceInterfaceRequest.getScheme();
  }

  public String getServerName()
  {
    return mockServiceInterfaceRequest.getServerName();
  }

  public int getServerPort()
  {
    return mockServiceInterfaceRequest.getServerPort();
  }

  public ServiceConfig getServiceConfig()
  {
    return mockServiceInterfaceRequest.getServiceConfig();
  }

  public ServiceInstanceConfig getServiceInstanceConfig()
  {
    return mockServiceInterfaceRequest.getServiceInstanceConfig();
  }

  public int getServiceInstanceDebugLevel()
  {
    return mockServiceInterfaceRequest.getServiceInstanceDebugLevel();
  }

  public ServiceInterfaceConfig getServiceInterfaceConfig()
  {
    return mockServiceInterfaceRequest.getServiceInterfaceConfig();
  }

  @Override
  public ServiceInterfaceInstanceConfig getServiceInterfaceInstanceConfig()
  {
    return mockServiceInterfaceRequest.getServiceInterfaceInstanceConfig();
  }

  /**
   * This class has no setter for this id; it is whatever the portal-side delegate returns.
   */
  @Override
  public String getServiceInterfaceInstanceId()
  {
    return mockServiceInterfaceRequest.getServiceInterfaceInstanceId();
  }

  public SessionConfig getSessionConfig()
  {
    return mockServiceInterfaceRequest.getSessionConfig();
  }

  public Principal getUserPrincipal()
  {
    return mockServiceInterfaceRequest.getUserPrincipal();
  }

  public String getWindowID()
  {
    return mockServiceInterfaceRequest.getWindowID();
  }

  public WindowState getWindowState()
  {
    return mockServiceInterfaceRequest.getWindowState();
  }

  public boolean isPortletModeAllowed(PortletMode portletMode)
  {
    return mockServiceInterfaceRequest.isPortletModeAllowed(portletMode);
  }

  public boolean isPreview()
  {
    return mockServiceInterfaceRequest.isPreview();
  }

  public boolean isRequestedSessionIdValid()
  {
    return mockServiceInterfaceRequest.isRequestedSessionIdValid();
  }

  public boolean isSecure()
  {
    return mockServiceInterfaceRequest.isSecure();
  }

  public boolean isUserInRole(String role)
  {
    return mockServiceInterfaceRequest.isUserInRole(role);
  }

  public boolean isWindowStateAllowed(WindowState windowState)
  {
    return mockServiceInterfaceRequest.isWindowStateAllowed(windowState);
  }

  public void removeAttribute(String name)
  {
    mockServiceInterfaceRequest.removeAttribute(name);
  }

  public void setAttribute(String name, Object value)
  {
    mockServiceInterfaceRequest.setAttribute(name, value);
  }

  @Override
  public void setAuthType(String authType)
  {
    mockServiceInterfaceRequest.setAuthType(authType);
  }

  @Override
  public void setCallerServiceInterfaceInstanceId(String callerServiceInterfaceInstanceId)
  {
    mockServiceInterfaceRequest.setCallerServiceInterfaceInstanceId(callerServiceInterfaceInstanceId);
  }

  @Override
  public void setContextPath(String contextPath)
  {
    mockServiceInterfaceRequest.setContextPath(contextPath);
  }

  /**
   * The varargs array is passed through as one array, so zero cookies arrive as an empty array.
   */
  @Override
  public void setCookies(Cookie... cookies)
  {
    mockServiceInterfaceRequest.setCookies(cookies);
  }

  @Override
  public void setFileParameterMap(Map<String, FileParameter> fileParameterMap)
  {
    mockServiceInterfaceRequest.setFileParameterMap(fileParameterMap);
  }

  @Override
  public void setHeaderMap(Map<String, String> headerMap)
  {
    mockServiceInterfaceRequest.setHeaderMap(headerMap);
  }

  @Override
  public void setLocales(List<Locale> locales)
  {
    mockServiceInterfaceRequest.setLocales(locales);
  }

  public void setMode(int mode)
  {
    mockServiceInterfaceRequest.setMode(mode);
  }

  @Override
  public void setPageConfig(PageConfig pageConfig)
  {
    mockServiceInterfaceRequest.setPageConfig(pageConfig);
  }

  @Override
  public void setParameter(String key, String value)
  {
    mockServiceInterfaceRequest.setParameter(key, value);
  }

  @Override
  public void setParameter(String key, String[] values)
  {
    mockServiceInterfaceRequest.setParameter(key, values);
  }

  @Override
  public void setParameterMap(Map<String, String[]> parameters)
  {
    mockServiceInterfaceRequest.setParameterMap(parameters);
  }

  @Override
  public void setPortletMode(PortletMode portletMode)
  {
    mockServiceInterfaceRequest.setPortletMode(portletMode);
  }

  @Override
  public void setPreview(boolean preview)
  {
    mockServiceInterfaceRequest.setPreview(preview);
  }

  @Override
  public void setProperty(String key, String value)
  {
    mockServiceInterfaceRequest.setProperty(key, value);
  }

  @Override
  public void setRemoteUser(String remoteUser)
  {
    mockServiceInterfaceRequest.setRemoteUser(remoteUser);
  }

  @Override
  public void setRequestedSessionIdValid(boolean requestedSessionIdValid)
  {
    mockServiceInterfaceRequest.setRequestedSessionIdValid(requestedSessionIdValid);
  }

  @Override
  public void setScheme(String scheme)
  {
    mockServiceInterfaceRequest.setScheme(scheme);
  }

  @Override
  public void setSecure(boolean secure)
  {
    mockServiceInterfaceRequest.setSecure(secure);
  }

  @Override
  public void setServerName(String serverName)
  {
    mockServiceInterfaceRequest.setServerName(serverName);
  }

  @Override
  public void setServerPort(int serverPort)
  {
    mockServiceInterfaceRequest.setServerPort(serverPort);
  }

  @Override
  public void setServiceConfig(ServiceConfig serviceConfig)
  {
    mockServiceInterfaceRequest.setServiceConfig(serviceConfig);
  }

  @Override
  public void setServiceInstanceConfig(ServiceInstanceConfig serviceInstanceConfig)
  {
    mockServiceInterfaceRequest.setServiceInstanceConfig(serviceInstanceConfig);
  }

  @Override
  public void setServiceInstanceDebugLevel(int serviceInstanceDebugLevel)
  {
    mockServiceInterfaceRequest.setServiceInstanceDebugLevel(serviceInstanceDebugLevel);
  }

  @Override
  public void setServiceInterfaceConfig(ServiceInterfaceConfig serviceInterfaceConfig)
  {
    mockServiceInterfaceRequest.setServiceInterfaceConfig(serviceInterfaceConfig);
  }

  @Override
  public void setServiceInterfaceInstanceConfig(ServiceInterfaceInstanceConfig serviceInterfaceInstanceConfig)
  {
    mockServiceInterfaceRequest.setServiceInterfaceInstanceConfig(serviceInterfaceInstanceConfig);
  }

  @Override
  public void setSessionConfig(SessionConfig sessionConfig)
  {
    mockServiceInterfaceRequest.setSessionConfig(sessionConfig);
  }

  @Override
  public void setWindowState(WindowState windowState)
  {
    mockServiceInterfaceRequest.setWindowState(windowState);
  }

  /**
   * From here the body methods switch to the Spring mock, which holds its own encoding, content,
   * content type and method.
   */
  public String getCharacterEncoding()
  {
    return mockActionRequest.getCharacterEncoding();
  }

  /**
   * Spring's mock reports the length of the bytes given to setContent, for example 12 for a
   * 12-byte body, and -1 when no content is set.
   */
  public int getContentLength()
  {
    return mockActionRequest.getContentLength();
  }

  public String getContentType()
  {
    return mockActionRequest.getContentType();
  }

  public String getMethod()
  {
    return mockActionRequest.getMethod();
  }

  /**
   * Spring's mock serves the stream from the bytes given to setContent.
   */
  public InputStream getPortletInputStream() throws IOException
  {
    return mockActionRequest.getPortletInputStream();
  }

  /**
   * The reader is built by Spring's mock over the setContent bytes and decoded with the encoding
   * from setCharacterEncoding.
   */
  public BufferedReader getReader() throws UnsupportedEncodingException
  {
    return mockActionRequest.getReader();
  }

  /**
   * Set this before calling getReader so the body is decoded with this encoding.
   */
  public void setCharacterEncoding(String characterEncoding)
  {
    mockActionRequest.setCharacterEncoding(characterEncoding);
  }

  @Override
  public void setContent(byte[] content)
  {
    mockActionRequest.setContent(content);
  }

  /**
   * Affects only getContentType; getResponseContentType still comes from the portal-side delegate.
   */
  @Override
  public void setContentType(String contentType)
  {
    mockActionRequest.setContentType(contentType);
  }

  @Override
  public void setMethod(String method)
  {
    mockActionRequest.setMethod(method);
  }

  /**
   * Builds the business context lazily from getPageConfig and
   * getServiceContainerHttpServletRequest, so set the page config before the first call; later
   * calls return the cached result. If a build fails, the field stays null and the next call tries
   * again.
   */
  public IBusinessContext getBusinessContext()
  {
    if (this.businessContext == null)
    {
      // Fetched outside the try, so a failure here propagates without being wrapped.
      IBusinessContextManagerSPI businessContextManager = ManagerFactoryInternal.getBusinessContextManager();

      try
      {
        // The cast to the concrete manager sits inside the try, so a ClassCastException is wrapped
        // like any other failure.
        this.businessContext = ((BusinessContextManager) businessContextManager).buildBusinessContext(getPageConfig(),
          getServiceContainerHttpServletRequest());
      }
      catch (Exception e)
      {
        // Wraps both checked and unchecked failures so callers of this getter need not declare any
        // exception.
        throw new RuntimeException(e);
      }
    }

    return this.businessContext;
  }

  /**
   * The EL function mapper and variable resolver both come from the portal-side delegate.
   */
  public FunctionMapper getFunctionMapper()
  {
    return mockServiceInterfaceRequest.getFunctionMapper();
  }

  public VariableResolver getVariableResolver()
  {
    return mockServiceInterfaceRequest.getVariableResolver();
  }

  public PageWebResource getPageWebResource()
  {
    return mockServiceInterfaceRequest.getPageWebResource();
  }

  public IWebsiteBaseURL getWebsiteBaseURL()
  {
    return mockServiceInterfaceRequest.getWebsiteBaseURL();
  }

  /**
   * Also feeds getBusinessContext, which passes this request into the business context build.
   */
  @Override
  public ServiceContainerHttpServletRequest getServiceContainerHttpServletRequest()
  {
    return mockServiceInterfaceRequest.getServiceContainerHttpServletRequest();
  }
}
