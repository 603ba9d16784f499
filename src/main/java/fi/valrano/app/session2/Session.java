/*
 * Session for a signed-in user, identified by a token, that answers club and bonus queries from a
 * ClubInfoStore. Each getter returns the store's value only while the store is not empty, and null
 * otherwise. expire asks the store to reload club info and finish asks it to request the bonus.
 * AbstractSession.clearSession saves the profile and then calls expire.
 */
package fi.valrano.app.session2;

import fi.valrano.app.TextDefaults;
import fi.valrano.app.catalog.RemoteProfile;
import fi.valrano.app.clubs.AbstractClubInfoState;
import fi.valrano.app.clubs.ClubInfoStore;
import fi.valrano.app.util2.NullSafe;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.joda.time.LocalDate;

public class Session extends AbstractSession {

	private final String sessionId;
	/**
	 * Typed as the abstract state though built from a ClubInfoStore; only its emptiness check,
	 * getters and request methods are used.
	 */
	private final AbstractClubInfoState delegate;

	public Session(String sessionId, RemoteProfile store, ClubInfoStore clubInfoStore) {
		super(store);
		this.sessionId = sessionId;
		this.delegate = clubInfoStore;
	}

	public String getSessionId() {
		return sessionId;
	}

	@Override
	public String toString() {
		String id = NullSafe.nullToEmptyString(sessionId);
		// Shows at most the first five characters: a token abcdef12 prints as (abcde..) and a null
		// token as (..).
		return String.format("(%s..)", id.substring(0, Math.min(id.length(), 5)));
	}

	@Override
	public BigDecimal getBonusBalance() {
		return !delegate.isEmpty() ? delegate.getBonusBalance() : null;
	}

	@Override
	public String getCurrencyCode() {
		return !delegate.isEmpty() ? delegate.getCurrencyCode() : null;
	}

	@Override
	public Integer getDaysLeft() {
		return !delegate.isEmpty() ? delegate.getDaysLeft() : null;
	}

	@Override
	public Integer getCurrentLevel() {
		return !delegate.isEmpty() ? delegate.getCurrentLevel() : null;
	}

	@Override
	public Integer getDaysTotal() {
		return !delegate.isEmpty() ? delegate.getDaysTotal() : null;
	}

	@Override
	public LocalDate getLevelEndDate() {
		return !delegate.isEmpty() ? delegate.getLevelEndDate() : null;
	}

	@Override
	public Integer getTargetLevel() {
		return !delegate.isEmpty() ? delegate.getTargetLevel() : null;
	}

	@Override
	public LocalDate getLevelStartDate() {
		return !delegate.isEmpty() ? delegate.getLevelStartDate() : null;
	}

	@Override
	public List getLatestPurchases() {
		// The outer wrap turns a null list from a non-empty store into an empty one.
		return NullSafe.nullToEmptyList(!delegate.isEmpty() ? delegate.getLatestPurchases() : Collections.emptyList());
	}

	// Stable id derived from the session token, so the token itself is not exposed
	@Override
	public String getId() {
		// A name-based UUID is the MD5 hash of the salted token in UTF-8, so one token always maps
		// to the same id.
		return UUID.nameUUIDFromBytes(("SESSION_ID_SALT" + sessionId).getBytes(TextDefaults.getUTF_8())).toString();
	}

	@Override
	public boolean isSignedIn() {
		return true;
	}
	@Override
	public BigDecimal getSumToTargetLevel() {
		return !delegate.isEmpty() ? delegate.getSumToTargetLevel() : null;
	}

	@Override
	public BigDecimal getSumOfTargetLevel() {
		return !delegate.isEmpty() ? delegate.getSumOfTargetLevel() : null;
	}

	@Override
	public void expire() {
		delegate.requestClubInfo();
	}

	@Override
	public Integer getAchievedLevel() {
		return !delegate.isEmpty() ? delegate.getAchievedLevel() : null;
	}

	@Override
	public void finish() {
		delegate.requestBonus();
	}
}
