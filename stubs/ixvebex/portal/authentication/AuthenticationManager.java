// Stand-in for the ixvebex portal: makes a user's session current on this thread; impersonations nest.
package ixvebex.portal.authentication;

import java.util.Locale;

public class AuthenticationManager {

	public SessionConfig impersonate(String userId) {
		SessionConfig session = new SessionConfig(userId, Locale.getDefault(), SessionConfig.getCurrentSessionConfig());
		SessionConfig.current.set(session);
		return session;
	}

	public void endImpersonation(SessionConfig session) {
		SessionConfig.current.set(session.previous);
	}

}
