// Stand-in for the ixvebex portal: portal helpers.
package ixvebex.util;

import java.util.UUID;

public class PortalUtil {

	/**
	 * @return a new id of 32 upper-case hexadecimal characters
	 */
	public static String generateNewGuid() {
		return UUID.randomUUID().toString().replace("-", "").toUpperCase();
	}

}
