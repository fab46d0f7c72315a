package ixvebex.lptf.portal.serviceinterface;

import java.util.Arrays;

import ixvebex.portal.PortalException;
import ixvebex.portal.authentication.SessionConfig;
import ixvebex.portal.manager.ManagerFactory;
import ixvebex.portal.page.PageConfig;
import ixvebex.portal.service.ServiceConfig;
import ixvebex.portal.serviceinstance.ServiceInstanceConfig;
import ixvebex.portal.serviceinterface.IServiceInterface;
import ixvebex.portal.serviceinterface.ServiceInterfaceConfig;
import ixvebex.portal.serviceinterfaceinstance.ServiceInterfaceInstanceConfig;
import ixvebex.portal.transaction.ITransaction;
import ixvebex.portal.transaction.PortalTransactionFactory;

/**
 * Basic implementation for a request cycle
 *
 */
public abstract class RequestCycle implements IRequestCycle {
	/**
	 * The service interface.
	 */
	protected IServiceInterface serviceInterface;

	@Override
	public abstract IMockServiceInterfaceRequest getRequest();

	@Override
	public abstract IMockServiceInterfaceResponse getResponse();

	/**
	 * Initialize the service interface request and it's configuration objects
	 * Also instatiates the service interface object.
	 *
	 * @param siic The service interface instance config of the service interface.
	 * @throws ServiceInterfaceTestException If the initialization fails.
	 */
	public void init(ServiceInterfaceInstanceConfig siic) throws ServiceInterfaceTestException {
		// Any PortalException during setup is rethrown as the unchecked
		// ServiceInterfaceTestException, so callers don't have to declare PortalException.
		try {
			// We get current transaction and session config.
			SessionConfig sessionConfig = SessionConfig.getCurrentSessionConfig();
			// Session and transaction come from the current context, so init must run where both
			// are active, as they are in ServiceInterfaceTestCase.setUp.
			ITransaction transaction = PortalTransactionFactory.getCurrentTransaction();
			
			// Set session config and locale on serviceRequest 
			getRequest().setSessionConfig(sessionConfig);
			// The request gets a one-element locale list holding only the session locale.
			getRequest().setLocales(Arrays.asList(sessionConfig.getLocale()));
			
			// Set service interface instance config on serviceRequest
			getRequest().setServiceInterfaceInstanceConfig(siic);
			
			// Set namespace on serviceResponse
			getResponse().setNamespace("N" + getRequest().getServiceInterfaceInstanceId());
			
			// Get the service instance configuration.
			ServiceInstanceConfig sic = null;
			// A null service instance id marks a standalone interface, and the request then gets a
			// null service instance config.
			if(siic.getServiceInstanceId() != null) {
				// it's not a standalone service.
				sic = ManagerFactory.getServiceInstanceManager().get(siic.getServiceInstanceId(), transaction);
			}
			
			getRequest().setServiceInstanceConfig(sic);
			
			// The service id is read from the interface config, not from siic.
			String serviceId = ManagerFactory.getServiceInterfaceManager().getServiceInterfaceConfig(siic.getServiceInterfaceId(), transaction).getServiceId();
			ServiceConfig sc = ManagerFactory.getServiceManager().get(sessionConfig,serviceId, transaction);
			getRequest().setServiceConfig(sc);

			// Get page configuration
			PageConfig pageConfig = ManagerFactory.getPageManager().get(sessionConfig, siic.getPageId(), transaction);
			getRequest().setPageConfig(pageConfig);

			// Get service interface configuration
			ServiceInterfaceConfig interfaceConfig = ManagerFactory.getServiceInterfaceManager().getServiceInterfaceConfig(siic.getServiceInterfaceId(), transaction);
			getRequest().setServiceInterfaceConfig(interfaceConfig);

			// Obtain the service interface instance.
			this.serviceInterface = ManagerFactory.getServiceInterfaceManager().getServiceInterface(getRequest().getServiceInterfaceInstanceConfig().getServiceInterfaceId(), transaction);
		} catch (PortalException e) {
			throw new ServiceInterfaceTestException("Error initializing RequestCycle", e);
		}
	}
}
