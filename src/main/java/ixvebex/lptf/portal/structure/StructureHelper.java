package ixvebex.lptf.portal.structure;

import java.util.EmptyStackException;
import java.util.Stack;

import ixvebex.portal.PortalException;
import ixvebex.portal.authentication.SessionConfig;
import ixvebex.portal.channel.ChannelConfig;
import ixvebex.portal.manager.ManagerFactory;
import ixvebex.portal.page.PageConfig;
import ixvebex.portal.serviceinstance.ServiceInstanceConfig;
import ixvebex.portal.serviceinterfaceinstance.ServiceInterfaceInstanceConfig;
import ixvebex.portal.stability.StableMinor;
import ixvebex.portal.transaction.ITransaction;
import ixvebex.portal.transaction.PortalTransactionFactory;
import ixvebex.util.PortalUtil;
import ixvebex.util.log.ILogger;
import ixvebex.util.log.LoggerFactory;

/**
 * Utility class for creating structure elements
 * To create elements that are nested into others, is necessary to perform this tasks 
 * in an appropriate order.
 * Always is possible to use individual methods to carry out the tasks, but to facilitate this work,
 * you can do this tasks using convenience methods  
 */
@StableMinor(sinceVersion = "5.6", version = "8.1")
public class StructureHelper {
	private static ILogger logger = LoggerFactory.getLogger(StructureHelper.class);
	/**
	 * Cleaners form a LIFO stack: the last one registered runs first, so removal happens in the
	 * reverse order of creation.
	 */
	private Stack<ICleaner> cleaners = new Stack<ICleaner>();
	
	/**
	 * Create channel config
	 * @param channelName channel name
	 * @param parentId parent channel identifier
	 * @return the channel configuration
	 */
	private static ChannelConfig createChannelConfig(String channelName, String parentId) {
		// Channels created through this overload are never templates.
		return createChannelConfig(channelName, parentId, false);
	}
	
	/**
	 * Create channel config
	 * @param channelName channel name
	 * @param parentId parent channel identifier
	 * @param isTemplate indicates if is template or not
	 * @return the channel configuration
	 */
	private static ChannelConfig createChannelConfig(String channelName, String parentId, boolean isTemplate) {
		ChannelConfig channelConfig = new ChannelConfig();
		channelConfig.setName(channelName);
		channelConfig.setParentId(parentId);
		channelConfig.setTemplate(isTemplate);
		return channelConfig;
	}
	
	/**
	 * Create page config
	 * @param pageName page name
	 * @param channelId channel id
	 * @return the page config 
	 */
	private static PageConfig createPageConfig(String pageName, String channelId) {
		PageConfig pageConfig = new PageConfig();
		pageConfig.setChannelId(channelId);
		pageConfig.setName(pageName);
		return pageConfig;
	}
	
	/**
	 * Create service instance config
	 * @param serviceInstanceName service instance name
	 * @param serviceId service identifier
	 * @param channelId channel identifier
	 * @return service instance config
	 */
	private static ServiceInstanceConfig createServiceInstanceConfig(String serviceInstanceName,
			String serviceId, String channelId) {
		ServiceInstanceConfig serviceInstanceConfig = new ServiceInstanceConfig();
		serviceInstanceConfig.setName(serviceInstanceName);
		serviceInstanceConfig.setServiceId(serviceId);
		serviceInstanceConfig.setChannelId(channelId);
		return serviceInstanceConfig;
	}

	/**
	 * Create service interface configuration
	 * @param serviceId service identifier
	 * @param serviceInstanceId service instance identifier
	 * @param interfaceId interface identifier
	 * @param pageId page identifier
	 * @return service interface configuration
	 */
	private static ServiceInterfaceInstanceConfig createServiceInterfaceInstanceConfig(String serviceId, String serviceInstanceId, String interfaceId, String pageId) {
		// The stored interface id is the service id, a dot, then the short interface id, so "news"
		// and "render" give "news.render".
		String serviceInterfaceId = serviceId + "." + interfaceId;
		ServiceInterfaceInstanceConfig config = new ServiceInterfaceInstanceConfig();	
		config.setServiceInstanceId(serviceInstanceId);
		config.setServiceInterfaceId(serviceInterfaceId);
		config.setPageId(pageId);
		return config;
	}

