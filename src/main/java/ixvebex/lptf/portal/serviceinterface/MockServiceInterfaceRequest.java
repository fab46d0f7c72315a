package ixvebex.lptf.portal.serviceinterface;

import java.security.Principal;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.jsp.el.FunctionMapper;
import javax.servlet.jsp.el.VariableResolver;

import ixvebex.portal.PortalContext;
import ixvebex.portal.PortalException;
import ixvebex.portal.authentication.SessionConfig;
import ixvebex.portal.businesscontext.IBusinessContext;
import ixvebex.portal.businesscontext.internal.BusinessContextManager;
import ixvebex.portal.businesscontext.internal.IBusinessContextManagerSPI;
import ixvebex.portal.dao.DaoException;
import ixvebex.portal.file.FileParameter;
import ixvebex.portal.manager.ManagerFactory;
import ixvebex.portal.manager.ManagerFactoryInternal;
import ixvebex.portal.page.PageConfig;
import ixvebex.portal.page.PageWebResource;
import ixvebex.portal.principal.PrincipalConfig;
import ixvebex.portal.service.ServiceConfig;
import ixvebex.portal.servicecontainer.ServiceContainerHttpServletRequest;
import ixvebex.portal.servicecontainer.ServiceContainerRequestFunctionMapper;
import ixvebex.portal.servicecontainer.ServiceContainerRequestVariableResolver;
import ixvebex.portal.serviceinstance.ServiceInstanceConfig;
import ixvebex.portal.serviceinterface.IServiceInterfaceRequestDispatcher;
import ixvebex.portal.serviceinterface.IServiceInterfaceRequestSPI;
import ixvebex.portal.serviceinterface.ServiceInterfaceConfig;
import ixvebex.portal.serviceinterfaceinstance.ServiceInterfaceInstanceConfig;
import ixvebex.portal.transaction.PortalTransactionFactory;
import ixvebex.portal.transaction.TransactionRequiredException;
import ixvebex.portal.url.IURLManager;
import ixvebex.portal.website.IWebsite;
import ixvebex.portal.website.IWebsiteBaseURL;
import ixvebex.util.ITransaction;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.portlet.MockPortletRequest;

/**
 * Provides a mock implementation of {@link IServiceInterfaceRequest}.
 */
