// Stand-in for the ixvebex portal: the request of an action.
package ixvebex.portal.serviceinterface;

import javax.portlet.ActionRequest;

public interface IServiceInterfaceActionRequest extends IServiceInterfaceRequest, ActionRequest {

}
