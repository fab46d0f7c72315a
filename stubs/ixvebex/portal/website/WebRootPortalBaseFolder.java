// Stand-in for the ixvebex portal: the web root, the folder it is given or else the working directory.
package ixvebex.portal.website;

import ixvebex.portal.filesystem.IPortalBaseFolder;

public class WebRootPortalBaseFolder implements IPortalBaseFolder {

	private final String path;

	public WebRootPortalBaseFolder(String path) {
		this.path = path != null ? path : System.getProperty("user.dir");
	}

	public String getPath() {
		return path;
	}

}
