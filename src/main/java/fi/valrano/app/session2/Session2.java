package fi.valrano.app.session2;

import fi.valrano.app.catalog.UserProfile;
import fi.valrano.app.clubs.ClubInfoData;

/**
 * Session contract that also exposes club data through ClubInfoData.
 */
public interface Session2 extends ClubInfoData {

	UserProfile getStore();

	String getId();

	boolean isAnonymous();

	void expire();

	void finish();
}