	/**
	 * Add test channel under the "home channel"  
	 * @return The created channel config
	 * @throws PortalException If not possible to add channel
	 */
	private static ChannelConfig addTestChannel() throws PortalException {
		// This fixed id is used as the parent, which makes it the home channel for test channels.
		return addTestChannel("00000000F00000000000000000000001");
	}
	
	/**
	 * Add a test channel under the specified parent (by id)
	 * Uses the current transaction and session context from the framework.
	 * 
	 * @param parentId parent Id
	 * @return the test channel
	 * @throws PortalException If some error occurs
	 */
	private static ChannelConfig addTestChannel(String parentId) throws PortalException {
		// The GUID suffix keeps channel names distinct between tests and runs.
		String channelName = "serviceInterfaceTestChannel" + PortalUtil.generateNewGuid();
		ChannelConfig testChannel = createChannelConfig(channelName, parentId);
		ManagerFactory.getChannelManager().add(SessionConfig.getCurrentSessionConfig(), testChannel, PortalTransactionFactory.getCurrentTransaction());
		return testChannel;
	}

	/**
	 * Add a test page under the specified channel
	 * Uses the current transaction and session context from the framework.
	 * 
	 * @param channelTestConfig the parent channel where the page will be added
	 * @return the test page config
	 * @throws PortalException If some error occurs
	 */
	private static PageConfig addTestPage(ChannelConfig channelTestConfig) throws PortalException {
		String pageName = "serviceInterfaceTestPage" + PortalUtil.generateNewGuid();
		PageConfig pageConfig = createPageConfig(pageName, channelTestConfig.getId());
		ManagerFactory.getPageManager().add(SessionConfig.getCurrentSessionConfig(), pageConfig, PortalTransactionFactory.getCurrentTransaction());
		return pageConfig;
	}

	/**
	 * Insert an interface into pageLayout
	 * Uses the current transaction and session context from the framework.
	 * @param page the page
	 * @param siic the interface instance to be added
	 * @throws PortalException if some error occurs
	 */
	private static void insertInterfaceInstanceIntoPageLayout(PageConfig page, ServiceInterfaceInstanceConfig siic) throws PortalException {
		// The layout update uses the current session and transaction, so callers must have both
		// active.
		SessionConfig sessionConfig = SessionConfig.getCurrentSessionConfig();
		ITransaction transaction = PortalTransactionFactory.getCurrentTransaction();
		
		String pageLayout = page.getLayout();
		
		// With no layout, a whole layout is built with one full-width cell holding only this
		// interface instance id.
		if (pageLayout == null) {
			 // we force the layout configuration on the page
			pageLayout = "<layout><area><column width=\"100%\"><row><cell>" + siic.getId() + "</cell></row></column></area></layout>";
		} else {
			// if there is a holder class we add our instance to it
			if(pageLayout.contains("</holder>")) {
				// replaceFirst treats its arguments as regular expressions. Only the first holder
				// receives the interface, and the id must not contain $ or \, which the
				// replacement would interpret.
				pageLayout = pageLayout.replaceFirst("</holder>", "<interface id=\"" + siic.getId() + "\"/></holder>");
			} else if (pageLayout.contains("<area>")) { 
				// if there is area, but there is no holder, we create a new area
				pageLayout = pageLayout.replace("</layout>", "<area><column width=\"100%\"><row><cell>" + siic.getId() + "</cell></row></column></area></layout>");
			}
		}
		
		// The page is identified by page.getId(), so page must carry an id by this point.
		ManagerFactory.getPageManager().updateLayout(sessionConfig, page.getId(), pageLayout, transaction);
	}

