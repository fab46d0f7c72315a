// Stand-in for the ixvebex portal: the state of one DOUI request, its control values and the data of its one source.
package ixvebex.doui;

import java.util.Map;

import ixvebex.portal.serviceinterface.IServiceInterfaceRenderResponse;
import ixvebex.portal.serviceinterface.IServiceInterfaceRequest;
import ixvebex.portal.serviceinterface.IServiceInterfaceResponse;

public class DouiContext {

	private final IServiceInterfaceRequest request;

	private final IServiceInterfaceResponse response;

	private Map<String, String> controlValues;

	private Map<String, String> sourceData;

	public DouiContext(IServiceInterfaceRequest request, IServiceInterfaceResponse response) {
		this.request = request;
		this.response = response;
	}

	public IServiceInterfaceRequest getRequest() {
		return request;
	}

	public IServiceInterfaceResponse getResponse() {
		return response;
	}

	/**
	 * @return the response when it is a render response, else null
	 */
	public IServiceInterfaceRenderResponse getRenderResponse() {
		return response instanceof IServiceInterfaceRenderResponse ? (IServiceInterfaceRenderResponse) response : null;
	}

	public Map<String, String> getControlValues() {
		return controlValues;
	}

	public void setControlValues(Map<String, String> controlValues) {
		this.controlValues = controlValues;
	}

	public Map<String, String> getSourceData() {
		return sourceData;
	}

	public void setSourceData(Map<String, String> sourceData) {
		this.sourceData = sourceData;
	}

}
