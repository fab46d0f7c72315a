// Stand-in for the ixvebex portal: what the portal itself reads of a service interface's request.
package ixvebex.portal.serviceinterface;

import javax.servlet.jsp.el.FunctionMapper;
import javax.servlet.jsp.el.VariableResolver;

import ixvebex.portal.authentication.SessionConfig;
import ixvebex.portal.file.FileParameter;
import ixvebex.portal.page.PageWebResource;
import ixvebex.portal.service.ServiceConfig;
import ixvebex.portal.servicecontainer.ServiceContainerHttpServletRequest;
import ixvebex.portal.serviceinstance.ServiceInstanceConfig;

public interface IServiceInterfaceRequestSPI extends IServiceInterfaceRequest {

	SessionConfig getSessionConfig();

	ServiceConfig getServiceConfig();

	ServiceInstanceConfig getServiceInstanceConfig();

	ServiceInterfaceConfig getServiceInterfaceConfig();

	FileParameter getFileParameter(String name);

	boolean isPreview();

	PageWebResource getPageWebResource();

	FunctionMapper getFunctionMapper();

	VariableResolver getVariableResolver();

	ServiceContainerHttpServletRequest getServiceContainerHttpServletRequest();

}
