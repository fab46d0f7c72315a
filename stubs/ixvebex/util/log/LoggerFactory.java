// Stand-in for the ixvebex portal: gives loggers that hand on to java.util.logging.
package ixvebex.util.log;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LoggerFactory {

	public static ILogger getLogger(Class<?> type) {
		final Logger logger = Logger.getLogger(type.getName());
		return new ILogger() {
			public void error(String message, Throwable t) {
				logger.log(Level.SEVERE, message, t);
			}
		};
	}

}
