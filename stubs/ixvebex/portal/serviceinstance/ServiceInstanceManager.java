// Stand-in for the ixvebex portal: keeps the service instances.
package ixvebex.portal.serviceinstance;

import ixvebex.portal.PortalException;
import ixvebex.portal.authentication.SessionConfig;
import ixvebex.portal.manager.StructureManager;
import ixvebex.portal.transaction.ITransaction;

public class ServiceInstanceManager extends StructureManager<ServiceInstanceConfig> {

	public ServiceInstanceConfig get(String id, ITransaction transaction) throws PortalException {
		return get(null, id, transaction);
	}

	public void delete(SessionConfig session, String id, boolean deleteInterfaceInstances, ITransaction transaction) {
		delete(session, id, transaction);
	}

}
