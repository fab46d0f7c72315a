// Stand-in for the ixvebex portal: marks an API that stays stable across minor versions.
package ixvebex.portal.stability;

public @interface StableMinor {

	String version();

	String sinceVersion();

}