	/**
	 * Add a test service instance in the specified channel
	 * Uses the current transaction and session context from the framework.
	 * @param channelTestConfig the channel under which the test service instance will be inserted
	 * @param serviceId the id of the service that the instance belongs
	 * @return the test service instance config
	 * @throws PortalException if some error occurs
	 */
	private static ServiceInstanceConfig addTestServiceInstance(ChannelConfig channelTestConfig, String serviceId) throws PortalException {
		// The GUID suffix keeps service instance names distinct.
		ServiceInstanceConfig sic = createServiceInstanceConfig("serviceInstanceName" + PortalUtil.generateNewGuid(), serviceId, channelTestConfig.getId());
		ManagerFactory.getServiceInstanceManager().add(SessionConfig.getCurrentSessionConfig(), sic, PortalTransactionFactory.getCurrentTransaction());
		return sic;
	}

	/**
	 * Add a test service interface instance on the specified page
	 * Uses the current transaction and session context from the framework.
	 * @param pageConfig page where the interface will be instantiated
	 * @param serviceInstanceConfig configuration for the instance of the service
	 * @param serviceInterfaceId id of the interface of the service that the instance belongs
	 * @return the test service interface config
	 * @throws PortalException if some error occurs
	 */
	private static ServiceInterfaceInstanceConfig addTestServiceInterfaceInstance(PageConfig pageConfig, ServiceInstanceConfig serviceInstanceConfig, String serviceInterfaceId) throws PortalException {
		// The service id comes from the service instance config, so the interface id is built
		// against that service.
		ServiceInterfaceInstanceConfig siic = createServiceInterfaceInstanceConfig(serviceInstanceConfig.getServiceId(), serviceInstanceConfig.getId(), serviceInterfaceId, pageConfig.getId());
		ManagerFactory.getServiceInterfaceInstanceManager().add(SessionConfig.getCurrentSessionConfig(), siic, PortalTransactionFactory.getCurrentTransaction());
		return siic;
	}

	/**
	 * Creates a test channel under the "home channel"
	 * @return channel config
	 * @throws PortalException If not possible to add channel
	 */
	public ChannelConfig createChannel() throws PortalException {
		return this.createChannel(null);
	}
	
	/**
	 * Creates a test channel under the <b>parent</b> channel
	 * @param parent parent channel of the new channel, when <b>parent</b> is null will
	 * be added on the "home channel"
	 * @return channel config
	 * @throws PortalException If not possible to add channel
	 */
	public ChannelConfig createChannel(ChannelConfig parent) throws PortalException {
		// A null parent places the channel under the home channel.
		final ChannelConfig channelConfig = parent != null ? 
				addTestChannel(parent.getId()) : addTestChannel();
		
		// The cleaner runs later inside cleanup(), using the session and transaction current at
		// that time.
		this.cleaners.push(new ICleaner() {
			@Override
			public void run() throws Exception {
				ManagerFactory.getChannelManager().delete(SessionConfig.getCurrentSessionConfig(), channelConfig.getId(), PortalTransactionFactory.getCurrentTransaction());
			}
		});
		
		return channelConfig;
	}
	
	/**
	 * Creates a test page under <b>channel</b>
	 * @param channelConfig parent channel of the new page
	 * @return page config
	 * @throws PortalException if some error occurs
	 */
	public PageConfig createPage(ChannelConfig channelConfig) throws PortalException {
		final PageConfig pageConfig = addTestPage(channelConfig);
		
		this.cleaners.push(new ICleaner() {
			@Override
			public void run() throws Exception {
				ManagerFactory.getPageManager().delete(SessionConfig.getCurrentSessionConfig(), pageConfig.getId(), PortalTransactionFactory.getCurrentTransaction());
			}
		});
		
		return pageConfig;
	}

	/**
	 * Creates a test page under the "home channel"
	 * @return page config
	 * @throws PortalException if some error occurs
	 */
	public PageConfig createPage() throws PortalException {
		// Only the channel gets a cleaner here. The page has no cleaner of its own.
		final ChannelConfig channelConfig = addTestChannel();
		
		this.cleaners.push(new ICleaner() {
			@Override
			public void run() throws Exception {
				ManagerFactory.getChannelManager().delete(SessionConfig.getCurrentSessionConfig(), channelConfig.getId(), PortalTransactionFactory.getCurrentTransaction());
			}
		});
		
		return addTestPage(channelConfig);
	}

