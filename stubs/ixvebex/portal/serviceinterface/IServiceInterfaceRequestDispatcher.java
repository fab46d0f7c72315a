// Stand-in for the ixvebex portal: includes or forwards to a resource of the portal.
package ixvebex.portal.serviceinterface;

import javax.servlet.RequestDispatcher;

public interface IServiceInterfaceRequestDispatcher extends RequestDispatcher {

	void include(IServiceInterfaceRenderRequest request, IServiceInterfaceRenderResponse response);

}
