// Stand-in for the ixvebex portal: an instance of a service, kept in a channel.
package ixvebex.portal.serviceinstance;

import ixvebex.portal.manager.StructureConfig;

public class ServiceInstanceConfig extends StructureConfig {

	private String name;

	private String serviceId;

	private String channelId;

	public void setName(String name) {
		this.name = name;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	@Override
	public String getContainerId() {
		return channelId;
	}

}
