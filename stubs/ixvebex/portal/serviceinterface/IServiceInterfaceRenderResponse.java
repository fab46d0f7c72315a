// Stand-in for the ixvebex portal: the response of a render.
package ixvebex.portal.serviceinterface;

import java.io.IOException;

import javax.portlet.RenderResponse;

import ixvebex.portal.PortalException;
import ixvebex.portal.PortalPrintWriter;
import ixvebex.portal.service.ServiceException;

public interface IServiceInterfaceRenderResponse extends IServiceInterfaceResponse, RenderResponse {

	PortalPrintWriter getBeforeWriter() throws IOException;

	void setStyleId(String styleId) throws ServiceException, PortalException;

	void applyStyle(int applyRule, String styleFile) throws ServiceException, PortalException;

}
