// Stand-in for the ixvebex portal: maps the EL functions of a render request; the stand-in has none.
package ixvebex.portal.servicecontainer;

import ixvebex.portal.page.PageWebResource;
import ixvebex.portal.serviceinterface.IServiceInterfaceRenderRequest;
import ixvebex.portal.serviceinterface.IServiceInterfaceRenderResponse;

public class ServiceContainerRenderRequestFunctionMapper extends ServiceContainerRequestFunctionMapper {

	public ServiceContainerRenderRequestFunctionMapper(PageWebResource page, IServiceInterfaceRenderResponse response,
			IServiceInterfaceRenderRequest request) {
		super(page, request);
	}

}
