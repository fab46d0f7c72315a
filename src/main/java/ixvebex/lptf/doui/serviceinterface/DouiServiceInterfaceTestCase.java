/*
 * Base class for tests of DOUI service interfaces. When the inherited setup asks for request
 * cycles, it builds one render cycle and one action cycle from the test's service interface
 * instance config and exposes them to subclasses through protected fields.
 */
package ixvebex.lptf.doui.serviceinterface;

import ixvebex.lptf.portal.serviceinterface.ServiceInterfaceTestCase;
import ixvebex.portal.stability.StableMinor;

@StableMinor(version="8.1", sinceVersion="5.6")
public abstract class DouiServiceInterfaceTestCase extends ServiceInterfaceTestCase {

	protected IDouiRenderRequestCycle douiRenderCycle;
	
	protected IDouiActionRequestCycle douiActionCycle;
	
	/**
	 * Both cycles are created from the same inherited config but are separate objects with
	 * separate state and context.
	 */
	@Override
	protected void initRequestCycles() {
		DouiRequestCycleFactory requestCycleFactory = new DouiRequestCycleFactory();
		
		douiRenderCycle = requestCycleFactory.createRenderRequestCycle(this.serviceInterfaceInstanceConfig);
		
		douiActionCycle = requestCycleFactory.createActionRequestCycle(this.serviceInterfaceInstanceConfig);
	}

}
