// Stand-in for the ixvebex portal: the portal's logger.
package ixvebex.util.log;

public interface ILogger {

	void error(String message, Throwable t);

}
