/*
 * Calls the individual lifecycle methods of a DOUI service interface, which are not public,
 * through junit-addons' PrivateAccessor reflection. The request cycles call one method per step,
 * in order, passing in the DouiContext that getContext produced. Any failure in a reflective call
 * is wrapped in DouiServiceInterfaceTestException. render and processAction call the public entry
 * points directly and let PortalException propagate.
 */
package ixvebex.lptf.doui.serviceinterface;

import junitx.util.PrivateAccessor;

import ixvebex.doui.DouiContext;
import ixvebex.doui.service.DouiServiceInterface;
import ixvebex.portal.PortalException;
import ixvebex.portal.serviceinterface.IServiceInterfaceActionRequest;
import ixvebex.portal.serviceinterface.IServiceInterfaceActionResponse;
import ixvebex.portal.serviceinterface.IServiceInterfaceRenderRequest;
import ixvebex.portal.serviceinterface.IServiceInterfaceRenderResponse;
import ixvebex.portal.serviceinterface.IServiceInterfaceRequest;
import ixvebex.portal.serviceinterface.IServiceInterfaceResponse;
import ixvebex.portal.transaction.PortalTransactionFactory;
import ixvebex.util.ITransaction;

class DouiServiceInterfaceInvoker {

	/**
	 * Invokes ServiceInterface's private getContext method. Requires Transaction to be initialized.
	 * @param serviceInterface
	 * @param request
	 * @param response
	 * @return Portal's DouiContext.
	 */
	protected DouiContext createDouiContext(DouiServiceInterface serviceInterface,
			IServiceInterfaceRequest request, IServiceInterfaceResponse response) {
		try {
			// PrivateAccessor looks the method up by name and exact parameter types, so this array
			// must match getContext's declared signature or the lookup fails and is wrapped below.
			Class<?>[] parameterTypes = new Class[] { IServiceInterfaceRequest.class, IServiceInterfaceResponse.class, ITransaction.class };
			// The current portal transaction is read at call time, which is why a transaction must
			// already exist.
			Object[] args = new Object[] { request, response, PortalTransactionFactory.getCurrentTransaction() };
		
			return (DouiContext) PrivateAccessor.invoke(serviceInterface, "getContext", parameterTypes, args);
		} catch (Throwable t) {
			// Catching Throwable wraps errors and runtime exceptions thrown inside the target
			// method as well as reflection failures.
			throw new DouiServiceInterfaceTestException("Could not execute getContext method.", t);
		}
	}
	
	protected void initDouiContext(DouiServiceInterface serviceInterface, DouiContext douiContext) {
		try {
			Class<?>[] parameterTypes = new Class[] { DouiContext.class };
			Object[] args = new Object[] { douiContext };
			
			PrivateAccessor.invoke(serviceInterface, "initDouiContext", parameterTypes, args);
		} catch (Throwable t) {
			throw new DouiServiceInterfaceTestException("Could not execute initDouiContext method.", t);
		}
	}
	
	protected void loadFromRequest(DouiServiceInterface serviceInterface, DouiContext douiContext) {
		try {
			PrivateAccessor.invoke(serviceInterface, "loadFromRequest",
					new Class[] { DouiContext.class },
					new Object[] { douiContext });
		} catch (Throwable t) {
			throw new DouiServiceInterfaceTestException("Could not execute loadFromRequest method.", t);
		}
	}
	
	protected boolean validate(DouiServiceInterface serviceInterface, DouiContext douiContext) {
		try {
			// The cast and unboxing sit inside the try, so a null result becomes a wrapped
			// exception rather than an unwrapped NullPointerException.
			return (Boolean) PrivateAccessor.invoke(serviceInterface, "validate",
					new Class[] { DouiContext.class },
					new Object[] { douiContext });
		} catch (Throwable t) {
			throw new DouiServiceInterfaceTestException("Could not execute validate method.", t);
		}
	}
	
	protected void loadSources(DouiServiceInterface serviceInterface, DouiContext douiContext) {
		try {
			PrivateAccessor.invoke(serviceInterface, "loadSources", new Class[] { DouiContext.class }, new Object[] { douiContext });
		} catch (Throwable t) {
			throw new DouiServiceInterfaceTestException("Could not execute loadSources method.", t);
		}
	}
	
	protected void renderData(DouiServiceInterface serviceInterface, DouiContext douiContext) {
		try { 
			Class<?>[] parameterTypes = new Class[] { IServiceInterfaceRenderResponse.class, DouiContext.class };
			// Both arguments come from the context; a null douiContext fails here and is wrapped
			// like any reflective failure.
			Object[] args = new Object[] { douiContext.getRenderResponse(), douiContext };
			
			PrivateAccessor.invoke(serviceInterface, "renderData", parameterTypes, args);
		} catch (Throwable t) {
			throw new DouiServiceInterfaceTestException("Could not execute renderData method.", t);
		}
	}
	
	protected void processActions(DouiServiceInterface serviceInterface, DouiContext douiContext) {
		try { 
			Class<?>[] parameterTypes = new Class[] { DouiContext.class };
			Object[] args = new Object[] { douiContext };
			
			PrivateAccessor.invoke(serviceInterface, "processActions", parameterTypes, args);
		} catch (Throwable t) {
			throw new DouiServiceInterfaceTestException("Could not execute processActions method.", t);
		}
	}

	/**
	 * Not wrapped: PortalException from the service interface reaches the caller unchanged.
	 */
	public void render(DouiServiceInterface serviceInterface, IServiceInterfaceRenderRequest request, IServiceInterfaceRenderResponse response)
			throws PortalException {
		serviceInterface.render(request, response);
	}

	public void processAction(DouiServiceInterface serviceInterface, IServiceInterfaceActionRequest request, IServiceInterfaceActionResponse response) throws PortalException {
		serviceInterface.processAction(request, response);
	}
	
}
