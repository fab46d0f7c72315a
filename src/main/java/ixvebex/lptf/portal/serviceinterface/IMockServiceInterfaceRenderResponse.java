/*
 * Render response for tests that exposes what a render produced: title, style id, style file,
 * style apply rule, and the text written before and through the writer. It also adds a locale
 * setter; both output getters may throw I/O or encoding exceptions.
 */
package ixvebex.lptf.portal.serviceinterface;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

import ixvebex.portal.serviceinterface.IServiceInterfaceRenderResponse;
import ixvebex.portal.stability.StableMinor;

@StableMinor(version = "8.1", sinceVersion = "5.6")
public interface IMockServiceInterfaceRenderResponse extends IMockServiceInterfaceResponse, IServiceInterfaceRenderResponse
{
  String getTitle();
  
  void setLocale(Locale locale);
  
  String getStyleId();
  
  String getStyleFile();
  
  int getStyleApplyRule();
  
  String getBeforeWriterOutput() throws IOException;
  
  String getWriterOutput() throws UnsupportedEncodingException;  
}
