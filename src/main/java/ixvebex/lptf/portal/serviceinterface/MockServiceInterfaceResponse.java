/*
 * Keeps cookies in a map keyed by name and builds service container URLs aimed at the current
 * service interface instance. Page and instance ids come from the request passed to the
 * constructor. Adding and deleting a cookie both store into the map, so a later cookie with the
 * same name replaces the earlier one. The request must carry a page config and a service interface
 * instance config before createActionURL or createRenderURL is called.
 */
package ixvebex.lptf.portal.serviceinterface;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.Cookie;

import ixvebex.portal.servicecontainer.ServiceContainerUrl;
import ixvebex.portal.serviceinterface.IServiceInterfaceRequest;
import ixvebex.portal.serviceinterface.IServiceInterfaceUrl;

import org.springframework.mock.web.portlet.MockPortletResponse;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;

/**
 * Mock Service Interface Response
 */
class MockServiceInterfaceResponse extends MockPortletResponse implements
		IMockServiceInterfaceResponse {

	/**
	 * Read on every URL creation, so changes made to the request after construction show up in
	 * later URLs.
	 */
	protected final IServiceInterfaceRequest mockServiceInterfaceRequest;

	private Map<String, Cookie> cookieMap;

	public MockServiceInterfaceResponse(IServiceInterfaceRequest mockServiceInterfaceRequest) {
		this.mockServiceInterfaceRequest = mockServiceInterfaceRequest;
		this.cookieMap = new HashMap<String, Cookie>();
	}

	/**
	 * {@inheritDoc}
	 */
	public void addCookie(Cookie cookie) {
		// A cookie with an existing name replaces the stored one; a null cookie fails at getName.
		cookieMap.put(cookie.getName(), cookie);
	}

	/**
	 * {@inheritDoc}
	 */
	public void deleteCookie(Cookie cookie) {
		// Deletion is recorded as the caller's own cookie object, changed to max age 0, replacing
		// any stored cookie of that name.
		cookie.setMaxAge(0);
		cookieMap.put(cookie.getName(), cookie);
	}

	/**
	 * {@inheritDoc}
	 */
	public Map<String, Cookie> getCookieMap() {
		// Returns the live field, so changes made by the caller show in later reads.
		return (this.cookieMap);
	}

	/**
	 * {@inheritDoc}
	 */
	public void addProperty(Cookie cookie) {
		throw new UnsupportedOperationException(
				"Portlet 2.0 operations are not supported");
	}

	/**
	 * {@inheritDoc}
	 */
	public void addProperty(String name, Element element) {
		throw new UnsupportedOperationException(
				"Portlet 2.0 operations are not supported");
	}

	/**
	 * {@inheritDoc}
	 */
	public Element createElement(String name) throws DOMException {
		throw new UnsupportedOperationException(
				"Portlet 2.0 operations are not supported");
	}

	/**
	 * {@inheritDoc}
	 */
	public IServiceInterfaceUrl createActionURL() {
		// Type 1 is used here, while createRenderURL and createPortalURL pass 0.
		IServiceInterfaceUrl serviceContainerUrl = createServiceInterfaceURL(1);
		serviceContainerUrl
				.setPageId(mockServiceInterfaceRequest.getPageConfig().getId());
		// The channel id is added only when the page type equals 1.
		if (mockServiceInterfaceRequest.getPageConfig().getType() == 1)
			serviceContainerUrl
					.setChannelId(mockServiceInterfaceRequest.getPageConfig().getChannelId());
		// targets the URL at the current service interface instance
		serviceContainerUrl.setTargetScope(4,
				mockServiceInterfaceRequest.getServiceInterfaceInstanceId());
		// The caller instance id is forwarded as the lumCII parameter only when one is set.
		if (mockServiceInterfaceRequest.getCallerServiceInterfaceInstanceId() != null) {
			serviceContainerUrl.setParameter("lumCII", mockServiceInterfaceRequest.getCallerServiceInterfaceInstanceId());
		}
    		return serviceContainerUrl;
	}
	
	/**
	 * Creates a Mock Service Container URL.
	 * @param urlType the type of the URL to create
	 * @return the created URL
	 */
	protected IServiceInterfaceUrl createServiceInterfaceURL(int urlType) {
		// Both URL builders go through this factory method, so a subclass can override it to
		// supply another URL object.
		return new ServiceContainerUrl(urlType);
	}

	/**
	 * {@inheritDoc}
	 */
	public IServiceInterfaceUrl createPortalURL() {
		// Only the type is set; unlike createRenderURL, no page, channel, scope or parameter is
		// added.
		return createServiceInterfaceURL(0);
	}

	/**
	 * {@inheritDoc}
	 */
	public IServiceInterfaceUrl createRenderURL() {
		// Same steps as createActionURL apart from the URL type.
		IServiceInterfaceUrl serviceContainerUrl = createServiceInterfaceURL(0);
		serviceContainerUrl
				.setPageId(mockServiceInterfaceRequest.getPageConfig().getId());
		if (mockServiceInterfaceRequest.getPageConfig().getType() == 1)
			serviceContainerUrl
					.setChannelId(mockServiceInterfaceRequest.getPageConfig().getChannelId());
		// targets the URL at the current service interface instance
		serviceContainerUrl.setTargetScope(4,
				mockServiceInterfaceRequest.getServiceInterfaceInstanceId());
		if (mockServiceInterfaceRequest.getCallerServiceInterfaceInstanceId() != null) {
			serviceContainerUrl.setParameter("lumCII", mockServiceInterfaceRequest.getCallerServiceInterfaceInstanceId());
		}
		return serviceContainerUrl;
	}
}
