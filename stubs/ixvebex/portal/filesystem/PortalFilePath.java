// Stand-in for the ixvebex portal: the path of a file under a base folder.
package ixvebex.portal.filesystem;

import java.io.File;

public class PortalFilePath {

	private final String fullPath;

	public PortalFilePath(IPortalBaseFolder baseFolder, String path) {
		this.fullPath = new File(baseFolder.getPath(), path).getPath();
	}

	public String getFullPath() {
		return fullPath;
	}

}
