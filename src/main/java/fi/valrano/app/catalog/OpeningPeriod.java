/*
 * Wraps an opening-to-closing range as a Joda Interval and answers both calendar-day and
 * exact-time questions about it.
 */
package fi.valrano.app.catalog;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.LocalDate;

/**
 * Day and time period.
 */
public class OpeningPeriod {

    public final Interval interval;

    public OpeningPeriod(fi.valrano.app.model.OpeningPeriod raw) {
        // Joda's Interval constructor throws IllegalArgumentException when closing is before
        // opening.
        interval = new Interval(raw.opens.getDateTime(), raw.closes.getDateTime());
    }

    public DateTime getEnd() {
        return interval.getEnd();
    }

    public DateTime getStart() {
        return interval.getStart();
    }

    public static boolean isSameDay(DateTime first, DateTime second) {
        // Compares year and day of year, each in its value's own time zone.
        return first.getYear() == second.getYear() && first.getDayOfYear() == second.getDayOfYear();
    }

    public static boolean isBeforeDay(DateTime first, DateTime second) {
        return first.getYear() < second.getYear() || first.getYear() == second.getYear() && first.getDayOfYear() < second.getDayOfYear();
    }

    public boolean isOpenAt(DateTime now) {
        final DateTime opening = interval.getStart();
        final DateTime closing = interval.getEnd();
        // Works by calendar day: the period counts as open when it began on an earlier day, or
        // today at 00:00, and closes on a later day. For 1 March 00:00 to 3 March 10:00, any hour
        // on 1 or 2 March counts as open, and no hour on 3 March does.
        return (isBeforeDay(opening, now) || isSameDay(opening, now) && opening.getMinuteOfDay() == 0) && isBeforeDay(now, closing);
    }

    public boolean startsOn(LocalDate date) {
        return interval.getStart().getYear() == date.getYear() &&
                interval.getStart().getDayOfYear() == date.getDayOfYear();
    }

    public boolean containsTime(DateTime time) {
        // Joda's contains includes the start and excludes the end.
        return interval.contains(time);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OpeningPeriod that = (OpeningPeriod) o;

        return interval.equals(that.interval);
    }

    @Override
    public int hashCode() {
        return interval.hashCode();
    }

    @Override
    public String toString() {
        return "RestaurantOpeningHoursPeriod{" +
                interval.toString() +
                '}';
    }
}
