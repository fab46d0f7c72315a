/*
 * Drives Echo through the base case's render and action cycles and checks the round trip. The test
 * sets each property of the mock request, runs the cycle and compares what Echo wrote or set on
 * the mock response. It also checks a redirect through a freshly built action cycle, and that
 * setUp fails with a clear message for a service that was never registered.
 */
package ixvebex.lptf.portal.serviceinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.Locale;

import javax.portlet.PortletMode;
import javax.portlet.WindowState;
import javax.servlet.http.Cookie;

import org.junit.Test;

import ixvebex.portal.file.FileParameter;

public class RequestCycleTest extends EchoTestCase {

	@Test
	public void renderReadsTheRequestAndFillsTheResponse() throws Exception {
		IMockServiceInterfaceRenderRequest request = renderRequestCycle.getRequest();
		request.setParameter("p", "parameter");
		request.addHeader("h", "header");
		request.setCookies(new Cookie("c", "cookie"));
		request.addFileParameter("f", new FileParameter());
		// The locale list holds only French, so Echo prints "fr".
		request.setLocales(Arrays.asList(Locale.FRENCH));
		request.setMode(2);
		// Portlet modes and window states print in lower case, giving "edit" and "maximized".
		request.setPortletMode(PortletMode.EDIT);
		request.setWindowState(WindowState.MAXIMIZED);
		request.setPreview(true);
		request.setCallerServiceInterfaceInstanceId("caller");

		renderRequestCycle.render();

		IMockServiceInterfaceRenderResponse response = renderRequestCycle.getResponse();
		// The fourth field is "true" because a file parameter named "f" was added.
		assertEquals("parameter|header|cookie|true|fr|2|edit|maximized|true|caller", response.getWriterOutput());
		assertEquals("before", response.getBeforeWriterOutput());
		assertEquals("title", response.getTitle());
		assertEquals("text/html", response.getContentType());
		assertEquals("style", response.getStyleId());
		assertEquals("style.css", response.getStyleFile());
		assertEquals(2, response.getStyleApplyRule());
		assertEquals("rendered", response.getCookieMap().get("c").getValue());
		// The namespace is "N" followed by the interface instance id.
		assertEquals("N" + serviceInterfaceInstanceConfig.getId(), response.getNamespace());
	}

	@Test
	public void actionReadsTheContentAndAnswers() throws Exception {
		IMockServiceInterfaceActionRequest request = actionRequestCycle.getRequest();
		// The content has no line break, so readLine returns all of it.
		request.setContent("content".getBytes("UTF-8"));
		request.setContentType("text/plain");
		request.setMethod("POST");
		request.setMode(3);

		actionRequestCycle.processAction();

		IMockServiceInterfaceActionResponse response = actionRequestCycle.getResponse();
		assertEquals("content|text/plain|POST|3", response.getRenderParameterMap().get("echo")[0]);
		assertEquals(PortletMode.EDIT, response.getPortletMode());
		assertEquals(WindowState.MAXIMIZED, response.getWindowState());
		assertEquals("acted", response.getCookieMap().get("c").getValue());
	}

	@Test
	public void actionRedirects() throws Exception {
		// A second cycle built by RequestCycleFactory for the same instance config works apart
		// from the shared actionRequestCycle.
		IActionRequestCycle cycle = new RequestCycleFactory().createActionRequestCycle(serviceInterfaceInstanceConfig);
		cycle.getRequest().setParameter("redirect", "/elsewhere");

		cycle.processAction();

		assertEquals("/elsewhere", cycle.getResponse().getRedirectedURL());
	}

	@Test
	public void setUpFailsForAServiceThatIsNotDeployed() throws Exception {
		// The anonymous case points at "lptf.undeployed", which no test registers, so setUp cannot
		// find the service interface.
		ServiceInterfaceTestCase testCase = new ServiceInterfaceTestCase() {
			public String getServiceId() {
				return "lptf.undeployed";
			}

			public String getServiceInterfaceId() {
				return "none";
			}
		};
		try {
			assertEquals("Error initializing RequestCycle", assertThrows(ServiceInterfaceTestException.class, testCase::setUp).getMessage());
		} finally {
			// tearDown runs in finally so that whatever setUp did before failing is undone, even
			// if the assertion fails.
			testCase.tearDown();
		}
	}

}
