// Stand-in for the ixvebex portal: the response of an action.
package ixvebex.portal.serviceinterface;

import java.util.Map;

import javax.portlet.ActionResponse;

public interface IServiceInterfaceActionResponse extends IServiceInterfaceResponse, ActionResponse {

	@Deprecated
	String[] getRenderParameter(String key);

	@Deprecated
	Map<String, String[]> getRenderParameters();

}
