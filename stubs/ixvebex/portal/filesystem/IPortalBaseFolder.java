// Stand-in for the ixvebex portal: a folder that the portal's files lie under.
package ixvebex.portal.filesystem;

public interface IPortalBaseFolder {

	String getPath();

}
