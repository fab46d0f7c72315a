/*
 * Checks the URLs the mock responses build. Render URLs carry lumType=0 and action URLs lumType=1.
 * Both target the instance's page and the instance itself, with lumScope=4. A portal URL carries
 * only the type.
 */
package ixvebex.lptf.portal.serviceinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ixvebex.portal.page.PageConfig;

public class MockServiceInterfaceResponseTest extends EchoTestCase {

	@Test
	public void urlsTargetThePageAndTheInstance() {
		// Parameter order matters, as the whole URL is compared as a string.
		String target = "&lumPageId=" + serviceInterfaceInstanceConfig.getPageId() + "&lumScope=4&lumTarget="
				+ serviceInterfaceInstanceConfig.getId();

		assertEquals("main.jsp?lumType=0" + target, renderRequestCycle.getResponse().createRenderURL().toString());
		assertEquals("main.jsp?lumType=1" + target, actionRequestCycle.getResponse().createActionURL().toString());
		assertEquals("main.jsp?lumType=0", renderRequestCycle.getResponse().createPortalURL().toString());
	}

	@Test
	public void urlsCarryTheChannelOfAPageOfType1AndTheCaller() {
		PageConfig page = renderRequestCycle.getRequest().getPageConfig();
		// Only on a page of type 1 do the URLs carry the page's channel id, and a caller instance
		// id set on the request is appended last as lumCII.
		page.setType(1);
		renderRequestCycle.getRequest().setCallerServiceInterfaceInstanceId("caller");
		String channel = "&lumChannelId=" + page.getChannelId() + "&";

		String renderUrl = renderRequestCycle.getResponse().createRenderURL().toString();
		String actionUrl = renderRequestCycle.getResponse().createActionURL().toString();

		assertTrue(renderUrl, renderUrl.contains(channel) && renderUrl.endsWith("&lumCII=caller"));
		assertTrue(actionUrl, actionUrl.contains(channel) && actionUrl.endsWith("&lumCII=caller"));
	}

}
