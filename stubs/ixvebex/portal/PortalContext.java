// Stand-in for the ixvebex portal: the modes a portal request is made in.
package ixvebex.portal;

public interface PortalContext {

	int MODE_USER = 0;

}
