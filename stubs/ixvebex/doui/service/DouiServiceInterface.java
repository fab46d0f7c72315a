// Stand-in for the ixvebex portal: a DOUI service interface. Its lifecycle steps are private methods, which
// render() and processAction() run in order; a DOUI service interface is a subclass of it.
package ixvebex.doui.service;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.LinkedHashMap;
import java.util.Map;

import ixvebex.doui.DouiContext;
import ixvebex.portal.PortalException;
import ixvebex.portal.serviceinterface.IServiceInterface;
import ixvebex.portal.serviceinterface.IServiceInterfaceActionRequest;
import ixvebex.portal.serviceinterface.IServiceInterfaceActionResponse;
import ixvebex.portal.serviceinterface.IServiceInterfaceRenderRequest;
import ixvebex.portal.serviceinterface.IServiceInterfaceRenderResponse;
import ixvebex.portal.serviceinterface.IServiceInterfaceRequest;
import ixvebex.portal.serviceinterface.IServiceInterfaceResponse;
import ixvebex.portal.transaction.PortalTransactionFactory;
import ixvebex.util.ITransaction;

public class DouiServiceInterface implements IServiceInterface {

	public void render(IServiceInterfaceRenderRequest request, IServiceInterfaceRenderResponse response) throws PortalException {
		DouiContext context = getContext(request, response, PortalTransactionFactory.getCurrentTransaction());
		initDouiContext(context);
		loadFromRequest(context);
		validate(context);
		loadSources(context);
		renderData(response, context);
	}

	public void processAction(IServiceInterfaceActionRequest request, IServiceInterfaceActionResponse response) throws PortalException {
		DouiContext context = getContext(request, response, PortalTransactionFactory.getCurrentTransaction());
		initDouiContext(context);
		loadFromRequest(context);
		if (validate(context)) {
			processActions(context);
		}
	}

	private DouiContext getContext(IServiceInterfaceRequest request, IServiceInterfaceResponse response, ITransaction transaction) {
		return new DouiContext(request, response);
	}

	private void initDouiContext(DouiContext context) {
		context.setControlValues(new LinkedHashMap<String, String>());
	}

	private void loadFromRequest(DouiContext context) {
		for (Map.Entry<String, String[]> parameter : context.getRequest().getParameterMap().entrySet()) {
			context.getControlValues().put(parameter.getKey(), parameter.getValue()[0]);
		}
	}

	private boolean validate(DouiContext context) {
		return !context.getControlValues().containsValue("");
	}

	private void loadSources(DouiContext context) {
		context.setSourceData(new LinkedHashMap<String, String>(context.getControlValues()));
	}

	private void renderData(IServiceInterfaceRenderResponse response, DouiContext context) throws PortalException {
		try {
			PrintWriter writer = response.getWriter();
			for (Map.Entry<String, String> data : context.getSourceData().entrySet()) {
				writer.print(data.getKey() + "=" + data.getValue() + "\n");
			}
		} catch (IOException e) {
			throw new PortalException("Could not write the data", e);
		}
	}

	private void processActions(DouiContext context) {
		IServiceInterfaceActionResponse response = (IServiceInterfaceActionResponse) context.getResponse();
		for (Map.Entry<String, String> value : context.getControlValues().entrySet()) {
			response.setRenderParameter(value.getKey(), value.getValue());
		}
	}

}
