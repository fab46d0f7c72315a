/*
 * A render response for tests that splits its work between two delegates. Cookies, properties, URL
 * creation and namespace go to a MockServiceInterfaceResponse built on the same request. Content
 * type, locale, buffering, title and the body writer go to a Spring MockRenderResponse. Body text
 * written through getWriter, or through the servlet response wrapper whose getWriter is redirected
 * here, ends up in the MockRenderResponse and is read back with getWriterOutput or
 * getResponseString. A separate "before" writer buffers into its own StringWriter, and the style
 * setters only record their arguments for the getters.
 */
package ixvebex.lptf.portal.serviceinterface;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;

import javax.portlet.CacheControl;
import javax.portlet.PortletMode;
import javax.portlet.ResourceURL;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponseWrapper;

import ixvebex.portal.DefaultPortalPrintWriter;
import ixvebex.portal.PortalException;
import ixvebex.portal.PortalPrintWriter;
import ixvebex.portal.service.ServiceException;
import ixvebex.portal.servicecontainer.ServiceContainerHttpServletResponse;
import ixvebex.portal.serviceinterface.IServiceInterfaceRenderResponseSPI;
import ixvebex.portal.serviceinterface.IServiceInterfaceRequestSPI;
import ixvebex.portal.serviceinterface.IServiceInterfaceUrl;
import ixvebex.portal.servlet.UniqueWriterController;

import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.portlet.MockRenderResponse;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;

/**
 * Mock Service Interface Render Response
 */
