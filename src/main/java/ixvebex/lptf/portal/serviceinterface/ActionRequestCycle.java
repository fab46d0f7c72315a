/*
 * Pairs one mock action request with a mock action response and runs the action phase of the
 * inherited serviceInterface against that pair.
 */
package ixvebex.lptf.portal.serviceinterface;

import ixvebex.portal.PortalException;

public class ActionRequestCycle extends RequestCycle implements IActionRequestCycle
{
  private IMockServiceInterfaceActionRequest request = new MockServiceInterfaceActionRequest();

  /**
   * Declared after request because field initializers run in textual order, so the response
   * receives a non-null request.
   */
  private IMockServiceInterfaceActionResponse response = new MockServiceInterfaceActionResponse(request);

  @Override
  public IMockServiceInterfaceActionRequest getRequest()
  {
    return request;
  }

  @Override
  public IMockServiceInterfaceActionResponse getResponse()
  {
    return response;
  }

  @Override
  public void processAction() throws PortalException
  {
    serviceInterface.processAction(getRequest(), getResponse());
  }
}
