/*
 * Base for sessions that hold a user profile store. clearSession saves the store before calling
 * the subclass's expire.
 */
package fi.valrano.app.session2;

import fi.valrano.app.catalog.UserProfile;

public abstract class AbstractSession implements Session2 {

	private final UserProfile store;

	public AbstractSession(UserProfile store) {
		this.store = store;
	}

	public void clearSession() {
		getStore().save();
		expire();
	}

	public UserProfile getStore() {
		return store;
	}

}
