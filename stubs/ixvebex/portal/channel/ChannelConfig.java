// Stand-in for the ixvebex portal: a channel, which holds channels, pages and service instances.
package ixvebex.portal.channel;

import ixvebex.portal.manager.StructureConfig;

public class ChannelConfig extends StructureConfig {

	private String name;

	private String parentId;

	private boolean template;

	public void setName(String name) {
		this.name = name;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public void setTemplate(boolean template) {
		this.template = template;
	}

	@Override
	public String getContainerId() {
		return parentId;
	}

}
