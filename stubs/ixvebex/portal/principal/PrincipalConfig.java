// Stand-in for the ixvebex portal: a user of the portal.
package ixvebex.portal.principal;

import java.security.Principal;

public class PrincipalConfig implements Principal {

	private final String name;

	public PrincipalConfig(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

}
