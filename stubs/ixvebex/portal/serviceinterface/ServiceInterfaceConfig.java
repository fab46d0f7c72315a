// Stand-in for the ixvebex portal: a service interface deployed on the portal, its service and its class.
package ixvebex.portal.serviceinterface;

public class ServiceInterfaceConfig {

	private final String id;

	private final String serviceId;

	private final String className;

	public ServiceInterfaceConfig(String id, String serviceId, String className) {
		this.id = id;
		this.serviceId = serviceId;
		this.className = className;
	}

	public String getId() {
		return id;
	}

	public String getServiceId() {
		return serviceId;
	}

	public String getClassName() {
		return className;
	}

}
