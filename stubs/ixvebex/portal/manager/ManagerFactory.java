// Stand-in for the ixvebex portal: hands out the portal's managers.
package ixvebex.portal.manager;

import ixvebex.portal.authentication.AuthenticationManager;
import ixvebex.portal.channel.ChannelConfig;
import ixvebex.portal.page.PageManager;
import ixvebex.portal.principal.PrincipalManager;
import ixvebex.portal.service.ServiceManager;
import ixvebex.portal.serviceinstance.ServiceInstanceManager;
import ixvebex.portal.serviceinterface.ServiceInterfaceManager;
import ixvebex.portal.serviceinterfaceinstance.ServiceInterfaceInstanceConfig;

public class ManagerFactory {

	public static AuthenticationManager getAuthenticationManager() {
		return new AuthenticationManager();
	}

	public static StructureManager<ChannelConfig> getChannelManager() {
		return new StructureManager<ChannelConfig>();
	}

	public static PageManager getPageManager() {
		return new PageManager();
	}

	public static ServiceInstanceManager getServiceInstanceManager() {
		return new ServiceInstanceManager();
	}

	public static StructureManager<ServiceInterfaceInstanceConfig> getServiceInterfaceInstanceManager() {
		return new StructureManager<ServiceInterfaceInstanceConfig>();
	}

	public static ServiceInterfaceManager getServiceInterfaceManager() {
		return new ServiceInterfaceManager();
	}

	public static ServiceManager getServiceManager() {
		return new ServiceManager();
	}

	public static PrincipalManager getPrincipalManager() {
		return new PrincipalManager();
	}

	public static EntityManager getEntityManager() {
		return new EntityManager();
	}

}
