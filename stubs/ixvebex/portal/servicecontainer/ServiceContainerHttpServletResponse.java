// Stand-in for the ixvebex portal: the servlet response of a service interface's response; wraps the one it is
// given, and its writer writes to that one's writer.
package ixvebex.portal.servicecontainer;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

import ixvebex.portal.DefaultPortalPrintWriter;
import ixvebex.portal.PortalPrintWriter;
import ixvebex.portal.serviceinterface.IServiceInterfaceRequest;

public class ServiceContainerHttpServletResponse extends HttpServletResponseWrapper {

	public ServiceContainerHttpServletResponse(IServiceInterfaceRequest serviceInterfaceRequest, HttpServletResponse response) {
		super(response);
	}

	@Override
	public PortalPrintWriter getWriter() throws IOException {
		return new DefaultPortalPrintWriter(super.getWriter(), null);
	}

}
