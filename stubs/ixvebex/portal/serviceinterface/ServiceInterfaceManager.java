// Stand-in for the ixvebex portal: the deployed service interfaces. register() is the stand-in's own way to
// deploy one, as a test does.
package ixvebex.portal.serviceinterface;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ixvebex.portal.PortalException;
import ixvebex.portal.transaction.ITransaction;

public class ServiceInterfaceManager {

	private static final Map<String, ServiceInterfaceConfig> deployed = new ConcurrentHashMap<String, ServiceInterfaceConfig>();

	public static void register(ServiceInterfaceConfig config) {
		deployed.put(config.getId(), config);
	}

	public static boolean isServiceDeployed(String serviceId) {
		for (ServiceInterfaceConfig config : deployed.values()) {
			if (config.getServiceId().equals(serviceId)) {
				return true;
			}
		}
		return false;
	}

	public ServiceInterfaceConfig getServiceInterfaceConfig(String id, ITransaction transaction) throws PortalException {
		ServiceInterfaceConfig config = deployed.get(id);
		if (config == null) {
			throw new PortalException("The service interface " + id + " is not deployed");
		}
		return config;
	}

	public IServiceInterface getServiceInterface(String id, ITransaction transaction) throws PortalException {
		String className = getServiceInterfaceConfig(id, transaction).getClassName();
		try {
			return (IServiceInterface) Class.forName(className).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new PortalException("Could not create the service interface " + className, e);
		}
	}

}
