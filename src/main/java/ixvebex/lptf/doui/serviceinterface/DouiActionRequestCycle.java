/*
 * Drives a DOUI service interface through its action-phase steps one at a time, so a test can stop
 * after any step and inspect the context. Each executeUntil method asks isExecutePreviousStep
 * whether earlier steps are still pending. If they are, it first calls the method for the step
 * just before its own, which recurses back to context creation. It then calls the matching invoker
 * method and advances state. All steps share the state field and the douiContext created in the
 * first step, and the state can only move forward.
 */
package ixvebex.lptf.doui.serviceinterface;

import ixvebex.doui.DouiContext;
import ixvebex.doui.service.DouiServiceInterface;
import ixvebex.lptf.portal.serviceinterface.ActionRequestCycle;
import ixvebex.portal.PortalException;

class DouiActionRequestCycle extends ActionRequestCycle implements IDouiActionRequestCycle {

	/**
	 * Set only by executeUntilDouiContextCreation, so it stays null after processAction and
	 * getDouiContext then throws.
	 */
	protected DouiContext douiContext;
	
	protected DouiActionState state = DouiActionState.INITIAL_STATE;
	
	protected DouiServiceInterfaceInvoker douiInvoker = new DouiServiceInterfaceInvoker();
	
	/**
	 * Ordered steps of the action phase; the order values are what isExecutePreviousStep compares
	 * to allow or reject a transition.
	 */
	protected enum DouiActionState {
		
		INITIAL_STATE(0),
		
		CONTEXT_CREATED(1),
		
		CONTEXT_INITIALIZED(2),
		
		CONTROLS_LOADED(3),
		
		CONTROLS_VALIDATED(4),
		
		ACTIONS_PROCESSED(5);
		
		private final int order;
		
		private DouiActionState(int order) {
			this.order = order;
		}
		
	}
	
	public DouiContext getDouiContext() {
		if (this.douiContext == null) {
			throw new IllegalStateException("DouiContext was not initialized.");
		}
		
		return this.douiContext;
	}
	
	protected DouiActionState getState() {
		return state;
	}
	
	public void executeUntilDouiContextCreation() throws PortalException {
		// The returned boolean is ignored because no step comes before creation; a second call
		// throws, since the state is then already at CONTEXT_CREATED.
		isExecutePreviousStep(DouiActionState.CONTEXT_CREATED);
		
		douiContext = douiInvoker.createDouiContext((DouiServiceInterface) serviceInterface, getRequest(), getResponse());
		
		state = DouiActionState.CONTEXT_CREATED;
	}

	public void executeUntilInitDouiContext() throws PortalException {
		if (isExecutePreviousStep(DouiActionState.CONTEXT_INITIALIZED)) {
			executeUntilDouiContextCreation(); 
		}
		
		douiInvoker.initDouiContext((DouiServiceInterface) serviceInterface, douiContext);
		
		state = DouiActionState.CONTEXT_INITIALIZED;
	}
	
	public void executeUntilLoadFromRequest() throws PortalException {
		if (isExecutePreviousStep(DouiActionState.CONTROLS_LOADED)) {
			executeUntilInitDouiContext(); 
		}
		
		douiInvoker.loadFromRequest((DouiServiceInterface) serviceInterface, douiContext);
		
		state = DouiActionState.CONTROLS_LOADED;
	}
	
	public boolean executeUntilValidate() throws PortalException {
		if (isExecutePreviousStep(DouiActionState.CONTROLS_VALIDATED)) {
			executeUntilLoadFromRequest(); 
		}
		
		boolean validated = douiInvoker.validate((DouiServiceInterface) serviceInterface, douiContext);
		
		state = DouiActionState.CONTROLS_VALIDATED;
		
		return validated;
	}
	
	public void executeUntilProcessActions() throws PortalException {
		// From INITIAL_STATE, 0 is below 5 - 1, so executeUntilValidate runs first and recurses
		// down to creation; from CONTROLS_VALIDATED, 4 is not below 4, so only processActions
		// runs.
		if (isExecutePreviousStep(DouiActionState.ACTIONS_PROCESSED)) {
			// The validation result is not consulted on this path, so processActions is invoked
			// whether or not validation passed.
			executeUntilValidate();
		}
		
		douiInvoker.processActions((DouiServiceInterface) serviceInterface, douiContext);
		
		state = DouiActionState.ACTIONS_PROCESSED;		
	}
	
	/**
	 * Runs the whole phase through the service interface's public entry point, and is allowed only
	 * from INITIAL_STATE. Because it jumps straight to ACTIONS_PROCESSED, any executeUntil call
	 * afterwards throws.
	 */
	public void processAction() throws PortalException {
		if (!state.equals(DouiActionState.INITIAL_STATE)) {
			throw new IllegalStateException(
					"The intended transition is not allowed. To perform the process action operation the" + 
					"current state should be " + DouiActionState.INITIAL_STATE);
		}
		
		douiInvoker.processAction((DouiServiceInterface) serviceInterface, getRequest(), getResponse());
		
		state = DouiActionState.ACTIONS_PROCESSED;
	}
	
	/**
	 * Fails if the goal state is not ahead of the current state; returns whether
	 * the steps before the goal state still have to be executed first.
	 */
	protected boolean isExecutePreviousStep(DouiActionState goalState) {
		// Example: in CONTEXT_INITIALIZED (2), goal CONTROLS_LOADED (3) returns false, so just
		// that one step runs, while goal CONTEXT_CREATED (1) throws.
		if (state.order >= goalState.order) {
			throw new IllegalStateException("The intended transition is not allowed: " + state + " to " + goalState);
		}
		
		return state.order < goalState.order - 1;
	}
	
}
