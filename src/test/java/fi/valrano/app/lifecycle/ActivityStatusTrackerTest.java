/*
 * Checks ActivityStatusTracker, which counts started and resumed activities and posts every
 * app-state change as a sticky StatusChange on its EventBus. Each test instance builds its own
 * bus, so the sticky event read back always came from this tracker. Activities are passed as null
 * because only the order and number of the calls matter.
 */
package fi.valrano.app.lifecycle;

import static org.junit.Assert.assertEquals;

import fi.valrano.app.lifecycle.ActivityStatusTracker.StatusChange;
import fi.valrano.app.lifecycle.AppStatusTracker.AppState;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

public class ActivityStatusTrackerTest {

    private final EventBus bus = EventBus.builder().build();
    private final ActivityStatusTracker tracker = (ActivityStatusTracker) ActivityStatusTracker.create(bus);

    /**
     * Both helpers read the latest sticky event, so they reflect only the most recent change.
     */
    private AppState stickyFrom() {
        return bus.getStickyEvent(StatusChange.class).from;
    }

    private AppState stickyTo() {
        return bus.getStickyEvent(StatusChange.class).to;
    }

    @Test
    public void startsInBackgroundAndLeavesTheStateForLateSubscribers() {
        assertEquals(AppState.BACKGROUND, tracker.getState());
        // The initial state is posted at creation, so a subscriber that registers later still
        // finds it.
        assertEquals(AppState.BACKGROUND, stickyTo());
    }

    @Test
    public void followsStartedAndResumedActivityCounts() {
        tracker.onActivityStarted(null);
        tracker.onActivityResumed(null);
        assertEquals(AppState.VISIBLE_IN_FOREGROUND, tracker.getState());

        // A second activity starts before the first one stops: the app stays visible.
        tracker.onActivityPaused(null);
        tracker.onActivityStarted(null);
        tracker.onActivityStopped(null);
        // With one activity started and none resumed, the app is visible but not in the
        // foreground.
        assertEquals(AppState.VISIBLE_NOT_FOREGROUND, tracker.getState());
        assertEquals(AppState.VISIBLE_IN_FOREGROUND, stickyFrom());

        tracker.onActivityStopped(null);
        assertEquals(AppState.BACKGROUND, tracker.getState());
        // The last stop brings the started count to zero, and the event records the state it left.
        assertEquals(AppState.VISIBLE_NOT_FOREGROUND, stickyFrom());
        assertEquals(AppState.BACKGROUND, stickyTo());
        // Subscribers such as the session manager read the state the app is now in.
        assertEquals(AppState.BACKGROUND, bus.getStickyEvent(StatusChange.class).getState());
    }
}
