// Stand-in for the ixvebex portal: a page of a channel, with its type and the layout of its interface instances.
package ixvebex.portal.page;

import ixvebex.portal.manager.StructureConfig;

public class PageConfig extends StructureConfig {

	private String name;

	private String channelId;

	private int type;

	private String layout;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getLayout() {
		return layout;
	}

	public void setLayout(String layout) {
		this.layout = layout;
	}

	@Override
	public String getContainerId() {
		return channelId;
	}

}