class MockServiceInterfaceRequest extends MockPortletRequest implements IMockServiceInterfaceRequest,
        IServiceInterfaceRequestSPI {

    /**
     * Mock request whose configuration objects are plain fields set by the test. Getters return
     * null for anything not set, except mode, debug level and preview, which get defaults in the
     * constructor.
     */
    private SessionConfig sessionConfig;

    private PageConfig pageConfig;

    private ServiceConfig serviceConfig;

    private ServiceInstanceConfig serviceInstanceConfig;

    private ServiceInterfaceConfig serviceInterfaceConfig;

    private ServiceInterfaceInstanceConfig serviceInterfaceInstanceConfig;
    
    private String callerServiceInterfaceInstanceId;

    /**
     * Each header name has a single value, so addHeader with an existing name replaces the old
     * value.
     */
    private Map<String, String> headerMap;

    private Map<String, FileParameter> fileParameterMap;

    private int mode;

    private int serviceInstanceDebugLevel;

    private boolean preview;

    private List<Locale> locales;

    private PageWebResource pageWebResource;

    private VariableResolver variableResolver;

    private FunctionMapper functionMapper;
    
    private IBusinessContext businessContext;
    

    MockServiceInterfaceRequest() {
        this.headerMap = new HashMap<String, String>();
        this.fileParameterMap = new HashMap<String, FileParameter>();
        this.mode = PortalContext.MODE_USER;
        this.serviceInstanceDebugLevel = 0;
        this.preview = false;
    }

    public void setCallerServiceInterfaceInstanceId(String callerServiceInterfaceInstanceId) {
        this.callerServiceInterfaceInstanceId = callerServiceInterfaceInstanceId;
    }

    public String getCallerServiceInterfaceInstanceId() {
        return callerServiceInterfaceInstanceId;
    }

    /**
     * See {@link Cookie}.
     * 
     * @param cookieName
     *            name of the cookie to get
     * @return The cookie object or null if the cookie doesn't exist
     */
    public Cookie getCookie(String cookieName) {
        // This is a linear search in which the first cookie with a matching name wins; it returns
        // null when there are no cookies or no match.
        Cookie cookies[] = getCookies();
        if (cookies != null) {
            for (int i = 0; i < cookies.length; i++)
                if (cookies[i].getName().equals(cookieName))
                    return cookies[i];
        }
        return null;
    }

    /**
     * See {@link IServiceInterfaceRequestSPI#getFileParameter(String)}.
     */
    public FileParameter getFileParameter(String parameterName) {
        return this.fileParameterMap.get(parameterName);
    }

    /**
     * See {@link IMockServiceInterfaceRequest#addFileParameter(String, FileParameter)}.
     */
    public void addFileParameter(String name, FileParameter fileParameter) {
        fileParameterMap.put(name, fileParameter);
    }

    /**
     * See {@link IMockServiceInterfaceRequest#setFileParameterMap(Map)}.
     */
    public void setFileParameterMap(Map<String, FileParameter> fileParameterMap) {
        // The given map is used as is, so later addFileParameter calls write into the caller's
        // map, and a null map makes lookups throw NullPointerException.
        this.fileParameterMap = fileParameterMap;
    }

    /**
     * See {@link PortletRequest}.
     * 
     * @param header
     *            The header name.
     * @return The header value.
     */
    public String getHeader(String header) {
        return this.headerMap.get(header);
    }

    /**
     * See {@link IMockServiceInterfaceRequest#addHeader(String, String)}.
     */
    public void addHeader(String key, String value) {
        this.headerMap.put(key, value);
    }

    /**
     * See {@link IMockServiceInterfaceRequest#setHeaderMap(Map)}.
     */
    public void setHeaderMap(Map<String, String> headerMap) {
        // The given map is used as is, so addHeader writes into it, and a null map makes getHeader
        // throw NullPointerException.
        this.headerMap = headerMap;
    }

    /**
     * See {@link IServiceInterfaceRequest#getMode()}.
     */
    public int getMode() {
        return mode;
    }

    /**
     * See {@link IServiceInterfaceRequestSPI#getPageConfig()}.
     */
    public PageConfig getPageConfig() {
        return pageConfig;
    }

    /**
     * See {@link IMockServiceInterfaceRequest#setPageConfig(PageConfig)}.
     */
    public void setPageConfig(PageConfig pageConfig) {
        this.pageConfig = pageConfig;
    }

    /**
     * @see ixvebex.portal.serviceinterface.IServiceInterfaceRequest#getRequestDispatcher(java.lang.String)
     */
    public IServiceInterfaceRequestDispatcher getRequestDispatcher(String path) {
        throw new UnsupportedOperationException("This method is currently not available in LPTF");
    }

    /**
     * See {@link IServiceInterfaceRequestSPI#getServiceConfig()}.
     */
    public ServiceConfig getServiceConfig() {
        return serviceConfig;
    }

    /**
     * See {@link IMockServiceInterfaceRequest#setServiceConfig(ServiceConfig)}.
     */
    public void setServiceConfig(ServiceConfig serviceConfig) {
        this.serviceConfig = serviceConfig;
    }

    /**
     * See {@link IServiceInterfaceRequestSPI#getServiceInstanceConfig()}.
     */
    public ServiceInstanceConfig getServiceInstanceConfig() {
        return serviceInstanceConfig;
    }

    /**
     * See {@link IMockServiceInterfaceRequest#setServiceInstanceConfig(ServiceInstanceConfig)}.
     */
    public void setServiceInstanceConfig(ServiceInstanceConfig serviceInstanceConfig) {
        this.serviceInstanceConfig = serviceInstanceConfig;
    }

    /**
     * See {@link IServiceInterfaceRequest#getServiceInstanceDebugLevel()}.
     */
    public int getServiceInstanceDebugLevel() {
        return serviceInstanceDebugLevel;
    }

    /**
     * See {@link IMockServiceInterfaceRequest#setServiceInstanceDebugLevel(int)}.
     */
    public void setServiceInstanceDebugLevel(int serviceInstanceDebugLevel) {
        this.serviceInstanceDebugLevel = serviceInstanceDebugLevel;
    }

    /**
     * See {@link IServiceInterfaceRequestSPI#getServiceInterfaceConfig()}.
     */
    public ServiceInterfaceConfig getServiceInterfaceConfig() {
        return serviceInterfaceConfig;
    }

    /**
     * See {@link IMockServiceInterfaceRequest#setServiceInterfaceConfig(ServiceInterfaceConfig)}.
     */
    public void setServiceInterfaceConfig(ServiceInterfaceConfig serviceInterfaceConfig) {
        this.serviceInterfaceConfig = serviceInterfaceConfig;
    }

    /**
     * {@inheritDoc}
     */
    public ServiceInterfaceInstanceConfig getServiceInterfaceInstanceConfig() {
        return serviceInterfaceInstanceConfig;
    }

    /**
     * {@inheritDoc}
     */
    public void setServiceInterfaceInstanceConfig(ServiceInterfaceInstanceConfig serviceInterfaceInstanceConfig) {
        this.serviceInterfaceInstanceConfig = serviceInterfaceInstanceConfig;
    }

    public String getServiceInterfaceInstanceId() {
        // Throws NullPointerException until setServiceInterfaceInstanceConfig has been called;
        // action and render URL creation depend on this.
        return serviceInterfaceInstanceConfig.getId();
    }

    /**
     * See {@link IServiceInterfaceRequestSPI#getSessionConfig()}.
     */
    public SessionConfig getSessionConfig() {
        return sessionConfig;
    }

    /**
     * See {@link IMockServiceInterfaceRequest#setSessionConfig(SessionConfig)}.
     */
    public void setSessionConfig(SessionConfig sessionConfig) {
        this.sessionConfig = sessionConfig;
    }

    /**
     * See {@link IServiceInterfaceRequestSPI#isPreview()}.
     */
    public boolean isPreview() {
        return preview;
    }

    /**
     * See {@link IMockServiceInterfaceRequest#setPreview(boolean)}.
     */
    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    /**
     * See {@link IMockServiceInterfaceRequest#setMode(int)}.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * {@inheritDoc}
     */
    public Map<String, String[]> getPrivateParameterMap() {
        throw new UnsupportedOperationException("Portlet 2.0 operations are not supported");
    }

    /**
     * {@inheritDoc}
     */
    public Map<String, String[]> getPublicParameterMap() {
        throw new UnsupportedOperationException("Portlet 2.0 operations are not supported");
    }

    /**
     * {@inheritDoc}
     */
    public String getWindowID() {
        throw new UnsupportedOperationException("Portlet 2.0 operations are not supported");
    }

    /**
     * See {@link IServiceInterfaceRequest#getUserPrincipal()}. <br>
     * Retrieves the authentication user Principal associated with this request.
     * 
     * @return the Principal associated with this request
     * @exception RuntimeException
     *                wraps {@link PortalException}
     */
    public Principal getUserPrincipal() {
        try {
            // Each call opens its own transaction and needs sessionConfig to be set.
            ITransaction transaction = PortalTransactionFactory.createTransaction();
            PrincipalConfig principalConfig;
			try {
				transaction.begin();
			    String userId = sessionConfig.getUserId();
			    principalConfig = ManagerFactory.getPrincipalManager().get(
			            sessionConfig, userId, transaction);
	            // Commit happens only when the lookup succeeds, and the finally block closes the
	            // transaction on every path.
	            transaction.commit();
			} finally {
				transaction.close();
			}
            return (Principal) principalConfig;
        }
        catch (PortalException e) {
            // PortalException is rethrown unchecked, so callers of the Principal getter need not
            // declare it.
            throw new RuntimeException(e);
        }
    }

    /**
     * See {@link MockPortletRequest#setParameters(Map)}.
     */
    public void setParameterMap(Map<String, String[]> parameters) {
        setParameters(parameters);
    }

    /*
     * (non-Javadoc)
     * 
     * @see ixvebex.lptf.portal.serviceinterface.IMockServiceInterfaceRequest#getLocale()
     */
    public Locale getLocale() {
        // Returns the first locale set. An empty list throws NoSuchElementException, and an unset
        // list throws NullPointerException.
        return getLocales().nextElement();
    }

    /**
     * See {@link PortletRequest}.
     */
    @SuppressWarnings("unchecked")
    public Enumeration<Locale> getLocales() {
        return Collections.enumeration(locales);
    }

    /**
     * See {@link IMockServiceInterfaceRequest#setLocales(List)}.
     */
    public void setLocales(List<Locale> locales) {
        this.locales = locales;
    }

    /**
     * Gets the business context for this request of the service if any is associated.
     * 
     * @return the business context
     */
    public IBusinessContext getBusinessContext() {
        // Built on first use and cached without synchronization. It needs the page config and a
        // freshly made servlet request, and any failure surfaces as RuntimeException.
        if (businessContext == null) {
        	IBusinessContextManagerSPI businessContextManager = ManagerFactoryInternal.
        		getBusinessContextManager();
        	try {
				businessContext = ((BusinessContextManager) businessContextManager).
					buildBusinessContext(getPageConfig(), getServiceContainerHttpServletRequest());
            } catch (Exception e) {
            	throw new RuntimeException(e);
            }
        }
        return businessContext;
    }

    /**
     * See {@link IServiceInterfaceRequestSPI#getPageWebResource()}.
     */
    public synchronized PageWebResource getPageWebResource() {
        // Built once under the object lock and requires pageConfig to be set.
        if (pageWebResource == null) {
            try {
                // use the lumPageId parameter to use the page configuration received instead of the layout of the page
                pageWebResource = (PageWebResource) ManagerFactoryInternal.getURLManager().
                    getWebResourceByDynamicPath("/main.jsp?lumPageId=" + this.pageConfig.getId(), IURLManager.CreateStrategy.AUTO); 
            }
            catch (Exception e) {
                //get the current transaction to see if it is still alive
                ITransaction currentTransaction = null;
                try {
                    // With no current transaction the lookup failure cannot be explained by
                    // uncommitted data, so the original exception is rethrown.
                    currentTransaction = PortalTransactionFactory.getCurrentTransaction();
                }
                catch (TransactionRequiredException e1) {
                    //it means that there is not current transaction...
                    //so the exception thrown by the URLManager must be the real cause
                    throw new RuntimeException(e);
                }
                //there is a current transaction...
                //test to see if this transaction is still active
                if (currentTransaction.isActive()) {
                    //test if this transaction is for the page received as an entity
                    PageConfig pageConfigFromCurrentTransaction = ManagerFactory.getEntityManager().find(PageConfig.class, this.pageConfig.getId());
                    // The page is visible in the caller's still-active transaction, which is where
                    // the uncommitted-page case is checked.
                    boolean pageFoundInCurrentTransaction = pageConfigFromCurrentTransaction != null;
                    if (pageFoundInCurrentTransaction) { 
                        //the page received is from the current transaction
                        
                        //try to find the page in a "clean" transaction
                        //if the "clean" transaction is not able to find the page 
                        //and the current transaction is able to find the page
                        //then this page was never commited to the database and this is the cause
                        //of the initial exception
                        boolean pageFoundOnCleanTransaction = false;
                        try {
                            // A separate transaction sees only committed data. If the page shows
                            // up in the current transaction but not here, it was created and never
                            // committed.
                            ITransaction cleanTransaction = PortalTransactionFactory.createTransaction();
                            try {
                                cleanTransaction.begin();
                                pageFoundOnCleanTransaction = 
                                    ManagerFactory.getEntityManager().find(PageConfig.class, this.pageConfig.getId()) != null;
                            }
                            finally {
                                // The clean transaction is only read from, so it is closed without
                                // a commit.
                                cleanTransaction.close();
                            }
                        }
                        catch (DaoException e1) {
                            // A failure of this diagnostic check rethrows the original lookup
                            // exception, not the DAO error.
                            throw new RuntimeException(e);
                        }
                        if (pageFoundInCurrentTransaction && pageFoundOnCleanTransaction == false) {
                            // The original exception is kept as the cause so the real lookup
                            // failure is still visible.
                            throw new RuntimeException("The transaction that created the page " + this.pageConfig.getId() + 
                                    " hasn't been committed. It's necessary to commit it before " +
                                    "calling getPageWebResource() or executing the interface", e);
                        }
                        
                    }
                }
                // Every path that finds no uncommitted page ends here with the original exception.
                throw new RuntimeException(e);
            }
        }
        return pageWebResource;
    }

    /**
     * {@inheritDoc}
     */
    public IWebsiteBaseURL getWebsiteBaseURL() {
        // Resolves the page web resource first, so it needs pageConfig and can fail the same ways.
        IWebsite website = getPageWebResource().getWebsite();
        return (website.getMainNonSecureBaseURL());
    }

    /**
     * See {@link IServiceInterfaceRequestSPI#getFunctionMapper()}.
     */
    public synchronized FunctionMapper getFunctionMapper() {
        if (functionMapper == null) {
            // Depends on the page web resource, so the first call needs pageConfig set.
            functionMapper = new ServiceContainerRequestFunctionMapper(getPageWebResource(), this);
        }
        return functionMapper;
    }

    /**
     * See {@link IServiceInterfaceRequestSPI#getVariableResolver()}.
     */
    public synchronized VariableResolver getVariableResolver() {
        if (variableResolver == null) {
            variableResolver = new ServiceContainerRequestVariableResolver(this);
        }
        return (variableResolver);
    }

    /**
     * {@inheritDoc}
     */
    public ServiceContainerHttpServletRequest getServiceContainerHttpServletRequest() {
        // Every call wraps a new MockHttpServletRequest, so attributes set on one returned request
        // are not visible on the next.
        return new ServiceContainerHttpServletRequest(new MockHttpServletRequest(), null);
    }
}
