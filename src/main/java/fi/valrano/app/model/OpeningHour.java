/*
 * Represents one weekly opening slot as day numbers and HH:mm strings, ordered by opening day,
 * then opening time, closing day and closing time. Sorting goes through compareOpeningTime, while
 * equality and hashing cover the same four fields but tolerate nulls. A shared formatter for the
 * HH:mm pattern is created on first request.
 */
package fi.valrano.app.model;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Service opening hours entry.
 */
public class OpeningHour implements Comparable {
    public Integer openingDay ;
    public String openingTime ; /// HH:mm
    public Integer closingDay ;
    public String closingTime ; /// HH:mm

    // Shared HH:mm time formatter, created lazily
    public static DateTimeFormatter timeFormatter ;

    // Gets or creates the time formatter
    public static synchronized DateTimeFormatter getTimeFormatter() {
        // Synchronized, so concurrent first calls through this method create only one formatter;
        // code reading the public field directly sees null until this has run once.
        return timeFormatter != null ? timeFormatter :
                (timeFormatter = DateTimeFormat.forPattern("HH:mm"));
    }

    // Compares by opening day, then opening time, closing day and closing time.
    public int compareOpeningTime(OpeningHour other) {
        // Each step compares Integer or String values directly, so all four fields must be
        // non-null. Zero-padded HH:mm strings sort in time order; for example, 09:30 comes before
        // 10:00 because '0' precedes '1'.
        int result = this.openingDay.compareTo(other.openingDay) ;
        if (result == 0) {
            result = this.openingTime.compareTo(other.openingTime) ;
            if (result == 0) {
                result = this.closingDay.compareTo(other.closingDay) ;
                if (result == 0) {
                    result = this.closingTime.compareTo(other.closingTime) ;
                }
            }
        }
        return result;
    }

    @Override
    public int compareTo(Object o) {
        // Comparable is raw here, so passing anything other than an OpeningHour raises
        // ClassCastException.
        return compareOpeningTime((OpeningHour) o);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OpeningHour that = (OpeningHour) o;

        return !(!fi.valrano.app.util2.NullSafe.equalsNullSafe(openingDay, that.openingDay) ||
                !fi.valrano.app.util2.NullSafe.equalsNullSafe(openingTime, that.openingTime) ||
                !fi.valrano.app.util2.NullSafe.equalsNullSafe(closingDay, that.closingDay) ||
                !fi.valrano.app.util2.NullSafe.equalsNullSafe(closingTime, that.closingTime));
    }

    @Override
    public int hashCode() {
        int result = openingDay != null ? openingDay.hashCode() : 0;
        result = 31 * result + (openingTime != null ? openingTime.hashCode() : 0);
        result = 31 * result + (closingDay != null ? closingDay.hashCode() : 0);
        result = 31 * result + (closingTime != null ? closingTime.hashCode() : 0);
        return result;
    }
}
