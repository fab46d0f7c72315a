// Stand-in for the ixvebex portal: the session of a user, current on this thread while it is impersonated.
package ixvebex.portal.authentication;

import java.util.Locale;

public class SessionConfig {

	static final ThreadLocal<SessionConfig> current = new ThreadLocal<SessionConfig>();

	private final String userId;

	private final Locale locale;

	/** the session that was current before this one */
	final SessionConfig previous;

	SessionConfig(String userId, Locale locale, SessionConfig previous) {
		this.userId = userId;
		this.locale = locale;
		this.previous = previous;
	}

	public static SessionConfig getCurrentSessionConfig() {
		return current.get();
	}

	public String getUserId() {
		return userId;
	}

	public Locale getLocale() {
		return locale;
	}

}
