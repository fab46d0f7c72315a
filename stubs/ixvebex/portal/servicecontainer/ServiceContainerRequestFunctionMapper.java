// Stand-in for the ixvebex portal: maps the EL functions of a request; the stand-in has none.
package ixvebex.portal.servicecontainer;

import java.lang.reflect.Method;

import javax.servlet.jsp.el.FunctionMapper;

import ixvebex.portal.page.PageWebResource;
import ixvebex.portal.serviceinterface.IServiceInterfaceRequest;

public class ServiceContainerRequestFunctionMapper implements FunctionMapper {

	public ServiceContainerRequestFunctionMapper(PageWebResource page, IServiceInterfaceRequest request) {
	}

	public Method resolveFunction(String prefix, String localName) {
		return null;
	}

}
