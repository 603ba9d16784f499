/*
 * Checks how OrderedIntervalCollection turns ordered time intervals into fixed-length pickup
 * slots, and how its iterator moves over them. Each test builds the collection from UTC Pair
 * intervals, read through the accessor, and then drives an iterator made by iterator(). Replacing
 * the intervals after that iterator exists makes its next call throw.
 */
package fi.valrano.app.selection2

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.ConcurrentModificationException
import java.util.concurrent.TimeUnit

class PickupSlotsTest {

    /**
     * All times fall on one fixed day in UTC, so slot times compare equal on any machine.
     */
    private fun at(hour: Int, minute: Int) = DateTime(2026, 12, 14, hour, minute, DateTimeZone.UTC)

    /**
     * Reads an interval's bounds as epoch milliseconds and always reports UTC, matching the times
     * built by at.
     */
    private val accessor = object : OrderedIntervalCollection.IntervalAccessor<Pair<DateTime, DateTime>> {
        override fun getStart(item: Pair<DateTime, DateTime>) = item.first.millis
        override fun getEnd(item: Pair<DateTime, DateTime>) = item.second.millis
        override fun getZone(item: Pair<DateTime, DateTime>): DateTimeZone = DateTimeZone.UTC
    }

    /** 10:00-10:30 and 12:00-12:15 in 15-minute slots: 10:00, 10:15, 10:30, 12:00, 12:15. */
    private fun slots() = OrderedIntervalCollection(15, TimeUnit.MINUTES).apply {
        setIntervals(listOf(at(10, 0) to at(10, 30), at(12, 0) to at(12, 15)), accessor)
    }.iterator()

    @Test
    fun slotsRunThroughEveryIntervalEndIncludedAndStopAtTheEnds() {
        val slots = slots()
        assertEquals(4, slots.maxIndex)
        assertEquals(at(10, 0), slots.time)
        slots.select(3)
        assertEquals(at(12, 0), slots.time)
        // next() stops at the last index: from slot 3 it returns 4, and called again it still
        // returns 4.
        assertEquals(4, slots.next())
        assertEquals(4, slots.next())
        assertEquals(at(12, 15), slots.time)
        // After select(-5), previous() still answers 0, the lowest index.
        slots.select(-5)
        assertEquals(0, slots.previous())
        // From slot 0, selectBounded(4) ends on slot 2, the 10:30 end of the first interval, not
        // on 12:15.
        slots.selectBounded(4)
        assertEquals(2, slots.selectedSlot)
    }

    @Test
    fun aTimeSelectsTheSlotItFallsInButNotOneBetweenIntervals() {
        val slots = slots()
        // 10:20 lies between the 10:15 and 10:30 slot times, so it selects slot 1, the one
        // starting at 10:15; 12:15 is an interval's end and still selects slot 4.
        assertTrue(slots.selectTime(at(10, 20)))
        assertEquals(1, slots.selectedSlot)
        assertTrue(slots.selectTime(at(12, 15)))
        assertEquals(4, slots.selectedSlot)
        // A time between the intervals or before the first returns false and keeps the earlier
        // selection.
        assertFalse(slots.selectTime(at(11, 0)))
        assertFalse(slots.selectTime(at(9, 59)))
        assertEquals(4, slots.selectedSlot)
    }

    @Test(expected = IllegalArgumentException::class)
    fun unorderedIntervalsAreRefused() {
        OrderedIntervalCollection(15, TimeUnit.MINUTES)
            .setIntervals(listOf(at(12, 0) to at(12, 15), at(10, 0) to at(10, 30)), accessor)
    }

    @Test(expected = ConcurrentModificationException::class)
    fun anIteratorFailsOnceTheIntervalsAreReplaced() {
        val collection = OrderedIntervalCollection(15, TimeUnit.MINUTES)
        collection.setIntervals(listOf(at(10, 0) to at(10, 30)), accessor)
        val slots = collection.iterator()
        collection.setIntervals(listOf(at(12, 0) to at(12, 15)), accessor)
        slots.next()
    }
}
