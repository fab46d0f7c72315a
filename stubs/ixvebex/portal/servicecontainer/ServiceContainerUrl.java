// Stand-in for the ixvebex portal: a URL of the portal, kept as its parts and written as one relative URL.
// Spring's portlet URL mock keeps its parameters, portlet mode and window state.
package ixvebex.portal.servicecontainer;

import java.util.Map;

import org.springframework.mock.web.portlet.MockPortalContext;
import org.springframework.mock.web.portlet.MockPortletURL;

import ixvebex.portal.serviceinterface.IServiceInterfaceUrl;

public class ServiceContainerUrl extends MockPortletURL implements IServiceInterfaceUrl {

	private final int type;

	private String pageId;

	private String channelId;

	private int targetScope;

	private String targetId;

	public ServiceContainerUrl(int type) {
		super(new MockPortalContext(), type == 1 ? URL_TYPE_ACTION : URL_TYPE_RENDER);
		this.type = type;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setTargetScope(int targetScope, String targetId) {
		this.targetScope = targetScope;
		this.targetId = targetId;
	}

	@Override
	public String toString() {
		StringBuilder url = new StringBuilder("main.jsp?").append(encodeParameter("lumType", String.valueOf(type)));
		append(url, "lumPageId", pageId);
		append(url, "lumChannelId", channelId);
		append(url, "lumScope", targetId != null ? String.valueOf(targetScope) : null);
		append(url, "lumTarget", targetId);
		for (Map.Entry<String, String[]> parameter : parameters.entrySet()) {
			for (String value : parameter.getValue()) {
				append(url, parameter.getKey(), value);
			}
		}
		return url.toString();
	}

	private void append(StringBuilder url, String name, String value) {
		if (value != null) {
			url.append('&').append(encodeParameter(name, value));
		}
	}

}
