// Stand-in for the ixvebex portal: what the portal itself reads of a render response.
package ixvebex.portal.serviceinterface;

import ixvebex.portal.servicecontainer.ServiceContainerHttpServletResponse;

public interface IServiceInterfaceRenderResponseSPI extends IServiceInterfaceRenderResponse {

	ServiceContainerHttpServletResponse getServiceContainerHttpServletResponse();

}
