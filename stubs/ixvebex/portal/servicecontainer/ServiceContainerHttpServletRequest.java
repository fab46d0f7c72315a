// Stand-in for the ixvebex portal: the servlet request of a service interface's request; wraps the one it is given.
package ixvebex.portal.servicecontainer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import ixvebex.portal.serviceinterface.IServiceInterfaceRequest;

public class ServiceContainerHttpServletRequest extends HttpServletRequestWrapper {

	public ServiceContainerHttpServletRequest(HttpServletRequest request, IServiceInterfaceRequest serviceInterfaceRequest) {
		super(request);
	}

}
