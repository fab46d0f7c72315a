/*
 * Acts as a test double for a render request, passing almost every getter and setter to one
 * MockServiceInterfaceRequest. Values a test sets through a setter are the ones the matching
 * getter returns. Three flags are kept in this class: saveXml, pageCachedInFile and printing. It
 * also lazily builds and caches a business context and an EL function mapper. The function mapper
 * captures the response given to setResponse, so setResponse has to be called before the first
 * getFunctionMapper call. getRequestDispatcher resolves paths under a web-root base folder and
 * streams the file's contents into the response when include or forward is called.
 */
package ixvebex.lptf.portal.serviceinterface;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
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
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.jsp.el.FunctionMapper;
import javax.servlet.jsp.el.VariableResolver;

import ixvebex.portal.PortalPrintWriter;
import ixvebex.portal.authentication.SessionConfig;
import ixvebex.portal.businesscontext.IBusinessContext;
import ixvebex.portal.businesscontext.internal.BusinessContextManager;
import ixvebex.portal.businesscontext.internal.IBusinessContextManagerSPI;
import ixvebex.portal.file.FileParameter;
import ixvebex.portal.filesystem.IPortalBaseFolder;
import ixvebex.portal.filesystem.PortalFile;
import ixvebex.portal.filesystem.PortalFilePath;
import ixvebex.portal.manager.ManagerFactoryInternal;
import ixvebex.portal.page.PageConfig;
import ixvebex.portal.page.PageWebResource;
import ixvebex.portal.service.ServiceConfig;
import ixvebex.portal.servicecontainer.ServiceContainerHttpServletRequest;
import ixvebex.portal.servicecontainer.ServiceContainerRenderRequestFunctionMapper;
import ixvebex.portal.serviceinstance.ServiceInstanceConfig;
import ixvebex.portal.serviceinterface.IServiceInterfaceRenderRequest;
import ixvebex.portal.serviceinterface.IServiceInterfaceRenderResponse;
import ixvebex.portal.serviceinterface.IServiceInterfaceRenderResponseSPI;
import ixvebex.portal.serviceinterface.IServiceInterfaceRequestDispatcher;
import ixvebex.portal.serviceinterface.IServiceInterfaceRequestSPI;
import ixvebex.portal.serviceinterface.ServiceInterfaceConfig;
import ixvebex.portal.serviceinterfaceinstance.ServiceInterfaceInstanceConfig;
import ixvebex.portal.website.IWebsiteBaseURL;
import ixvebex.util.FileUtil;

/**
 * Mock for use in unit tests for portlets and the classes which use IServiceInterfaceRenderRequest
 *
 */
