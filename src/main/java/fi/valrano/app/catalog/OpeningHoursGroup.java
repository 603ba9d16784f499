/*
 * One span of weekdays sharing the same opening and closing time, parsed from OpeningHour strings
 * with OpeningHour's time formatter. isAllDay and isSingleDay decide how the formatter prints the
 * span, and equals and hashCode compare all four fields.
 */
package fi.valrano.app.catalog;

import fi.valrano.app.model.OpeningHour;
import fi.valrano.app.util2.NullSafe;

import org.joda.time.LocalTime;

public class OpeningHoursGroup {

    public int openingDay;
    public int closingDay;
    public LocalTime openingTime;
    public LocalTime closingTime;

    public OpeningHoursGroup(OpeningHour raw) {
        this(raw.openingDay, raw.closingDay, raw.openingTime, raw.closingTime);
    }

    public OpeningHoursGroup(int openingDay, int closingDay, String openingTime, String closingTime) {
        this.openingDay = openingDay;
        this.closingDay = closingDay;
        // Joda's parseLocalTime throws IllegalArgumentException when the text does not match the
        // formatter.
        this.openingTime = OpeningHour.getTimeFormatter().parseLocalTime(openingTime);
        this.closingTime = OpeningHour.getTimeFormatter().parseLocalTime(closingTime);
    }

    public LocalTime getClosingTime() {
        return closingTime;
    }

    public int getOpeningDay() {
        return openingDay;
    }

    public int getClosingDay() {
        return closingDay;
    }

    public LocalTime getOpeningTime() {
        return openingTime;
    }

    public boolean isAllDay() {
        // True only for a span from 00:00 to 00:00; a span from 00:00 to 23:59 is not all-day.
        return openingTime.equals(closingTime) && openingTime.getHourOfDay() == 0 && openingTime.getMinuteOfHour() == 0;
    }

    public boolean isSingleDay() {
        return openingDay == closingDay;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OpeningHoursGroup that = (OpeningHoursGroup) o;

        if (openingDay != that.openingDay) return false;
        if (closingDay != that.closingDay) return false;
        // Times are compared null-safely because the public fields can be reassigned.
        if (!NullSafe.equalsNullSafe(openingTime, that.openingTime)) return false;
        return NullSafe.equalsNullSafe(closingTime, that.closingTime);
    }

    @Override
    public int hashCode() {
        int result = openingDay;
        result = 31 * result + closingDay;
        result = 31 * result + (openingTime != null ? openingTime.hashCode() : 0);
        result = 31 * result + (closingTime != null ? closingTime.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RestaurantGroupedOpeningHoursItem{" +
                "" + openingDay +
                "-'" + openingTime + '\'' +
                ", " + closingDay +
                "-'" + closingTime + '\'' +
                '}';
    }
}
