// Stand-in for the ixvebex portal: a URL to a page of the portal, aimed at a target.
package ixvebex.portal.serviceinterface;

import javax.portlet.PortletURL;

public interface IServiceInterfaceUrl extends PortletURL {

	void setPageId(String pageId);

	void setChannelId(String channelId);

	void setTargetScope(int targetScope, String targetId);

}
