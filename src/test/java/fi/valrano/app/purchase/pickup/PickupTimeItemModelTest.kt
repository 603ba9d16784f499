/*
 * Tests how PickupTimeItemModel turns delivery windows into five-minute slot indexes. It keeps a
 * preselected time when that time falls on a slot, falls back to a fixed slot when it does not,
 * and can jump to the first or last slot's time.
 */
package fi.valrano.app.purchase.pickup

import fi.valrano.app.pickupcheckout.DeliveryPeriod
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PickupTimeItemModelTest {

    // The preselected LocalDateTime is placed in the default zone, as on the device
    private val zone = DateTimeZone.getDefault()
    private fun at(hour: Int, minute: Int) = DateTime(2026, 12, 14, hour, minute, zone)
    /**
     * Two windows with a gap between them: 12:00–12:30 and 13:00–13:15, in the device's default
     * zone.
     */
    private val windows = listOf(DeliveryPeriod(at(12, 0), at(12, 30)), DeliveryPeriod(at(13, 0), at(13, 15)))

    private fun model() = PickupTimeItemModel(0, "Later", "", null)

    @Test
    fun fiveMinuteSlotsRunAcrossTheWindowsAndKeepAReachablePreselection() {
        val item = model()
        item.setSelection(windows, LocalDateTime(2026, 12, 14, 13, 5), null)

        // 12:00..12:30 gives 7 slots and 13:00..13:15 gives 4, so the last index is 10
        assertEquals(10, item.maxPickupTimeSlot.getValue())
        // Worked example: the first window fills indexes 0 to 6 (12:00 to 12:30). 13:00 is then
        // index 7, so 13:05 is index 8.
        assertEquals(8, item.pickupTimeSlot.getValue())
        assertEquals(PickupTimeModel(LocalDateTime(2026, 12, 14, 13, 5)), item.pickupTime)

        // The end jumps to the last slot, which is the end of the last window. The start jumps to
        // the first window's opening.
        item.applyEndTime()
        assertEquals(LocalDateTime(2026, 12, 14, 13, 15), item.pickupTime.time)
        item.applyStartTime()
        assertEquals(LocalDateTime(2026, 12, 14, 12, 0), item.pickupTime.time)
    }

    @Test
    fun anUnreachablePreselectionFallsBackToTheFourthSlot() {
        val item = model()
        // Before setSelection, the model is of type LATER with no time.
        assertEquals(PickupTimeModel.Type2.LATER, item.pickupTime.type)
        assertNull(item.pickupTime.time)

        // 12:40 lies in the gap, so it is on no slot. Index 3 is then chosen: 12:00 plus 3 × 5
        // minutes gives 12:15.
        item.setSelection(windows, LocalDateTime(2026, 12, 14, 12, 40), null)
        assertEquals(LocalDateTime(2026, 12, 14, 12, 15), item.pickupTime.time)
    }
}
