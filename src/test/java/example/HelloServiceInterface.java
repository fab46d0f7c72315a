/*
 * Greets a user by name in both portal phases. render prints the greeting straight to the response
 * writer. processAction only stores the same text as the render parameter "greeting".
 */
package example;

import java.io.IOException;

import ixvebex.portal.PortalException;
import ixvebex.portal.serviceinterface.IServiceInterface;
import ixvebex.portal.serviceinterface.IServiceInterfaceActionRequest;
import ixvebex.portal.serviceinterface.IServiceInterfaceActionResponse;
import ixvebex.portal.serviceinterface.IServiceInterfaceRenderRequest;
import ixvebex.portal.serviceinterface.IServiceInterfaceRenderResponse;

/**
 * Greets the user named by the request parameter "name".
 */
public class HelloServiceInterface implements IServiceInterface {

	public void render(IServiceInterfaceRenderRequest request, IServiceInterfaceRenderResponse response) throws PortalException {
		try {
			// A missing "name" parameter is concatenated as the text null, giving "Hello, null!".
			response.getWriter().print("Hello, " + request.getParameter("name") + "!");
		} catch (IOException e) {
			// The writer's IOException is wrapped because render may only throw PortalException.
			throw new PortalException("Could not write the greeting", e);
		}
	}

	public void processAction(IServiceInterfaceActionRequest request, IServiceInterfaceActionResponse response) {
		response.setRenderParameter("greeting", "Hello, " + request.getParameter("name") + "!");
	}

}