public class MockServiceInterfaceRenderRequest
	implements IMockServiceInterfaceRenderRequest, IServiceInterfaceRequestSPI
{
	/**
	 * Holds all delegated request state. It is created in the constructor and never replaced, so
	 * every delegating method works on the same instance.
	 */
	private MockServiceInterfaceRequest mockServiceInterfaceRequest;

	/**
	 * This flag and the two below live only in this class, are never passed on to the delegate,
	 * and start as false.
	 */
	private boolean saveXml = false;

	private boolean pageCachedInFile = false;

	private boolean printing = false;

	/**
	 * Cached after the first getBusinessContext call and never rebuilt, so later changes to the
	 * page config or servlet request do not reach it.
	 */
	private IBusinessContext businessContext;
	
	/**
	 * Cached after the first getFunctionMapper call; it keeps whatever response was linked at that
	 * moment.
	 */
	private FunctionMapper functionMapper;
	
	/**
	 * Stays null until setResponse is called; only getFunctionMapper reads it.
	 */
	private MockServiceInterfaceRenderResponse response;

	/**
	 * Creates a mock render request that delegates to a new MockServiceInterfaceRequest.
	 */
	public MockServiceInterfaceRenderRequest()
	{
		this.mockServiceInterfaceRequest = new MockServiceInterfaceRequest();		
	}	
	
	public void addFileParameter(String name, FileParameter fileParameter)
	{
		this.mockServiceInterfaceRequest.addFileParameter(name, fileParameter);
	}

	public void addHeader(String key, String value)
	{
		this.mockServiceInterfaceRequest.addHeader(key, value);
	}

	public void addProperty(String key, String value)
	{
		this.mockServiceInterfaceRequest.addProperty(key, value);
	}

	public Object getAttribute(String name)
	{
		return this.mockServiceInterfaceRequest.getAttribute(name);
	}

	public Enumeration<String> getAttributeNames()
	{
		return this.mockServiceInterfaceRequest.getAttributeNames();
	}

	public String getAuthType()
	{
		return this.mockServiceInterfaceRequest.getAuthType();
	}

	public String getCallerServiceInterfaceInstanceId()
	{
		return this.mockServiceInterfaceRequest.getCallerServiceInterfaceInstanceId();
	}

	public String getContextPath()
	{
		return this.mockServiceInterfaceRequest.getContextPath();
	}

	public Cookie getCookie(String cookieName)
	{
		return this.mockServiceInterfaceRequest.getCookie(cookieName);
	}

	public Cookie[] getCookies()
	{
		return this.mockServiceInterfaceRequest.getCookies();
	}

	public FileParameter getFileParameter(String parameterName)
	{
		return this.mockServiceInterfaceRequest.getFileParameter(parameterName);
	}

	public String getHeader(String header)
	{
		return this.mockServiceInterfaceRequest.getHeader(header);
	}

	public Locale getLocale()
	{
		return this.mockServiceInterfaceRequest.getLocale();
	}

	public Enumeration<Locale> getLocales()
	{
		return this.mockServiceInterfaceRequest.getLocales();
	}

	public int getMode()
	{
		return this.mockServiceInterfaceRequest.getMode();
	}

	public PageConfig getPageConfig()
	{
		return this.mockServiceInterfaceRequest.getPageConfig();
	}

	public String getParameter(String name)
	{
		return this.mockServiceInterfaceRequest.getParameter(name);
	}

	public Map<String, String[]> getParameterMap()
	{
		return this.mockServiceInterfaceRequest.getParameterMap();
	}


	public Enumeration<String> getParameterNames()
	{
		return this.mockServiceInterfaceRequest.getParameterNames();
	}

	public String[] getParameterValues(String name)
	{
		return this.mockServiceInterfaceRequest.getParameterValues(name);
	}

	public PortalContext getPortalContext()
	{
		return this.mockServiceInterfaceRequest.getPortalContext();
	}

	public PortletMode getPortletMode()
	{
		return this.mockServiceInterfaceRequest.getPortletMode();
	}
	
	public PortletSession getPortletSession()
	{
		return this.mockServiceInterfaceRequest.getPortletSession();
	}

	public PortletSession getPortletSession(boolean create)
	{
		return this.mockServiceInterfaceRequest.getPortletSession(create);
	}

	public PortletPreferences getPreferences()
	{
		return this.mockServiceInterfaceRequest.getPreferences();
	}

	public Map<String, String[]> getPrivateParameterMap()
	{
		return this.mockServiceInterfaceRequest.getPrivateParameterMap();
	}

	public Enumeration<String> getProperties(String key)
	{
		return this.mockServiceInterfaceRequest.getProperties(key);
	}

	public String getProperty(String key)
	{
		return this.mockServiceInterfaceRequest.getProperty(key);
	}

	public Enumeration<String> getPropertyNames()
	{
		return this.mockServiceInterfaceRequest.getPropertyNames();
	}

	public Map<String, String[]> getPublicParameterMap()
	{
		return this.mockServiceInterfaceRequest.getPublicParameterMap();
	}

	public String getRemoteUser()
	{
		return this.mockServiceInterfaceRequest.getRemoteUser();
	}

	/**
	 * Every call builds a new base folder and file object, so the returned dispatcher is bound to
	 * the path given here.
	 */
	public IServiceInterfaceRequestDispatcher getRequestDispatcher(String path)
	{
		IPortalBaseFolder baseFolder = null;
		// Loads the web-root folder class by name. A missing class, a missing public String
		// constructor, or an exception thrown by that constructor is rethrown as a
		// RuntimeException, so a test fails straight away.
		try	
		{
			// Use reflection to access the class 
			Class<?> clazz = Class.forName("ixvebex.portal.website.WebRootPortalBaseFolder");
			Constructor<?> constructor = clazz.getConstructor(String.class);
			// Turns off Java access checks for the newInstance call below, so the call still works
			// if the class itself is not public.
			constructor.setAccessible(true);
			// Wrapping null in an Object array passes one null String argument; passing a bare
			// null would mean an empty argument list and fail for a one-argument constructor.
			baseFolder = (IPortalBaseFolder)constructor.newInstance(new Object[] { null });
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
		
		// Only the file object is created here; the file is opened separately by each include or
		// forward call, so its contents are read when that call runs.
		PortalFile portalFile = new PortalFile(new PortalFilePath(baseFolder, path));
		return new IServiceInterfaceRequestDispatcher()
		{
			
			// Decodes the file as UTF-8 and writes the characters into the response's
			// PortalPrintWriter. The render response must implement
			// IServiceInterfaceRenderResponseSPI, otherwise the cast fails inside the try and
			// comes out as a RuntimeException. A missing file fails the same way.
			public void include(IServiceInterfaceRenderRequest renderRequest, IServiceInterfaceRenderResponse renderResponse)
			{
				try
				{
					PortalPrintWriter writer = ((IServiceInterfaceRenderResponseSPI)renderResponse).getServiceContainerHttpServletResponse().getWriter();
					FileInputStream fileInputStream = new FileInputStream(portalFile);
					try
					{
						InputStreamReader reader = new InputStreamReader(fileInputStream, "UTF-8");
						// The file is copied in blocks of up to 8192 characters until read returns
						// -1. For example, a 20000-character file is written as 8192, 8192 and
						// 3616 characters.
						char[] buffer = new char[8192];
						int charsRead;
						while ((charsRead = reader.read(buffer)) >= 0) 
				        {
					        writer.write(buffer, 0, charsRead);
						}
					}
					finally
					{
						// Closing the file stream here releases the file even when reading or
						// writing throws; the response writer stays open so later output can
						// follow.
						fileInputStream.close();
					}
				}
				catch (Exception e)
				{
					throw new RuntimeException(e);
				}
			}
			
			// Copies the file's raw bytes to the servlet output stream with no UTF-8 decoding,
			// unlike the render-level include, and throws a missing file as FileNotFoundException
			// instead of wrapping it.
			public void forward(ServletRequest request, ServletResponse response) throws ServletException, IOException
			{
				FileUtil.copyStream(new FileInputStream(portalFile), response.getOutputStream());
			}
			
			// Same byte copy as forward, so both servlet-level methods produce identical output.
			public void include(ServletRequest request, ServletResponse response) throws ServletException, IOException
			{
				FileUtil.copyStream(new FileInputStream(portalFile), response.getOutputStream());
			}
		};
	}

	public String getRequestedSessionId()
	{
		return this.mockServiceInterfaceRequest.getRequestedSessionId();
	}

	public String getResponseContentType()
	{
		return this.mockServiceInterfaceRequest.getResponseContentType();
	}

	public Enumeration<String> getResponseContentTypes()
	{
		return this.mockServiceInterfaceRequest.getResponseContentTypes();
	}

	public String getScheme()
	{
		return this.mockServiceInterfaceRequest.getScheme();
	}

	public String getServerName()
	{
		return this.mockServiceInterfaceRequest.getServerName();
	}

	public int getServerPort()
	{
		return this.mockServiceInterfaceRequest.getServerPort();
	}

	public ServiceConfig getServiceConfig()
	{
		return this.mockServiceInterfaceRequest.getServiceConfig();
	}

	public ServiceInstanceConfig getServiceInstanceConfig()
	{
		return this.mockServiceInterfaceRequest.getServiceInstanceConfig();
	}

	public int getServiceInstanceDebugLevel()
	{
		return this.mockServiceInterfaceRequest.getServiceInstanceDebugLevel();
	}

	public ServiceInterfaceConfig getServiceInterfaceConfig()
	{
		return this.mockServiceInterfaceRequest.getServiceInterfaceConfig();
	}

	public ServiceInterfaceInstanceConfig getServiceInterfaceInstanceConfig()
	{
		return this.mockServiceInterfaceRequest.getServiceInterfaceInstanceConfig();
	}

	public String getServiceInterfaceInstanceId()
	{
		return this.mockServiceInterfaceRequest.getServiceInterfaceInstanceId();
	}

	public SessionConfig getSessionConfig()
	{
		return this.mockServiceInterfaceRequest.getSessionConfig();
	}

	public Principal getUserPrincipal()
	{
		return this.mockServiceInterfaceRequest.getUserPrincipal();
	}

	public String getWindowID()
	{
		return this.mockServiceInterfaceRequest.getWindowID();
	}

	public WindowState getWindowState()
	{
		return this.mockServiceInterfaceRequest.getWindowState();
	}

	public boolean isPortletModeAllowed(PortletMode portletMode)
	{
		return this.mockServiceInterfaceRequest.isPortletModeAllowed(portletMode);
	}

	public boolean isPreview()
	{
		return this.mockServiceInterfaceRequest.isPreview();
	}

	public boolean isRequestedSessionIdValid()
	{
		return this.mockServiceInterfaceRequest.isRequestedSessionIdValid();
	}

	public boolean isSecure()
	{
		return this.mockServiceInterfaceRequest.isSecure();
	}

	public boolean isUserInRole(String role)
	{
		return this.mockServiceInterfaceRequest.isUserInRole(role);
	}

	public boolean isWindowStateAllowed(WindowState windowState)
	{
		return this.mockServiceInterfaceRequest.isWindowStateAllowed(windowState);
	}

	public void removeAttribute(String name)
	{
		this.mockServiceInterfaceRequest.removeAttribute(name);
	}

	public void setAttribute(String name, Object value)
	{
		this.mockServiceInterfaceRequest.setAttribute(name, value);
	}

	public void setAuthType(String authType)
	{
		this.mockServiceInterfaceRequest.setAuthType(authType);
	}

	public void setCallerServiceInterfaceInstanceId(
			String callerServiceInterfaceInstanceId)
	{
		this.mockServiceInterfaceRequest.setCallerServiceInterfaceInstanceId(callerServiceInterfaceInstanceId);
	}

	public void setContextPath(String contextPath)
	{
		this.mockServiceInterfaceRequest.setContextPath(contextPath);
	}

	public void setCookies(Cookie... cookies)
	{
		this.mockServiceInterfaceRequest.setCookies(cookies);
	}

	public void setFileParameterMap(Map<String, FileParameter> fileParameterMap)
	{
		this.mockServiceInterfaceRequest.setFileParameterMap(fileParameterMap);
	}

	public void setHeaderMap(Map<String, String> headerMap)
	{
		this.mockServiceInterfaceRequest.setHeaderMap(headerMap);
	}

	public void setLocales(List<Locale> locales)
	{
		this.mockServiceInterfaceRequest.setLocales(locales);
	}

	public void setMode(int mode)
	{
		this.mockServiceInterfaceRequest.setMode(mode);
	}

	public void setPageConfig(PageConfig pageConfig)
	{
		this.mockServiceInterfaceRequest.setPageConfig(pageConfig);
	}

	public void setParameter(String key, String value)
	{
		this.mockServiceInterfaceRequest.setParameter(key, value);
	}

	public void setParameter(String key, String[] values)
	{
		this.mockServiceInterfaceRequest.setParameter(key, values);
	}

	/**
	 * The name here is setParameterMap, but the call goes to the delegate's setParameters.
	 */
	public void setParameterMap(Map<String, String[]> parameters)
	{
		this.mockServiceInterfaceRequest.setParameters(parameters);
	}

	public void setPortletMode(PortletMode portletMode)
	{
		this.mockServiceInterfaceRequest.setPortletMode(portletMode);
	}

	public void setPreview(boolean preview)
	{
		this.mockServiceInterfaceRequest.setPreview(preview);	
	}

	public void setProperty(String key, String value)
	{
		this.mockServiceInterfaceRequest.setProperty(key, value);
	}

	public void setRemoteUser(String remoteUser)
	{
		this.mockServiceInterfaceRequest.setRemoteUser(remoteUser);
	}

	public void setRequestedSessionIdValid(boolean requestedSessionIdValid)
	{
		this.mockServiceInterfaceRequest.setRequestedSessionIdValid(requestedSessionIdValid);
	}

	public void setScheme(String scheme)
	{
		this.mockServiceInterfaceRequest.setScheme(scheme);
	}

	public void setSecure(boolean secure)
	{
		this.mockServiceInterfaceRequest.setSecure(secure);
	}

	public void setServerName(String serverName)
	{
		this.mockServiceInterfaceRequest.setServerName(serverName);
	}

	public void setServerPort(int serverPort)
	{
		this.mockServiceInterfaceRequest.setServerPort(serverPort);
	}

	public void setServiceConfig(ServiceConfig serviceConfig)
	{
		this.mockServiceInterfaceRequest.setServiceConfig(serviceConfig);
	}

	public void setServiceInstanceConfig(
			ServiceInstanceConfig serviceInstanceConfig)
	{
		this.mockServiceInterfaceRequest.setServiceInstanceConfig(serviceInstanceConfig);
	}

	public void setServiceInstanceDebugLevel(int serviceInstanceDebugLevel)
	{
		this.mockServiceInterfaceRequest.setServiceInstanceDebugLevel(serviceInstanceDebugLevel);
	}

	public void setServiceInterfaceConfig(
			ServiceInterfaceConfig serviceInterfaceConfig)
	{
		this.mockServiceInterfaceRequest.setServiceInterfaceConfig(serviceInterfaceConfig);		
	}

	public void setServiceInterfaceInstanceConfig(
			ServiceInterfaceInstanceConfig serviceInterfaceInstanceConfig)
	{
		this.mockServiceInterfaceRequest.setServiceInterfaceInstanceConfig(serviceInterfaceInstanceConfig);
	}

	public void setSessionConfig(SessionConfig sessionConfig)
	{
		this.mockServiceInterfaceRequest.setSessionConfig(sessionConfig);
	}

	public void setWindowState(WindowState windowState)
	{
		this.mockServiceInterfaceRequest.setWindowState(windowState);
	}

	/**
	 * Any test path that asks for an ETag fails with this exception instead of receiving a value.
	 */
	public String getETag()
	{
		throw new UnsupportedOperationException("Portlet 2.0 operations are not supported");
	}	

	/**
	 * A plain stored flag: it returns the last value given to setSaveXml, or false if none was
	 * set.
	 */
	public boolean getSaveXml()
	{
		return this.saveXml;
	}

	public void setSaveXml(boolean saveXml)
	{
		this.saveXml = saveXml;
	}

	public boolean isPageCachedInFile()
	{
		return this.pageCachedInFile;
	}

	public void setPageCachedInFile(boolean pageCachedInFile)
	{
		this.pageCachedInFile = pageCachedInFile;
	}

	public boolean isPrinting()
	{
		return this.printing;
	}

	public void setPrinting(boolean printing)
	{
		this.printing = printing;
	}

	/**
	 * Built on first use from the page config and the delegate's servlet request, so setPageConfig
	 * must be called before this. The manager returned by the factory is cast to
	 * BusinessContextManager; a different type, or any failure while building, is rethrown as a
	 * RuntimeException and nothing is cached.
	 */
	public IBusinessContext getBusinessContext()
	{
		if (this.businessContext == null)
		{
			IBusinessContextManagerSPI businessContextManager = ManagerFactoryInternal.getBusinessContextManager();
			try
			{
				this.businessContext = ((BusinessContextManager) businessContextManager).buildBusinessContext(this.getPageConfig(), this.getServiceContainerHttpServletRequest());
			}
			catch (Exception e)
			{
				throw new RuntimeException(e);
			}		
		}
		return this.businessContext;
	}
	
	public PageWebResource getPageWebResource()
	{
		return this.mockServiceInterfaceRequest.getPageWebResource();
	}
	
	public IWebsiteBaseURL getWebsiteBaseURL()
	{
		return this.mockServiceInterfaceRequest.getWebsiteBaseURL();
	}
	
	/**
	 * Synchronized so that two threads making the first call at the same time share one mapper.
	 * The mapper receives the page web resource, the current response field and this request. If
	 * setResponse has not been called yet, it is created with a null response and keeps it.
	 */
	public synchronized FunctionMapper getFunctionMapper()
	{
		if ( this.functionMapper == null )
		{
			this.functionMapper = new ServiceContainerRenderRequestFunctionMapper(this.getPageWebResource(), this.response, this);
		}
		
		return this.functionMapper;
	}
	
	/**
	 * Unlike the function mapper, the variable resolver is not built or cached here; each call
	 * asks the delegate for it.
	 */
	public VariableResolver getVariableResolver()
	{
		return this.mockServiceInterfaceRequest.getVariableResolver();
	}
	
	/**
	 * Links the render response used when the function mapper is built; calling it after
	 * getFunctionMapper has no effect on the mapper already cached.
	 */
	protected void setResponse(MockServiceInterfaceRenderResponse response)
	{
		this.response = response;
	}

	/**
	 * Also used by getBusinessContext, so the business context is built from whatever servlet
	 * request the delegate returns at the time of that first call.
	 */
	public ServiceContainerHttpServletRequest getServiceContainerHttpServletRequest()
	{
		return this.mockServiceInterfaceRequest.getServiceContainerHttpServletRequest();
	}
}
