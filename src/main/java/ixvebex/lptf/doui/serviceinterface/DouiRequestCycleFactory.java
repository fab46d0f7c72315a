/*
 * Builds render and action request cycles for one service interface instance config. Each call
 * creates and initializes a new cycle, so no state is shared between the cycles it returns.
 */
package ixvebex.lptf.doui.serviceinterface;

import ixvebex.lptf.portal.serviceinterface.ServiceInterfaceTestException;
import ixvebex.portal.serviceinterfaceinstance.ServiceInterfaceInstanceConfig;
import ixvebex.portal.stability.StableMinor;

@StableMinor(version="8.1", sinceVersion="5.6")
public class DouiRequestCycleFactory {

	public IDouiRenderRequestCycle createRenderRequestCycle(ServiceInterfaceInstanceConfig siic) throws ServiceInterfaceTestException {
		DouiRenderRequestCycle renderCycle = new DouiRenderRequestCycle();
		// The inherited init may throw ServiceInterfaceTestException, in which case no cycle is
		// returned.
		renderCycle.init(siic);
		return renderCycle;
	}
	
	public IDouiActionRequestCycle createActionRequestCycle(ServiceInterfaceInstanceConfig siic) throws ServiceInterfaceTestException {
		DouiActionRequestCycle actionCycle = new DouiActionRequestCycle();
		actionCycle.init(siic);
		return actionCycle;
	}
	
}
