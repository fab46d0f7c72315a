// Stand-in for the ixvebex portal: a file under a base folder.
package ixvebex.portal.filesystem;

import java.io.File;

public class PortalFile extends File {

	private static final long serialVersionUID = 1L;

	public PortalFile(PortalFilePath path) {
		super(path.getFullPath());
	}

}
