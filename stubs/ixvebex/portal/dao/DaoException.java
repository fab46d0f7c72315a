// Stand-in for the ixvebex portal: a failure of the portal's data access.
package ixvebex.portal.dao;

import ixvebex.portal.PortalException;

public class DaoException extends PortalException {

	private static final long serialVersionUID = 1L;

	public DaoException(String message) {
		super(message);
	}

}
