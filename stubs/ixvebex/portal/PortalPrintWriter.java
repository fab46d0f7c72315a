// Stand-in for the ixvebex portal: the writer that a service interface writes its markup to.
package ixvebex.portal;

import java.io.PrintWriter;
import java.io.Writer;

public abstract class PortalPrintWriter extends PrintWriter {

	protected PortalPrintWriter(Writer out) {
		super(out);
	}

}
