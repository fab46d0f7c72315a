/*
 * Action-phase cycle contract: the shared DOUI steps plus loading controls, validating and
 * processing actions, each callable in order to stop mid-phase.
 */
package ixvebex.lptf.doui.serviceinterface;

import ixvebex.lptf.portal.serviceinterface.IActionRequestCycle;
import ixvebex.portal.PortalException;
import ixvebex.portal.stability.StableMinor;

@StableMinor(version="8.1", sinceVersion="5.6")
public interface IDouiActionRequestCycle extends IDouiRequestCycle, IActionRequestCycle {

	void executeUntilLoadFromRequest() throws PortalException;

	boolean executeUntilValidate() throws PortalException;

	void executeUntilProcessActions() throws PortalException;

}