	/**
	 * Creates a test service instance under <b>channel</b> for the <b>serviceId</b> service
	 * @param channelConfig parent channel of the new service instance
	 * @param serviceId the service to which the instance belongs
	 * @return serviceInstanceConfig the test service instance config
	 * @throws PortalException if some error occurs
	 */
	public ServiceInstanceConfig createServiceInstance(ChannelConfig channelConfig, String serviceId) throws PortalException {
		final ServiceInstanceConfig sic = addTestServiceInstance(channelConfig, serviceId);
		
		this.cleaners.push(new ICleaner() {
			@Override
			public void run() throws Exception {
				ManagerFactory.getServiceInstanceManager().delete(SessionConfig.getCurrentSessionConfig(), sic.getId(), true, PortalTransactionFactory.getCurrentTransaction());
			}
		});
		
		return sic;
	}

	/**
	 * Creates a test service instance under the temporary channel for the <b>serviceId</b> service
	 * @param serviceId the service to which the instance belongs
	 * @return serviceInstanceConfig
	 * @throws PortalException if some error occurs
	 */
	public ServiceInstanceConfig createServiceInstance(String serviceId) throws PortalException {
		// As in createPage(), only the channel is registered for cleanup, not the service
		// instance.
		final ChannelConfig channelConfig = addTestChannel();
		
		this.cleaners.push(new ICleaner() {
			@Override
			public void run() throws Exception {
				ManagerFactory.getChannelManager().delete(SessionConfig.getCurrentSessionConfig(), channelConfig.getId(), PortalTransactionFactory.getCurrentTransaction());
			}
		});
		
		return addTestServiceInstance(channelConfig, serviceId);
	}

	/**
	 * Creates a test service interface instance under the temporary channel for the <b>serviceId</b> service
	 * @param serviceId the service to which the instance belongs
	 * @param serviceInterfaceId the interface for which the instance will be created
	 * @return the test service interface config
	 * @throws PortalException if some error occurs
	 */
	public ServiceInterfaceInstanceConfig createServiceInterfaceInstance(
			String serviceId, String serviceInterfaceId) throws PortalException {
		// Only the channel is registered. The page, service instance and interface instance added
		// under it get no cleaner of their own.
		final ChannelConfig channelConfig = addTestChannel();
		
		this.cleaners.push(new ICleaner() {
			@Override
			public void run() throws Exception {
				ManagerFactory.getChannelManager().delete(SessionConfig.getCurrentSessionConfig(), channelConfig.getId(), PortalTransactionFactory.getCurrentTransaction());
			}
		});
		
		// Order matters: the page and service instance must exist before the interface instance
		// refers to their ids. The interface instance must exist before its id goes into the
		// layout.
		final PageConfig pageConfig = addTestPage(channelConfig); 
		ServiceInstanceConfig serviceInstanceConfig = addTestServiceInstance(channelConfig, serviceId);
		final ServiceInterfaceInstanceConfig siic = addTestServiceInterfaceInstance(pageConfig, serviceInstanceConfig, serviceInterfaceId);

		insertInterfaceInstanceIntoPageLayout(pageConfig, siic);
		
		return siic;
	}

	/**
	 * Creates a test service interface instance under the temporary channel
	 * @param serviceInstanceConfig the instance config for which the interface instance will be created
	 * @param serviceInterfaceId the id for the interface instance
	 * @return the test service interface config
	 * @throws PortalException if some error occurs
	 */
	public ServiceInterfaceInstanceConfig createServiceInterfaceInstance(
			ServiceInstanceConfig serviceInstanceConfig,
			String serviceInterfaceId) throws PortalException {
		// Only the channel gets a cleaner. The service instance passed in is left untouched.
		final ChannelConfig channelConfig = addTestChannel();
		
		this.cleaners.push(new ICleaner() {
			@Override
			public void run() throws Exception {
				ManagerFactory.getChannelManager().delete(SessionConfig.getCurrentSessionConfig(), channelConfig.getId(), PortalTransactionFactory.getCurrentTransaction());
			}
		});
		
		final PageConfig pageConfig = addTestPage(channelConfig); 
		final ServiceInterfaceInstanceConfig siic = addTestServiceInterfaceInstance(pageConfig, serviceInstanceConfig, serviceInterfaceId);
		insertInterfaceInstanceIntoPageLayout(pageConfig, siic);
		
		return siic;
	}

