/*
 * Drives a DOUI service interface through its render-phase steps one at a time, so a test can stop
 * after any step and inspect the context. Each executeUntil method asks isExecutePreviousStep
 * whether earlier steps are still pending. If they are, it calls the previous step's method, which
 * chains back to context creation, and then runs its own invoker call and advances state. The
 * state field and the douiContext created in the first step are shared by every step, and
 * transitions only move forward. render instead runs the whole phase in one public call.
 */
package ixvebex.lptf.doui.serviceinterface;

import ixvebex.doui.DouiContext;
import ixvebex.doui.service.DouiServiceInterface;
import ixvebex.lptf.portal.serviceinterface.RenderRequestCycle;
import ixvebex.portal.PortalException;

class DouiRenderRequestCycle extends RenderRequestCycle implements IDouiRenderRequestCycle {

	/**
	 * Assigned only by executeUntilDouiContextCreation; after render it stays null and
	 * getDouiContext throws.
	 */
	protected DouiContext douiContext;
	
	protected DouiRenderState state = DouiRenderState.INITIAL_STATE;
	
	protected DouiServiceInterfaceInvoker douiInvoker = new DouiServiceInterfaceInvoker();
	
	/**
	 * Render-phase steps in execution order; they add source loading and data rendering after
	 * validation.
	 */
	protected enum DouiRenderState {
		
		INITIAL_STATE(0),
		
		CONTEXT_CREATED(1),
		
		CONTEXT_INITIALIZED(2),
		
		CONTROLS_LOADED(3),
		
		CONTROLS_VALIDATED(4),
		
		SOURCES_LOADED(5),
		
		DATA_RENDERED(6);
		
		private final int order;
		
		private DouiRenderState(int order) {
			this.order = order;
		}
		
	}
	
	public DouiContext getDouiContext() {
		if (this.douiContext == null) {
			throw new IllegalStateException("DouiContext was not initialized.");
		}
		
		return this.douiContext;
	}

	protected DouiRenderState getState() {
		return state;
	}
	
	public void executeUntilDouiContextCreation() throws PortalException {
		// The check's result is ignored since creation has no predecessor; it still throws if
		// creation already happened.
		isExecutePreviousStep(DouiRenderState.CONTEXT_CREATED);
		
		douiContext = douiInvoker.createDouiContext((DouiServiceInterface) serviceInterface, getRequest(), getResponse());
		
		state = DouiRenderState.CONTEXT_CREATED;
	}

	public void executeUntilInitDouiContext() throws PortalException {
		if (isExecutePreviousStep(DouiRenderState.CONTEXT_INITIALIZED)) {
			executeUntilDouiContextCreation(); 
		}
		
		douiInvoker.initDouiContext((DouiServiceInterface) serviceInterface, douiContext);
		
		state = DouiRenderState.CONTEXT_INITIALIZED;
	}
	
	public void executeUntilLoadFromRequest() throws PortalException {
		if (isExecutePreviousStep(DouiRenderState.CONTROLS_LOADED)) {
			executeUntilInitDouiContext(); 
		}
		
		douiInvoker.loadFromRequest((DouiServiceInterface) serviceInterface, douiContext);
		
		state = DouiRenderState.CONTROLS_LOADED;
	}
	
	public boolean executeUntilValidate() throws PortalException {
		if (isExecutePreviousStep(DouiRenderState.CONTROLS_VALIDATED)) {
			executeUntilLoadFromRequest(); 
		}
		
		boolean isValid = douiInvoker.validate((DouiServiceInterface) serviceInterface, douiContext);
		
		state = DouiRenderState.CONTROLS_VALIDATED;
		
		return isValid;
	}
	
	public void executeUntilLoadSources() throws PortalException {
		// Example: from CONTROLS_LOADED (3), 3 is below 5 - 1, so validation runs first; from
		// CONTROLS_VALIDATED (4), only sources are loaded.
		if (isExecutePreviousStep(DouiRenderState.SOURCES_LOADED)) {
			// The validation result is discarded here, so sources are loaded even after a failed
			// validation.
			executeUntilValidate();
		}
		
		douiInvoker.loadSources((DouiServiceInterface) serviceInterface, douiContext);
		
		state = DouiRenderState.SOURCES_LOADED;		
	}
	
	public void executeUntilRenderData() throws PortalException {
		if (isExecutePreviousStep(DouiRenderState.DATA_RENDERED)) {
			executeUntilLoadSources();
		}
		
		// The invoker reads the render response from douiContext, so this relies on the context
		// created in the first step.
		douiInvoker.renderData((DouiServiceInterface) serviceInterface, douiContext);
		
		state = DouiRenderState.DATA_RENDERED;		
	}
	
	/**
	 * Allowed only from INITIAL_STATE. Because it sets DATA_RENDERED directly, no executeUntil
	 * method can follow on this cycle.
	 */
	public void render() throws PortalException {
		if (!state.equals(DouiRenderState.INITIAL_STATE)) {
			throw new IllegalStateException(
					"The intended transition is not allowed. To perform the render operation the current state" + 
					"should be " + DouiRenderState.INITIAL_STATE);
		}
		
		douiInvoker.render((DouiServiceInterface) serviceInterface, getRequest(), getResponse());
		
		state = DouiRenderState.DATA_RENDERED;		
	}
	
	/**
	 * Fails if the goal state is not ahead of the current state; returns whether
	 * the steps before the goal state still have to be executed first.
	 */
	protected boolean isExecutePreviousStep(DouiRenderState goalState) {
		// Example: in SOURCES_LOADED (5), goal DATA_RENDERED (6) returns false and only rendering
		// runs; any goal at or below 5 throws.
		if (state.order >= goalState.order) {
			throw new IllegalStateException("The intended transition is not allowed: " + state + " to " + goalState);
		}
		
		return state.order < goalState.order - 1;
	}
	
}
