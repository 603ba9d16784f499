/*
 * Tests a flag set over all constants of an enum, which reports when every flag is set and when a
 * complete set first loses a flag. The listener is attached after LOCATION is already set, so only
 * later changes are reported.
 */
package fi.valrano.app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class EnumFlagSetTest {

    enum Step { LOCATION, MENU }

    @Test
    public void reportsCompletionAndOnlyTheFirstLossOfIt() {
        List<String> events = new ArrayList<>();
        EnumFlagSet flags = new EnumFlagSet(Step.values());
        flags.setBit(Step.LOCATION);
        flags.setListener(new EnumFlagSet.Listener() {
            @Override public void onComplete() { events.add("complete"); }
            @Override public void onIncomplete() { events.add("incomplete"); }
        });
        // Setting MENU completes the set, and completion is reported once. trySetBit on an
        // already-set bit answers false and reports nothing. Clearing MENU reports incomplete
        // once, and clearing LOCATION afterwards adds no event.
        flags.setBit(Step.MENU);
        assertFalse(flags.trySetBit(Step.MENU));
        flags.clearBit(Step.MENU);
        flags.clearBit(Step.LOCATION);
        assertEquals(Arrays.asList("complete", "incomplete"), events);
    }
}
