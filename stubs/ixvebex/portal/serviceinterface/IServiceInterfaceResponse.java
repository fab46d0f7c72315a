// Stand-in for the ixvebex portal: the response of a service interface.
package ixvebex.portal.serviceinterface;

import javax.portlet.PortletResponse;
import javax.servlet.http.Cookie;

public interface IServiceInterfaceResponse extends PortletResponse {

	void addCookie(Cookie cookie);

	void deleteCookie(Cookie cookie);

	IServiceInterfaceUrl createRenderURL();

	IServiceInterfaceUrl createActionURL();

	IServiceInterfaceUrl createPortalURL();

}
