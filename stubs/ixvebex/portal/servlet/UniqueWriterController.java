// Stand-in for the ixvebex portal: controls the writers of one request; the stand-in has nothing to control.
package ixvebex.portal.servlet;

import javax.servlet.http.HttpServletRequest;

public class UniqueWriterController {

	public static UniqueWriterController getInstance(HttpServletRequest request) {
		return new UniqueWriterController();
	}

}
