// Stand-in for the ixvebex portal: a portal writer that writes to the writer it is given.
package ixvebex.portal;

import java.io.Writer;

import ixvebex.portal.servlet.UniqueWriterController;

public class DefaultPortalPrintWriter extends PortalPrintWriter {

	public DefaultPortalPrintWriter(Writer out, UniqueWriterController uniqueWriterController) {
		super(out);
	}

}
