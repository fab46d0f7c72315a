// Stand-in for the ixvebex portal: the request of a render.
package ixvebex.portal.serviceinterface;

import javax.portlet.RenderRequest;

public interface IServiceInterfaceRenderRequest extends IServiceInterfaceRequest, RenderRequest {

	boolean getSaveXml();

	boolean isPageCachedInFile();

	boolean isPrinting();

}