public class MockServiceInterfaceRenderResponse implements IMockServiceInterfaceRenderResponse,
        IServiceInterfaceRenderResponseSPI {

    /**
     * Receives cookie, property, URL and namespace calls and owns the cookie map those calls fill.
     */
    private MockServiceInterfaceResponse mockServiceInterfaceResponse;

    /**
     * Holds the body content, content type, locale, buffer size, title and committed flag behind
     * the portlet-side getters and setters.
     */
    private MockRenderResponse mockRenderResponse;

    /**
     * The three style fields are written only by applyStyle and setStyleId and read only by their
     * getters; they stay null, null and 0 until set.
     */
    private String styleFile = null;
    private String styleId = null;
    private int applyRule = 0;

    /**
     * Created on the first getWriter call and then reused, so every caller, including the servlet
     * wrapper, writes into one stream.
     */
    private PortalPrintWriter writer = null;

    /**
     * Created on first use and writes into beforeStringWriter, never into the main body.
     */
    private PortalPrintWriter beforeWriter = null;
    /**
     * Null until getBeforeWriter or getBeforeStringWriter first runs; getBeforeWriterOutput goes
     * through getBeforeWriter, so it is created before it is read.
     */
    private StringWriter beforeStringWriter = null;

    /**
     * Built once in the constructor and returned unchanged by
     * getServiceContainerHttpServletResponse.
     */
    private ServiceContainerHttpServletResponse serviceContainerHttpServletResponse;
    private IServiceInterfaceRequestSPI request;
    /**
     * Obtained once from the request's servlet request and handed to each DefaultPortalPrintWriter
     * this class creates.
     */
    private UniqueWriterController uniqueWritterController;

    public MockServiceInterfaceRenderResponse(IServiceInterfaceRequestSPI renderRequest) {
        this.request = renderRequest;
        // The response delegate gets the same request, so the URLs it builds read the page config
        // and instance ids from it.
        this.mockServiceInterfaceResponse = new MockServiceInterfaceResponse(renderRequest);
        this.mockRenderResponse = new MockRenderResponse();
        // Servlet-style code that writes to this response lands in this object's body instead of
        // the wrapped MockHttpServletResponse; wrapper methods other than getWriter still reach
        // the MockHttpServletResponse.
        this.serviceContainerHttpServletResponse = new ServiceContainerHttpServletResponse(renderRequest,
                new HttpServletResponseWrapper(new MockHttpServletResponse()) {
                    @Override
                    public PrintWriter getWriter() throws IOException {
                        // Calls back into this class's getWriter, so servlet and portlet writes
                        // share the one cached PortalPrintWriter.
                        return MockServiceInterfaceRenderResponse.this.getWriter();
                    }
                });
        this.uniqueWritterController = UniqueWriterController.getInstance(renderRequest
                .getServiceContainerHttpServletRequest());
    }

    /**
     * {@inheritDoc}
     */
    public void addCookie(Cookie cookie) {
        mockServiceInterfaceResponse.addCookie(cookie);
    }

    /**
     * {@inheritDoc}
     */
    public void addProperty(Cookie cookie) {
        mockServiceInterfaceResponse.addProperty(cookie);
    }

    /**
     * {@inheritDoc}
     */
    public void addProperty(String name, Element element) {
        mockServiceInterfaceResponse.addProperty(name, element);
    }

    /**
     * {@inheritDoc}
     */
    public void addProperty(String key, String value) {
        mockServiceInterfaceResponse.addProperty(key, value);
    }

    /**
     * {@inheritDoc}
     */
    public IServiceInterfaceUrl createActionURL() {
        return mockServiceInterfaceResponse.createActionURL();
    }

    /**
     * {@inheritDoc}
     */
    public Element createElement(String name) throws DOMException {
        return mockServiceInterfaceResponse.createElement(name);
    }

    /**
     * {@inheritDoc}
     */
    public IServiceInterfaceUrl createPortalURL() {
        return mockServiceInterfaceResponse.createPortalURL();
    }

    /**
     * {@inheritDoc}
     */
    public IServiceInterfaceUrl createRenderURL() {
        return mockServiceInterfaceResponse.createRenderURL();
    }

    /**
     * {@inheritDoc}
     */
    public void deleteCookie(Cookie cookie) {
        mockServiceInterfaceResponse.deleteCookie(cookie);
    }

    /**
     * {@inheritDoc}
     */
    public String encodeURL(String path) {
        return mockServiceInterfaceResponse.encodeURL(path);
    }

    /**
     * {@inheritDoc}
     */
    public Map<String, Cookie> getCookieMap() {
        return mockServiceInterfaceResponse.getCookieMap();
    }

    /**
     * {@inheritDoc}
     */
    public String getNamespace() {
        return mockServiceInterfaceResponse.getNamespace();
    }

    /**
     * {@inheritDoc}
     */
    public void setNamespace(String namespace) {
        mockServiceInterfaceResponse.setNamespace(namespace);
    }

    /**
     * {@inheritDoc}
     */
    public void setProperty(String key, String value) {
        mockServiceInterfaceResponse.setProperty(key, value);
    }

    /**
     * {@inheritDoc}
     */
    public ResourceURL createResourceURL() {
        // Portlet 2.0 calls fail at once with UnsupportedOperationException.
        throw new UnsupportedOperationException("Portlet 2.0 operations are not supported");
    }

    /**
     * {@inheritDoc}
     */
    public void flushBuffer() {
        mockRenderResponse.flushBuffer();
    }

    /**
     * {@inheritDoc}
     */
    public int getBufferSize() {
        return mockRenderResponse.getBufferSize();
    }

    /**
     * {@inheritDoc}
     */
    public CacheControl getCacheControl() {
        throw new UnsupportedOperationException("Portlet 2.0 operations are not supported");
    }

    /**
     * {@inheritDoc}
     */
    public String getCharacterEncoding() {
        // Always UTF-8, whatever was passed to setContentType or setLocale; the mock render
        // response is not consulted.
        return "UTF-8";
    }

    /**
     * @see ixvebex.lptf.portal.serviceinterface.IMockServiceInterfaceRenderResponse#getWriterOutput()
     */
    public String getWriterOutput() throws UnsupportedEncodingException {
        // Returns everything written so far to the mock render response; the content is not
        // cleared, so a second call returns it again along with anything written since.
        String content = mockRenderResponse.getContentAsString();

        //Reset the committed flag.
        mockRenderResponse.setCommitted(false);

        // Clearing the committed flag above means reading the output leaves isCommitted reporting
        // false.
        return content;
    }

    /**
     * {@inheritDoc}
     */
    public String getContentType() {
        return mockRenderResponse.getContentType();
    }

    /**
     * {@inheritDoc}
     */
    public Locale getLocale() {
        return mockRenderResponse.getLocale();
    }

    /**
     * {@inheritDoc}
     */
    public OutputStream getPortletOutputStream() throws IOException {
        return mockRenderResponse.getPortletOutputStream();
    }

    /**
     * {@inheritDoc}
     */
    public String getTitle() {
        return mockRenderResponse.getTitle();
    }

    /**
     * {@inheritDoc}
     */
    public PortalPrintWriter getWriter() throws UnsupportedEncodingException {
        if (writer == null) {
            // The mock's writer is wrapped once, and later calls return the same instance.
            writer = new DefaultPortalPrintWriter(mockRenderResponse.getWriter(), uniqueWritterController);
        }
        return writer;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isCommitted() {
        // Reflects the mock's flag, which getWriterOutput and getResponseString set back to false.
        return mockRenderResponse.isCommitted();
    }

    /**
     * {@inheritDoc}
     */
    public void reset() {
        // Only the mock is reset; the cached writer field is kept as it is.
        mockRenderResponse.reset();
    }

    /**
     * {@inheritDoc}
     */
    public void resetBuffer() {
        mockRenderResponse.resetBuffer();
    }

    /**
     * {@inheritDoc}
     */
    public void setBufferSize(int bufferSize) {
        mockRenderResponse.setBufferSize(bufferSize);
    }

    /**
     * {@inheritDoc}
     */
    public void setContentType(String contentType) {
        mockRenderResponse.setContentType(contentType);
    }

    /**
     * {@inheritDoc}
     */
    public void setLocale(Locale locale) {
        mockRenderResponse.setLocale(locale);
    }

    /**
     * {@inheritDoc}
     */
    public void setNextPossiblePortletModes(Collection<PortletMode> portletModes) {
        throw new UnsupportedOperationException("Portlet 2.0 operations are not supported");

    }

    /**
     * {@inheritDoc}
     */
    public void setTitle(String title) {
        mockRenderResponse.setTitle(title);
    }

    /**
     * {@inheritDoc}
     */
    public void applyStyle(int applyRule, String styleFile) throws ServiceException, PortalException {
        // Only records the arguments; no style is applied here, and the values surface through
        // getStyleFile and getStyleApplyRule.
        this.styleFile = styleFile;
        this.applyRule = applyRule;
    }

    /**
     * {@inheritDoc}
     */
    public String getBeforeWriterOutput() throws IOException {
        // Flushing through getBeforeWriter creates both writers if needed and pushes buffered text
        // into the StringWriter before it is read; it yields an empty string if nothing was
        // written, and the text accumulates across calls.
        getBeforeWriter().flush();
        return beforeStringWriter.toString();
    }

    /**
     * {@inheritDoc}
     */
    public PortalPrintWriter getBeforeWriter() throws IOException {
        if (beforeWriter == null) {
            // Goes through getBeforeStringWriter so the backing buffer exists before it is
            // wrapped.
            beforeWriter = new DefaultPortalPrintWriter(getBeforeStringWriter(), uniqueWritterController);
        }
        return beforeWriter;
    }

    /**
     * Lazily creates the string writer that backs the before writer.
     * @return the before string writer
     */
    private StringWriter getBeforeStringWriter() {
        // getBeforeWriter relies on this to create the buffer on first use.
        if (beforeStringWriter == null) {
            beforeStringWriter = new StringWriter();
        }
        return beforeStringWriter;
    }

    /* (non-Javadoc)
     * @see ixvebex.lptf.portal.serviceinterface.IMockServiceInterfaceRenderResponse#isCommited()
     */
    @Deprecated
    public boolean isCommited() {
        // Alias that delegates to isCommitted.
        return isCommitted();
    }

    /**
     * @see ixvebex.lptf.portal.serviceinterface.IMockServiceInterfaceRenderResponse#setStyleId(java.lang.String)
     */
    public void setStyleId(String styleId) throws ServiceException, PortalException {
        // Only stored; read back by getStyleId.
        this.styleId = styleId;
    }

    public String getStyleId() {
        return this.styleId;
    }

    public String getStyleFile() {
        return this.styleFile;
    }

    public int getStyleApplyRule() {
        return this.applyRule;
    }

    /**
     * Gets the servlet response
     * @return the servlet response for this request, which writes to this response's writer
     */
    public ServiceContainerHttpServletResponse getServiceContainerHttpServletResponse() {
        // The same instance for the whole life of this response; its getWriter feeds the shared
        // body writer.
        return serviceContainerHttpServletResponse;
    }

    /**
     * @see ixvebex.lptf.portal.serviceinterface.IMockServiceInterfaceRenderResponse#getResponseString()
     */
    public String getResponseString() {
        try {
            // Same read as getWriterOutput, including the committed-flag reset, with the checked
            // encoding exception wrapped in a RuntimeException so callers need no throws clause.
            return getWriterOutput();
        }
        catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
