/*
 * Checks the answers tryStart gives over a sequence of calls with a 60-second cool-down, and that
 * a negative duration throws in the constructor.
 */
package fi.valrano.app.util.time;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CoolDownTimerTest {

    @Test
    public void startsOnlyOnceUntilResetOrCooledDown() {
        CoolDownTimer timer = new CoolDownTimer(60_000);
        assertFalse(timer.tryStart());
        assertTrue(timer.tryStart());
        timer.reset();
        assertFalse(timer.tryStart());
        // The field is written directly to place the last trigger 60_001 ms in the past, one
        // millisecond beyond the cool-down, so the test does not have to wait.
        timer.lastTriggerTime = System.currentTimeMillis() - 60_001;
        assertFalse(timer.tryStart());
        assertThrows(IllegalArgumentException.class, () -> new CoolDownTimer(-1));
    }
}
