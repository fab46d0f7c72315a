// Stand-in for the ixvebex portal: finds the services that have a deployed service interface.
package ixvebex.portal.service;

import ixvebex.portal.PortalException;
import ixvebex.portal.authentication.SessionConfig;
import ixvebex.portal.serviceinterface.ServiceInterfaceManager;
import ixvebex.portal.transaction.ITransaction;

public class ServiceManager {

	public ServiceConfig get(SessionConfig session, String serviceId, ITransaction transaction) throws PortalException {
		if (!ServiceInterfaceManager.isServiceDeployed(serviceId)) {
			throw new PortalException("The service " + serviceId + " is not deployed");
		}
		return new ServiceConfig();
	}

}
