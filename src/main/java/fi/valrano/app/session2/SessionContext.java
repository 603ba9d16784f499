/*
 * Contract for managing the session lifecycle: starting and ending it, reaching the current
 * Session2, tokens and services, and asking about login state.
 */
package fi.valrano.app.session2;

import fi.valrano.app.session.SessionViewModel;

public interface SessionContext {

	void start();

	Session2 getSession();

	boolean isActive();

	void end();

	SessionViewModel getTokens();

	Object getService(Class<?> serviceClass);

	void reset();

	void refresh();

	boolean isAllowed(String loginFailedAction);

	boolean isLoggedIn();

	boolean isGuest();

	public interface SessionMarker {}
	public interface SessionSupplier {
		Session2 get();
	}
}
