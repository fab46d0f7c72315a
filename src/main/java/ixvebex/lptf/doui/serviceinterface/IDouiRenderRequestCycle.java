/*
 * Render-phase cycle contract: the shared DOUI steps plus control loading, validation, source
 * loading and data rendering, each a point where a test can stop.
 */
package ixvebex.lptf.doui.serviceinterface;

import ixvebex.lptf.portal.serviceinterface.IRenderRequestCycle;
import ixvebex.portal.PortalException;
import ixvebex.portal.stability.StableMinor;

@StableMinor(version="8.1", sinceVersion="5.6")
public interface IDouiRenderRequestCycle extends IDouiRequestCycle, IRenderRequestCycle {

	void executeUntilLoadFromRequest() throws PortalException;

	boolean executeUntilValidate() throws PortalException;

	void executeUntilLoadSources() throws PortalException;

	void executeUntilRenderData() throws PortalException;

}
