// Stand-in for the ixvebex portal: finds the users of the portal.
package ixvebex.portal.principal;

import ixvebex.portal.authentication.SessionConfig;
import ixvebex.util.ITransaction;

public class PrincipalManager {

	public PrincipalConfig get(SessionConfig session, String userId, ITransaction transaction) {
		return new PrincipalConfig(userId);
	}

}
