// Stand-in for the ixvebex portal: an instance of a service interface, placed on a page.
package ixvebex.portal.serviceinterfaceinstance;

import ixvebex.portal.manager.StructureConfig;

public class ServiceInterfaceInstanceConfig extends StructureConfig {

	private String serviceInstanceId;

	private String serviceInterfaceId;

	private String pageId;

	public String getServiceInstanceId() {
		return serviceInstanceId;
	}

	public void setServiceInstanceId(String serviceInstanceId) {
		this.serviceInstanceId = serviceInstanceId;
	}

	public String getServiceInterfaceId() {
		return serviceInterfaceId;
	}

	public void setServiceInterfaceId(String serviceInterfaceId) {
		this.serviceInterfaceId = serviceInterfaceId;
	}

	public String getPageId() {
		return pageId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	@Override
	public String getContainerId() {
		return pageId;
	}

}
