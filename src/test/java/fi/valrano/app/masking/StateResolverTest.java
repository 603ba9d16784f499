/*
 * Checks the resolvers that decide whether a stored offline card state gets replaced.
 * PersistResolver applies when the card changes, ExpiredStateResolver when the stored value is
 * past its age limit, and UpdateResolver when the value is old enough to refresh and newer data is
 * available. Each resolver answers isApplicable first, then gives a ResolverResult holding the
 * state to keep and whether it must be written.
 */
package fi.valrano.app.masking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.joda.time.LocalDateTime;
import org.junit.Test;

public class StateResolverTest {

    /** Kept 240 hours, refreshed after 24. */
    private final AgingProperties aging = new AgingProperties(240);
    /**
     * The clock is read once per test, so card(..., 0) and equal hour counts give equal
     * timestamps.
     */
    private final LocalDateTime now = LocalDateTime.now();

    private OfflineAccountState card(String number, int hoursAgo) {
        return new OfflineAccountState(number, now.minusHours(hoursAgo));
    }

    @Test
    public void aChangedCardIsStoredAtOnce() {
        OfflineAccountState stored = card("1111", 1);
        OfflineAccountState loggedOut = new OfflineAccountState();
        // An empty, logged-out state compared with a stored card counts as a change.
        assertTrue(PersistResolver.INSTANCE.isApplicable(stored, loggedOut));
        ResolverResult result = PersistResolver.INSTANCE.resolve(stored, loggedOut);
        assertTrue(result.getNeedsUpdate());
        assertEquals(loggedOut, result.getResultState());
        // Same number at a different age is not a change for this resolver.
        assertFalse(PersistResolver.INSTANCE.isApplicable(stored, card("1111", 30)));
    }

    @Test
    public void expiredValuesAreDiscardedAndStaleOnesRefreshedOnlyWithNewerInformation() {
        ExpiredStateResolver expired = new ExpiredStateResolver(aging);
        OfflineAccountState old = card("1111", 300);
        assertTrue(expired.isApplicable(old, old));
        // 300 hours is past the 240 kept, so the value becomes an empty state.
        ResolverResult discarded = expired.resolve(old, old);
        assertTrue(discarded.getNeedsUpdate());
        assertEquals(new OfflineAccountState(), discarded.getResultState());

        UpdateResolver update = new UpdateResolver(aging);
        OfflineAccountState stale = card("1111", 30);
        assertFalse(expired.isApplicable(stale, stale));
        assertTrue(update.isApplicable(stale, card("1111", 0)));
        assertTrue(update.resolve(stale, card("1111", 0)).getNeedsUpdate());
        // With the same state on both sides there is nothing newer, so nothing is written.
        assertFalse(update.resolve(stale, stale).getNeedsUpdate());
        // A card two hours old is not yet due for a refresh, even with newer data at hand.
        assertFalse(update.isApplicable(card("1111", 2), card("1111", 0)));
    }
}
