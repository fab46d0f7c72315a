// Stand-in for the ixvebex portal: resolves an EL variable to the request attribute of that name.
package ixvebex.portal.servicecontainer;

import javax.servlet.jsp.el.VariableResolver;

import ixvebex.portal.serviceinterface.IServiceInterfaceRequest;

public class ServiceContainerRequestVariableResolver implements VariableResolver {

	private final IServiceInterfaceRequest request;

	public ServiceContainerRequestVariableResolver(IServiceInterfaceRequest request) {
		this.request = request;
	}

	public Object resolveVariable(String name) {
		return request.getAttribute(name);
	}

}
