/*
 * Common contract of DOUI request cycles: access to the created DouiContext and the first two
 * steps that every render and action cycle shares before the cycles diverge.
 */
package ixvebex.lptf.doui.serviceinterface;

import ixvebex.doui.DouiContext;
import ixvebex.lptf.portal.serviceinterface.IRequestCycle;
import ixvebex.portal.PortalException;
import ixvebex.portal.stability.StableMinor;

@StableMinor(version="8.1", sinceVersion="5.6")
public interface IDouiRequestCycle extends IRequestCycle {

	DouiContext getDouiContext();
	
	/**
	 * Executes until DouiContext create method is fired.
	 * 
	 * @throws PortalException 
	 */
	void executeUntilDouiContextCreation() throws PortalException;
	
	/**
	 * Runs context creation first if it has not happened yet, then initializes the context.
	 */
	void executeUntilInitDouiContext() throws PortalException;

}