	/**
	 * Creates a test interface instance for serviceInstanceConfig and serviceInterfaceId
	 * @param pageConfig page where the interface instance will be added
	 * @param serviceInstanceConfig the instance config for which the interface instance will be created
	 * @param serviceInterfaceId the id of the interface for which the instance will be inserted
	 * @return the test service interface config
	 * @throws PortalException if some error occurs
	 */
	public ServiceInterfaceInstanceConfig createServiceInterfaceInstance(PageConfig pageConfig,
			ServiceInstanceConfig serviceInstanceConfig,
			String serviceInterfaceId) throws PortalException {
		// If the current state of the page were not fetched from database the page layout may be incorrect
		pageConfig = ManagerFactory.getPageManager().get(SessionConfig.getCurrentSessionConfig(), pageConfig.getId(), PortalTransactionFactory.getCurrentTransaction());

		// pageConfig here is the fresh copy read just above, so its layout reflects the stored
		// state.
		final ServiceInterfaceInstanceConfig siic = addTestServiceInterfaceInstance(pageConfig, serviceInstanceConfig, serviceInterfaceId);
		// This captures the layout as it was before insertion, so cleanup can put it back.
		final String originalPageLayout = pageConfig.getLayout();
		
		// The cleaner is pushed before the layout is changed, so it is registered even if the
		// insertion below throws.
		this.cleaners.push(new ICleaner() {
			@Override
			public void run() throws Exception {
				SessionConfig sessionConfig = SessionConfig.getCurrentSessionConfig();
				ITransaction transaction = PortalTransactionFactory.getCurrentTransaction();
				
				ManagerFactory.getServiceInterfaceInstanceManager().delete(sessionConfig, siic.getId(), transaction);
				// The layout is restored after the interface instance is deleted, using the page
				// id stored on siic.
				ManagerFactory.getPageManager().updateLayout(sessionConfig, siic.getPageId(), originalPageLayout, transaction);
			}
		});
		insertInterfaceInstanceIntoPageLayout(pageConfig, siic);
		
		return siic;
	}

	/**
	 * Clean the structures created ny the helper
	 */
	public void cleanup() {
		SessionConfig sessionConfig;
		try {
			// cleanup impersonates on its own, so it works after tearDown has already ended the
			// test session.
			sessionConfig = ManagerFactory.getAuthenticationManager().impersonate("00000000D00000000000000000000005");
			try {
				ITransaction transaction = PortalTransactionFactory.createTransaction();
				try {
					transaction.begin();
					// Cleaners are popped until the stack is empty. EmptyStackException is the
					// only exit, and a failing cleaner is logged and skipped so the rest still
					// run.
					while(true) {
						try {
							ICleaner cleaner = cleaners.pop();
							try {
								cleaner.run();
							} catch (Exception e) {
								logger.error("Error during cleanup", e);
							}
						} catch (EmptyStackException ignored) {
							// end of cleanup.
							break;
						}
					}
					// All deletes are committed together. If the commit throws, the finally block
					// still closes the transaction.
					transaction.commit();
				} finally {
					transaction.close();
				}
			} finally {
				// Impersonation ends even when the transaction work throws.
				ManagerFactory.getAuthenticationManager().endImpersonation(sessionConfig);
			}
			
		} catch (PortalException e) {
			// better be loud with that!
			throw new RuntimeException(e);
		}		
	}

	/**
	 * Hold a runner object for cleanup.
	 */
	private interface ICleaner {
		/**
		 * run may throw any Exception, and cleanup catches each one separately.
		 */
		public void run() throws Exception;
	}
}
