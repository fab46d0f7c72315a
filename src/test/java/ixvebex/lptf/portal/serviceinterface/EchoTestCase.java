/*
 * Abstract base for tests of the mock service interface request and response. Each test class
 * extends it so that the inherited request cycles target Echo. Echo writes back what it reads:
 * render prints ten request values and sets every response property it can. processAction either
 * redirects or echoes the request content as a render parameter. Subclasses set values on the mock
 * request, run a cycle and compare what the mock response captured.
 */
package ixvebex.lptf.portal.serviceinterface;

import java.io.IOException;

import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.WindowState;
import javax.servlet.http.Cookie;

import org.junit.BeforeClass;

import ixvebex.portal.PortalException;
import ixvebex.portal.serviceinterface.IServiceInterface;
import ixvebex.portal.serviceinterface.IServiceInterfaceActionRequest;
import ixvebex.portal.serviceinterface.IServiceInterfaceActionResponse;
import ixvebex.portal.serviceinterface.IServiceInterfaceRenderRequest;
import ixvebex.portal.serviceinterface.IServiceInterfaceRenderResponse;
import ixvebex.portal.serviceinterface.IServiceInterfaceRequestSPI;
import ixvebex.portal.serviceinterface.ServiceInterfaceConfig;
import ixvebex.portal.serviceinterface.ServiceInterfaceManager;

/**
 * Tests of the service interface {@link Echo}, which writes back what it reads of its request.
 */
public abstract class EchoTestCase extends ServiceInterfaceTestCase {

	/**
	 * render prints its ten values in a fixed order, separated by "|"; RequestCycleTest expects
	 * exactly that order.
	 */
	public static class Echo implements IServiceInterface {

		public void render(IServiceInterfaceRenderRequest request, IServiceInterfaceRenderResponse response) throws PortalException {
			// The file parameter and the preview flag are read only through
			// IServiceInterfaceRequestSPI, so the mock request must implement it.
			IServiceInterfaceRequestSPI spi = (IServiceInterfaceRequestSPI) request;
			try {
				// The request must carry a cookie named "c", as its value is read directly; a file
				// parameter is shown only as present or absent.
				response.getWriter().print(request.getParameter("p") + "|" + request.getHeader("h") + "|"
						+ request.getCookie("c").getValue() + "|" + (spi.getFileParameter("f") != null) + "|"
						+ request.getLocale() + "|" + request.getMode() + "|" + request.getPortletMode() + "|"
						+ request.getWindowState() + "|" + spi.isPreview() + "|" + request.getCallerServiceInterfaceInstanceId());
				// The before writer is a separate output from the main writer and is read back on
				// its own.
				response.getBeforeWriter().print("before");
			} catch (IOException e) {
				throw new PortalException("Could not write", e);
			}
			response.setTitle("title");
			response.setContentType("text/html");
			response.setStyleId("style");
			// The 2 is read back as the style apply rule, and "style.css" as the style file.
			response.applyStyle(2, "style.css");
			response.addCookie(new Cookie("c", "rendered"));
		}

		public void processAction(IServiceInterfaceActionRequest request, IServiceInterfaceActionResponse response) throws PortalException {
			try {
				// A "redirect" parameter ends the action at once, so no render parameter, mode,
				// window state or cookie is set.
				if (request.getParameter("redirect") != null) {
					response.sendRedirect(request.getParameter("redirect"));
					return;
				}
				// Only the first line of the request content is read; content "content" of type
				// text/plain posted in mode 3 gives "content|text/plain|POST|3".
				response.setRenderParameter("echo", request.getReader().readLine() + "|" + request.getContentType() + "|"
						+ request.getMethod() + "|" + request.getMode());
				response.setPortletMode(PortletMode.EDIT);
				response.setWindowState(WindowState.MAXIMIZED);
			} catch (IOException | PortletException e) {
				throw new PortalException("Could not answer", e);
			}
			response.addCookie(new Cookie("c", "acted"));
		}

	}

	@BeforeClass
	public static void deploy() {
		// "lptf.echo.echo" is the service id and the interface id joined by a dot.
		ServiceInterfaceManager.register(new ServiceInterfaceConfig("lptf.echo.echo", "lptf.echo", Echo.class.getName()));
	}

	@Override
	public String getServiceId() {
		return "lptf.echo";
	}

	@Override
	public String getServiceInterfaceId() {
		return "echo";
	}

}
