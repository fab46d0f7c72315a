package ixvebex.lptf.portal.serviceinterface;

import ixvebex.portal.stability.StableMinor;

/**
 * Service Interface Test Exception
 */
@StableMinor(sinceVersion = "5.6", version = "8.1")
public class ServiceInterfaceTestException extends RuntimeException {
	/**
	 * The exception is unchecked, so tests and setup code need not declare it. The fixed serial
	 * version keeps the serialized form stable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 * @param s The Message to be displayed
	 */
	public ServiceInterfaceTestException(String s) {
		super(s);
	}
	
	/**  Constructor
	 * @param s The Message to be displayed
	 * @param e the Exception error
	 */
	public ServiceInterfaceTestException(String s, Exception e) {
		super(s, e);
	}
	
	/**
	 * Constructor
	 * @param t the cause
	 */
	public ServiceInterfaceTestException(Throwable t) {
		super(t);
	}
	
	/**
	 * Constructor
	 * @param message the message
	 * @param cause the cause
	 */
	public ServiceInterfaceTestException(String message, Throwable cause) {
		super(message, cause);
	}
}
