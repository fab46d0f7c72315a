// Stand-in for the ixvebex portal: what the portal itself sets on an action response.
package ixvebex.portal.serviceinterface;

public interface IServiceInterfaceActionResponseSPI extends IServiceInterfaceActionResponse {

	void setStatusInternal(int statusCode, String message);

}
