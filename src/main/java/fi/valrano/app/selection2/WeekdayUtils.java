package fi.valrano.app.selection2;

import fi.valrano.app.util2.IndexUtils;

import java.util.Calendar;

/**
 * Utilities for comparing weekdays and converting between calendars
 */
public abstract class WeekdayUtils
{

    /**
     * Values are Calendar.DAY_OF_WEEK constants (SUNDAY = 1 ... SATURDAY = 7). Index 0 of
     * MONDAY_FIRST_ORDER is Monday and index 6 is Sunday.
     */
    public static final int[] MONDAY_FIRST_ORDER = {2, 3, 4, 5, 6, 7, 1};
    public static final int[] SUNDAY_FIRST_ORDER = {1, 2, 3, 4, 5, 6, 7};
    private static int minWeekday;
    private static int maxWeekday;

    // Pairs of (weekday, following weekday)
    public static final int[] NEXT_DAY_PAIRS;

    static
    {
        Calendar calendar = Calendar.getInstance();
        // The bounds come from the default Calendar and are used by isWithin when it wraps past
        // the end of the week.
        updateRange(calendar);
        NEXT_DAY_PAIRS = new int[]{1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 1};
    }

    /**
     * Saturday (7) wraps to Sunday (1). Any value outside 1..7 gives -1.
     */
    public static int nextWeekday(int weekday)
    {
        for (int index = 0; index < NEXT_DAY_PAIRS.length; index += 2)
        {
            if (weekday == NEXT_DAY_PAIRS[index])
            {
                return NEXT_DAY_PAIRS[index + 1];
            }
        }
        // Unknown weekday
        return -1;
    }

    /**
     * Checks whether the given day lies in the weekday range from {@code from} to {@code to},
     * wrapping around the end of the week.
     */
    public static boolean isWithin(int dayOfWeek, int from, int to)
    {
        int start = from;
        int counter = 0;
        // The cap ends the loop when neither dayOfWeek nor to is ever reached, for example with
        // out-of-range values. Example: isWithin(1, 6, 2) visits 6, 7, 1 and returns true.
        while (counter < 50)
        {
            if (start == dayOfWeek)
            {
                return true;
            }
            else if (start == to)
            {
                return false;
            }
            counter += 1;
            start += 1;
            start = IndexUtils.wrapIndex(start, minWeekday, maxWeekday);
        }
        throw new RuntimeException("Iterated too long over weekdays.");
    }

    /**
     * startingPoint is a 0-based position 0..6. Any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int mondayFirst(int startingPoint)
    {
        return MONDAY_FIRST_ORDER[startingPoint];
    }

    public static void updateRange(Calendar calendar)
    {
        minWeekday = calendar.getMinimum(Calendar.DAY_OF_WEEK);
        maxWeekday = calendar.getMaximum(Calendar.DAY_OF_WEEK);
    }

}
