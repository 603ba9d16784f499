/*
 * Models a sequence of ordered time intervals as one continuous list of fixed-length slots, with a
 * cursor that moves over it. setIntervals turns each interval into a slot count and a zoned start;
 * iterator() then returns a SlotIterator that selects slots by index or by time and maps the
 * selected index back to a DateTime. setIntervals replaces both arrays, and an iterator made
 * earlier detects this and throws ConcurrentModificationException on its next checked operation,
 * so iterators must be recreated after the intervals change.
 */
package fi.valrano.app.selection2;

import fi.valrano.app.util2.Assert;

import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * A time-slot selection model acting as a single list of fixed-length time slots that are continuous over
 * multiple ordered intervals, from which one can obtain an iterator to the slot-list, which provides
 * the selected slot at any point in time.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class OrderedIntervalCollection
{
    // Slot length in milliseconds; a zero value makes setIntervals divide by zero.
    private final long m_slotDurationMillis;
    // Slot count for each interval, parallel to m_starts; it is replaced as a whole by
    // setIntervals, and its reference is what iterators check.
    private int[] m_slotCounts;
    private DateTime[] m_starts;

    public OrderedIntervalCollection(long duration, TimeUnit unit)
    {
        m_slotDurationMillis = unit.toMillis(duration);
    }

    public SlotIterator iterator()
    {
        // Null means setIntervals was never called; an empty array is rejected as well, because an
        // iterator needs at least one interval.
        if (m_slotCounts == null || m_slotCounts.length == 0)
        {
            throw new IllegalArgumentException("Class is " + (m_slotCounts != null ? "improperly" : "not") + " initialized");
        }
        return new SlotIterator();
    }

    public <T> void setIntervals( List<T> items, IntervalAccessor<T> accessor)
    {
        Assert.checkMessage(!items.isEmpty(),"Items should not be empty");
        // New arrays are allocated instead of reused, so earlier iterators see a different
        // reference.
        m_slotCounts = new int[items.size()];
        m_starts = new DateTime[items.size()];
        DateTime listedDuration;
        long lastStart = Long.MIN_VALUE;
        for (int itemIndex = 0; itemIndex < items.size(); itemIndex++)
        {
            final T item = items.get(itemIndex);
            final long periodStart = accessor.getStart(item);
            final long periodEnd = accessor.getEnd(item);
            // Only starts are compared: equal starts are accepted, and a start earlier than the
            // previous one is rejected.
            if (lastStart > periodStart)
            {
                throw new IllegalArgumentException("Interval List is not ordered.");
            }
            if (periodStart > periodEnd)
            {
                throw new IllegalArgumentException("Interval cannot end before it starts.");
            }

            // The zone only changes how the start is represented; the instant stays periodStart,
            // so later comparisons are by instant.
            listedDuration = new DateTime(periodStart, accessor.getZone(item));

            // Add 1 slot so that the end of a period gets its own slot.
            final long slotCount = ((periodEnd - periodStart) / m_slotDurationMillis);
            // Integer division drops a partial last slot. With 15-minute slots, 10:00 to 11:00
            // gives 60/15 = 4, plus one, so 5 slots at 10:00, 10:15, 10:30, 10:45 and 11:00. 10:00
            // to 10:50 gives 3 plus one, so 4 slots ending at 10:45.
            m_slotCounts[itemIndex] = (int) (slotCount + 1);
            m_starts[itemIndex] = listedDuration;

            lastStart = periodStart;
        }
    }

    // region internal

    @Override
    public String toString()
    {
        return "OrderedIntervalCollection{" +
                "m_slotDurationMillis=" + m_slotDurationMillis +
                ", m_slotCounts=" + Arrays.toString(m_slotCounts) +
                ", m_starts=" + Arrays.toString(m_starts) +
                '}';
    }

    // endregion internal

    // region inner types

    public class SlotIterator
    {
        /**
         * Reference to the counts array at creation, compared by identity in checkNotModified.
         */
        private final Object m_snapshot;
        private final int m_maxSlotIndex;
        private int m_selectedSlot;

        private SlotIterator()
        {
            m_snapshot = m_slotCounts;
            int sum = 0;
            for (int count : m_slotCounts)
            {
                sum += count;
            }
            // Highest valid index across all intervals combined: counts 5 and 4 give 9 slots and a
            // maximum index of 8. The selection starts at slot 0.
            m_maxSlotIndex = Math.max(sum - 1, 0);
        }

        // region operations

        public int getSelectedSlot()
        {
            return m_selectedSlot;
        }

        public void select(int slot)
        {
            checkNotModified();
            // Clamps instead of rejecting; with a maximum of 8, select(-3) selects 0 and
            // select(20) selects 8.
            m_selectedSlot = Math.min(Math.max(slot, 0), m_maxSlotIndex);
        }

        public boolean selectTime(DateTime time)
        {
            checkNotModified();
            // Sum of the slot counts of intervals already passed, which turns a slot within an
            // interval into a global index.
            int slotOffsetToInterval = 0;
            for (int listIndex = 0; listIndex < m_starts.length; listIndex++)
            {
                final DateTime start = m_starts[listIndex];
                final long periodMaxSlots = m_slotCounts[listIndex];
                if (time.isAfter(start) || time.isEqual(start))
                {
                    // Start of this interval's last slot; a time after it but before the next
                    // interval matches no slot.
                    final DateTime intervalEnd = start.plus((periodMaxSlots - 1) * m_slotDurationMillis);
                    if (time.isBefore(intervalEnd) || time.isEqual(intervalEnd))
                    {
                        final int slotDelta;
                        {
                            final long timeDiffMillis = time.getMillis() - start.getMillis();
                            // Division rounds down, so a time between slot starts selects the slot
                            // that began before it. With counts 5 and 4, a second interval at
                            // 12:00 and 15-minute slots, 12:20 gives offset 5 plus delta 1, which
                            // is slot 6.
                            slotDelta = (int) (timeDiffMillis / m_slotDurationMillis);
                            Assert.check(slotDelta < periodMaxSlots);
                        }
                        m_selectedSlot = slotOffsetToInterval + slotDelta;
                        return true;
                    }
                }
                slotOffsetToInterval += periodMaxSlots;
            }
            // On false the previous selection is left unchanged.
            return false; // no place found
        }

        public int getMaxIndex()
        {
            return m_maxSlotIndex;
        }

        public void selectBounded(int slot)
        {
            checkNotModified();
            // Unlike select, this clamps to the first interval only; with counts 5 and 4,
            // selectBounded(7) selects 4.
            m_selectedSlot = Math.max(Math.min(slot, m_slotCounts[0] - 1), 0);
        }

        public int next()
        {
            checkNotModified();
            // Stops at the last slot instead of wrapping; the returned value is the new selection,
            // which equals the old one at the end.
            return m_selectedSlot = Math.min(m_selectedSlot + 1, m_maxSlotIndex);
        }

        public int previous()
        {
            checkNotModified();
            // Stops at slot 0 instead of wrapping.
            return m_selectedSlot = Math.max(m_selectedSlot - 1, 0);
        }

        public DateTime getTime()
        {
            checkNotModified();
            int index = 0;
            final int length = m_slotCounts.length;
            long startSlot = 0;
            long endSlot = 0;
            // Walks the cumulative counts until an interval ends after the selection; startSlot is
            // then the global index of that interval's first slot. With counts 5 and 4 and slot 6,
            // the first interval ends at 5, so index is 1 and startSlot is 5, and the result is
            // the second start plus one slot length.
            for (; index < length && (endSlot = startSlot + m_slotCounts[index]) <= m_selectedSlot; index++)
            {
                startSlot = endSlot;
            }
            Assert.checkMessage(index < length, "Could not resolve duration index for slot " + m_selectedSlot);
            // If no interval held the slot and the check above does not stop execution, the first
            // start is returned.
            if (index == length)
            {
                return m_starts[0];
            }
            final DateTime start = m_starts[index];
            final long slotDelta = (m_selectedSlot - startSlot) * m_slotDurationMillis;
            // Slot 0 of an interval returns the stored start object itself.
            return slotDelta == 0 ? start : start.plus(slotDelta);
        }

        // endregion operations

        // region internal

        private void checkNotModified()
        {
            // Compares references only; setIntervals always assigns a new array, so any call to it
            // invalidates this iterator.
            if (m_slotCounts != m_snapshot)
            {
                throw new ConcurrentModificationException();
            }
        }

        @Override
        public String toString()
        {
            return "Iterator{" +
                    "m_selectedSlot=" + m_selectedSlot +
                    ", m_maxSlotIndex=" + m_maxSlotIndex +
                    ", parent=" + OrderedIntervalCollection.this +
                    '}';
        }

        // endregion internal
    }

    /**
     * Accessor of interval boundaries
     */
    public interface IntervalAccessor<T>
    {
        /**
         * Start and end are epoch milliseconds used directly in the slot arithmetic; end must not
         * come before start.
         */
        long getStart(T item);

        long getEnd(T item);

        /**
         * Zone for the start DateTime; it does not change slot boundaries in milliseconds.
         */
        DateTimeZone getZone(T item);
    }

    // endregion inner types
}
