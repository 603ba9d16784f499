/*
 * Session used when no user is signed in. It reports a fixed id, isSignedIn false, null for every
 * club and bonus value and an empty purchase list, and its expire and finish do nothing. It still
 * holds a profile store, so AbstractSession.clearSession saves that store.
 */
package fi.valrano.app.session2;

import fi.valrano.app.catalog.UserProfile;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import org.joda.time.LocalDate;

public class NullSession extends AbstractSession {

	public NullSession(UserProfile store) {
		super(store);
	}

	@Override
	public String getId() {
		return "ANONYMOUS_SESSION";
	}

	@Override
	public boolean isSignedIn() {
		return false;
	}

	@Override
	public void expire() {
		// do nothing
	}

	@Override
	public void finish() {
		// do nothing
	}

	@Override
	public BigDecimal getBonusBalance() {
		return null;
	}

	@Override
	public String getCurrencyCode() {
		return null;
	}

	@Override
	public Integer getDaysLeft() {
		return null;
	}

	@Override
	public Integer getCurrentLevel() {
		return null;
	}

	@Override
	public Integer getDaysTotal() {
		return null;
	}

	@Override
	public LocalDate getLevelEndDate() {
		return null;
	}

	@Override
	public Integer getTargetLevel() {
		return null;
	}

	@Override
	public LocalDate getLevelStartDate() {
		return null;
	}
	/**
	 * Returns an empty list, unlike the null of the other getters, so iterating the purchases
	 * needs no null check.
	 */
	@Override
	public List getLatestPurchases() {
		return Collections.emptyList();
	}
	@Override
	public BigDecimal getSumToTargetLevel() {
		return null;
	}

	@Override
	public BigDecimal getSumOfTargetLevel() {
		return null;
	}

	@Override
	public Integer getAchievedLevel() {
		return null;
	}
}
