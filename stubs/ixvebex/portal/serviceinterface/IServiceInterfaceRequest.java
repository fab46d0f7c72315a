// Stand-in for the ixvebex portal: the request that a service interface is given.
package ixvebex.portal.serviceinterface;

import javax.portlet.PortletRequest;
import javax.servlet.http.Cookie;

import ixvebex.portal.businesscontext.IBusinessContext;
import ixvebex.portal.page.PageConfig;
import ixvebex.portal.serviceinterfaceinstance.ServiceInterfaceInstanceConfig;
import ixvebex.portal.website.IWebsiteBaseURL;

public interface IServiceInterfaceRequest extends PortletRequest {

	String getServiceInterfaceInstanceId();

	ServiceInterfaceInstanceConfig getServiceInterfaceInstanceConfig();

	String getCallerServiceInterfaceInstanceId();

	PageConfig getPageConfig();

	int getMode();

	int getServiceInstanceDebugLevel();

	String getHeader(String name);

	Cookie getCookie(String name);

	IServiceInterfaceRequestDispatcher getRequestDispatcher(String path);

	IBusinessContext getBusinessContext();

	IWebsiteBaseURL getWebsiteBaseURL();

}
