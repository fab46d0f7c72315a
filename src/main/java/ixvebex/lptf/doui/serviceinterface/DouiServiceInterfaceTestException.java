/*
 * Unchecked-or-checked test failure type for DOUI service interface tests. Each of its four
 * constructors passes its message and cause straight to the parent ServiceInterfaceTestException.
 */
package ixvebex.lptf.doui.serviceinterface;

import ixvebex.lptf.portal.serviceinterface.ServiceInterfaceTestException;
import ixvebex.portal.stability.StableMinor;

@StableMinor(version="8.1", sinceVersion="5.6")
public class DouiServiceInterfaceTestException extends ServiceInterfaceTestException {

	private static final long serialVersionUID = 1L;

	public DouiServiceInterfaceTestException(String message) {
		super(message);
	}

	public DouiServiceInterfaceTestException(String message, Exception e) {
		super(message, e);
	}

	public DouiServiceInterfaceTestException(Throwable t) {
		super(t);
	}

	public DouiServiceInterfaceTestException(String message, Throwable t) {
		super(message, t);
	}

}
