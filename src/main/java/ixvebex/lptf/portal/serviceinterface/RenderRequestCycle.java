package ixvebex.lptf.portal.serviceinterface;

import ixvebex.portal.PortalException;

/**
 * Defines a render request cycle for service interfaces.
 */
public class RenderRequestCycle extends RequestCycle implements IRenderRequestCycle {

	/** the mock render request */
	private MockServiceInterfaceRenderRequest request;

	/** the mock render response */
	private MockServiceInterfaceRenderResponse response;

	/**
	 *  Constructor
	 */
	public RenderRequestCycle() {
		super();
		request = new MockServiceInterfaceRenderRequest();
		// The response needs the request at construction, so the request is made first and linked
		// back to its response afterwards.
		response = new MockServiceInterfaceRenderResponse(request);
		request.setResponse(response);
	}

	/**
	 * Gets the mocked render request associated to this request cycle.
	 * 
	 * @return the mocked render request
	 */
	public IMockServiceInterfaceRenderRequest getRequest() {
		return request;
	}

	/**
	 * Gets the mocked render response associated to this request cycle.
	 * 
	 * @return the mocked render response
	 */
	public IMockServiceInterfaceRenderResponse getResponse() {
		return response;
	}

	/**
	 * Executes a render for this request cycle.
	 * 
	 * @throws PortalException
	 */
	public void render() throws PortalException {
		// Each call uses this cycle's single request and response pair, so output from earlier
		// renders stays in the response buffer.
		serviceInterface.render(getRequest(), getResponse());
	}
}
