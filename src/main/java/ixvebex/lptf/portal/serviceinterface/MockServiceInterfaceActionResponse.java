/*
 * Serves as a test double for an action response by splitting the work between two objects that
 * share no state. Cookies, properties, DOM elements, URL creation, URL encoding and the namespace
 * go to a MockServiceInterfaceResponse built from the action request. Portlet mode, window state,
 * redirects, render parameters and events go to a Spring MockActionResponse. A value written
 * through one half can only be read back through that same half. Status codes are discarded, so a
 * test cannot check them.
 */
package ixvebex.lptf.portal.serviceinterface;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

import javax.portlet.PortletMode;
import javax.portlet.PortletModeException;
import javax.portlet.WindowState;
import javax.portlet.WindowStateException;
import javax.servlet.http.Cookie;
import javax.xml.namespace.QName;

import ixvebex.portal.serviceinterface.IServiceInterfaceActionRequest;
import ixvebex.portal.serviceinterface.IServiceInterfaceActionResponseSPI;
import ixvebex.portal.serviceinterface.IServiceInterfaceUrl;

import org.springframework.mock.web.portlet.MockActionResponse;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;

/**
 * Silences the deprecation warnings raised by the two deprecated render-parameter getters near the
 * end of the class.
 */
@SuppressWarnings("deprecation")
class MockServiceInterfaceActionResponse
	implements IMockServiceInterfaceActionResponse, IServiceInterfaceActionResponseSPI
{
	/**
	 * Created once in the constructor from the action request; it holds all cookie, property and
	 * URL state for this response.
	 */
	private MockServiceInterfaceResponse mockServiceInterfaceResponse;
	/**
	 * Created empty in the constructor; it holds all portlet-level action state (mode, window
	 * state, redirect, render parameters, events) that tests set and then inspect.
	 */
	private MockActionResponse mockActionResponse;
	
	/**
	 * The action request is passed only to the service-interface half; the Spring half starts with
	 * none of the request's data.
	 */
	public MockServiceInterfaceActionResponse(IServiceInterfaceActionRequest actionRequest)
	{
		this.mockServiceInterfaceResponse = new MockServiceInterfaceResponse(actionRequest);
		
		this.mockActionResponse = new MockActionResponse();
	}
	
	public void addCookie(Cookie cookie)
	{
		this.mockServiceInterfaceResponse.addCookie(cookie);
	}

	public void addProperty(Cookie cookie)
	{
		this.mockServiceInterfaceResponse.addProperty(cookie);
	}
	
	public void addProperty(String name, Element element)
	{
		this.mockServiceInterfaceResponse.addProperty(name, element);
	}

	public void addProperty(String key, String value)
	{
		this.mockServiceInterfaceResponse.addProperty(key, value);
	}

	public IServiceInterfaceUrl createActionURL()
	{
		return this.mockServiceInterfaceResponse.createActionURL();
	}
	
	public Element createElement(String name)
		throws DOMException
	{
		return this.mockServiceInterfaceResponse.createElement(name);
	}
	
	public IServiceInterfaceUrl createPortalURL()
	{
		return this.mockServiceInterfaceResponse.createPortalURL();
	}
	
	public IServiceInterfaceUrl createRenderURL()
	{
		return this.mockServiceInterfaceResponse.createRenderURL();
	}
	
	public void deleteCookie(Cookie cookie)
	{
		this.mockServiceInterfaceResponse.deleteCookie(cookie);
	}
	
	public String encodeURL(String path)
	{
		return this.mockServiceInterfaceResponse.encodeURL(path);
	}
	
	public Map<String, Cookie> getCookieMap()
	{
		return this.mockServiceInterfaceResponse.getCookieMap();
	}
	
	public String getNamespace()
	{
		return this.mockServiceInterfaceResponse.getNamespace();
	}
	
	public void setNamespace(String namespace)
	{
		this.mockServiceInterfaceResponse.setNamespace(namespace);
	}
	
	public void setProperty(String key, String value)
	{
		this.mockServiceInterfaceResponse.setProperty(key, value);
	}

	/**
	 * Returns what setPortletMode last stored on the Spring mock, not the mode of the request.
	 */
	public PortletMode getPortletMode()
	{
		return this.mockActionResponse.getPortletMode();
	}
	
	/**
	 * Returns the location recorded by either sendRedirect overload, so a test can check where the
	 * action redirected.
	 */
	public String getRedirectedURL() 
	{
		return this.mockActionResponse.getRedirectedUrl();
	}

	public Map<String, String[]> getRenderParameterMap()
	{
		return this.mockActionResponse.getRenderParameterMap();
	}
	
	public WindowState getWindowState()
	{
		return this.mockActionResponse.getWindowState();
	}
	
	public void removePublicRenderParameter(String name)
	{
		this.mockActionResponse.removePublicRenderParameter(name);
	}
	
	public void sendRedirect(String location, String renderUrlParamName)
		throws IOException
	{
		this.mockActionResponse.sendRedirect(location, renderUrlParamName);
	}
	
	public void sendRedirect(String location)
		throws IOException
	{
		this.mockActionResponse.sendRedirect(location);
	}
	
	public void setEvent(QName name, Serializable value)
	{
		this.mockActionResponse.setEvent(name, value);
	}
	
	public void setEvent(String name, Serializable value)
	{
		this.mockActionResponse.setEvent(name, value);
	}
	
	public void setPortletMode(PortletMode portletMode)
		throws PortletModeException
	{
		this.mockActionResponse.setPortletMode(portletMode);
	}
	
	public void setRenderParameter(String key, String value)
	{
		this.mockActionResponse.setRenderParameter(key, value);
	}

	public void setRenderParameter(String key, String[] values)
	{
		this.mockActionResponse.setRenderParameter(key, values);
	}
	
	public void setRenderParameters(Map<String, String[]> parameters)
	{
		this.mockActionResponse.setRenderParameters(parameters);
	}
	
	public void setWindowState(WindowState windowState)
		throws WindowStateException
	{
		this.mockActionResponse.setWindowState(windowState);
	}
	
	@Deprecated
	public String[] getRenderParameter(String key)
	{
		// This goes through the Spring mock's render parameter map, so a key that was never set
		// gives null rather than an empty array.
		return this.getRenderParameterMap().get(key);
	}
	
	@Deprecated
	public Map<String,String[]> getRenderParameters()
	{
		// Returns the same map as getRenderParameterMap, kept under the deprecated name.
		return this.getRenderParameterMap();
	}
	
	/**
	 * Neither the code nor the message is stored in either delegate, so there is no getter to read
	 * them back.
	 */
	public void setStatusInternal(int statusCode, String message)
	{
		// ignore
	}
	
}
