// Stand-in for the ixvebex portal: a service interface, the portlet-like component that the portal runs.
package ixvebex.portal.serviceinterface;

import ixvebex.portal.PortalException;

public interface IServiceInterface {

	void render(IServiceInterfaceRenderRequest request, IServiceInterfaceRenderResponse response) throws PortalException;

	void processAction(IServiceInterfaceActionRequest request, IServiceInterfaceActionResponse response) throws PortalException;

}
