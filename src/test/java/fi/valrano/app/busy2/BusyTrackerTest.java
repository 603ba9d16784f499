/*
 * BusyTracker counts running pieces of work by tag and tells listeners when it becomes busy, when
 * it stays busy past a delay, and when it becomes idle after a timeout. Its timing runs on the
 * main looper, which Robolectric only advances when waitMillis idles it, so the tests decide
 * exactly when delayed reports fire.
 */
package fi.valrano.app.busy2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import fi.valrano.app.busy2.BusyTracker.Listener.State;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusyTrackerTest {

    private final BusyTracker tracker = new BusyTracker() {};
    private final List<State> states = new ArrayList<>();

    @Before
    public void listen() {
        // The listener only records states, so each test compares the full sequence reported.
        tracker.addListener(false, (t, state) -> states.add(state));
    }

    private static void waitMillis(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void shortWorkReportsBusyAndNotBusyOnly() {
        tracker.increase("menu");
        tracker.increase("prices");
        // Overlapping work reports BUSY once, as the count leaves zero, and NOT_BUSY once it is
        // back at zero; no STILL_BUSY appears because nothing ran past the delay.
        tracker.decrease("menu");
        tracker.decrease("prices");
        waitMillis(1000);
        assertEquals(List.of(State.BUSY, State.NOT_BUSY), states);
    }

    @Test
    public void longWorkIsStillBusyAfterTheDelayAndEndsAfterTheTimeout() {
        tracker.increase("menu");
        waitMillis(300);
        assertEquals(List.of(State.BUSY, State.STILL_BUSY), states);

        tracker.decrease("menu");
        // NOT_BUSY is not reported at the moment the count reaches zero; it arrives within the
        // following 500 ms.
        assertEquals(2, states.size());
        waitMillis(500);
        assertEquals(List.of(State.BUSY, State.STILL_BUSY, State.NOT_BUSY), states);
    }

    @Test
    public void anUnmatchedDecreaseDoesNotLeaveTheCountBelowZero() {
        // A decrease at zero leaves the count at zero, so the next increase is a real 0-to-1 step
        // and reports BUSY again.
        tracker.decrease("never started");
        assertEquals(0, tracker.busyCount);
        states.clear();
        tracker.increase("menu");
        assertEquals(List.of(State.BUSY), states);
        assertEquals(1, tracker.busyCount);
    }
}
