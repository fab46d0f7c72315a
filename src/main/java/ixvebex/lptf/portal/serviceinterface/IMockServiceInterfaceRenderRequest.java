/*
 * Render request for tests that adds setters for three boolean flags: saving XML, page cached in a
 * file, and printing.
 */
package ixvebex.lptf.portal.serviceinterface;

import ixvebex.portal.serviceinterface.IServiceInterfaceRenderRequest;
import ixvebex.portal.stability.StableMinor;

@StableMinor(version = "8.1", sinceVersion = "5.6")
public interface IMockServiceInterfaceRenderRequest extends IMockServiceInterfaceRequest, IServiceInterfaceRenderRequest
{
  public void setSaveXml(boolean saveXml);
  
  public void setPageCachedInFile(boolean pageInCache);  
  
  public void setPrinting(boolean printing);
}
