package fi.valrano.app.session2;

import fi.valrano.app.catalog.UserProfile;
import fi.valrano.app.clubs.ClubInfoData;

/**
 * Session contract that also exposes club data through ClubInfoData.
 */
public interface Session2 extends ClubInfoData {

	UserProfile getStore();

	String getId();

	boolean isSignedIn();

	/**
	 * Callers also ask whether the session is authenticated, valid or active: each is the answer of
	 * isSignedIn, which a signed-in Session gives as true and NullSession as false.
	 */
	default boolean isAuthenticated() {
		return isSignedIn();
	}

	default boolean isValid() {
		return isSignedIn();
	}

	default boolean isActive() {
		return isSignedIn();
	}

	void expire();

	void finish();
}
