// Stand-in for the ixvebex portal: a failure of a service.
package ixvebex.portal.service;

import ixvebex.portal.PortalException;

public class ServiceException extends PortalException {

	private static final long serialVersionUID = 1L;

	public ServiceException(String message) {
		super(message);
	}

}
