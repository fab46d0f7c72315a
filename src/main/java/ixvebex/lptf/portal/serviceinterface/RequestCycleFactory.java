package ixvebex.lptf.portal.serviceinterface;

import ixvebex.portal.serviceinterfaceinstance.ServiceInterfaceInstanceConfig;
import ixvebex.portal.stability.StableMinor;

/**
 * Utility class for creating request cycles to test service interfaces
 * <p>
 * Usage:
 * <p>
 * <code>
 * <br>// Get the service interface instance configuration
 * <br>ServiceInterfaceInstanceConfig config = ...
 * <br>// Optionally you may set request parameters
 * <br>config.getRequestParameters().put("parameterName", "value")
 * <br>// Get the request cycle
 * <br>IRenderRequestCycle requestCycle = new RequestCycleFactory().createRenderRequestCycle(config);
 * <br>// Execute the operation
 * <br>requestCycle.getServiceInterface().render(requestCycle.getRequest(), requestCycle.getResponse())
 * <br>// Use assert to test the response
 * <br>assertEquals("the expected response",requestCycle.getResponse().getContent());
 * </code>
 */
@StableMinor(sinceVersion = "5.6", version = "8.1")
public class RequestCycleFactory {
	/**
	 * Default constructor, avaliable just to be instantiated.
	 */
	public RequestCycleFactory() {
	}

	/**
	 * Create an {@link IRenderRequestCycle} object
	 * @param siic Service interface instance config of the service.
	 * @return the {@link IRenderRequestCycle}
	 * @throws ServiceInterfaceTestException when some error occurs.
	 */
	public IRenderRequestCycle createRenderRequestCycle(ServiceInterfaceInstanceConfig siic) throws ServiceInterfaceTestException {
		// init runs before the cycle is returned, so callers get a filled request. On failure a
		// ServiceInterfaceTestException is thrown and no cycle is returned.
		RenderRequestCycle renderCycle = new RenderRequestCycle();
		renderCycle.init(siic);
		return renderCycle;
	}
	
	/**
	 * Create an {@link IActionRequestCycle} object
	 * @param siic Service interface instance config of the service.
	 * @return the {@link IActionRequestCycle}
	 * @throws ServiceInterfaceTestException when some error occurs.
	 */	
	public IActionRequestCycle createActionRequestCycle(ServiceInterfaceInstanceConfig siic) throws ServiceInterfaceTestException {
		// As for the render cycle, init runs before return, and a failed init throws instead of
		// returning a partly built cycle.
		ActionRequestCycle actionCycle = new ActionRequestCycle();
		actionCycle.init(siic);
		return actionCycle;
	}
}
