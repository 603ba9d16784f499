/*
 * Wraps an OpeningHoursException as a start and end moved into the year 1996, and turns lists of
 * them into status lines: an open day with its hours, or a closed day or range of days. The
 * constructor works out the all-day flag and the adjusted end once. formatPeriod reads these
 * through the getters, and formatDate strips the fixed year back out of each printed date, so
 * printed dates show only day and month.
 */
package fi.valrano.app.catalog;

import fi.valrano.app.model.OpeningHoursException;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DayPeriodFormatter {
    /**
     * Matches the fixed year as "96" or "1996", with at most one separator on each side; for a
     * short date printed as "3/14/96" the first match is "/96", which leaves "3/14".
     */
    public final static Pattern yearPattern = Pattern.compile("[/-]?(19)?96[./-]?");
    public final DateTime start;
    public final DateTime end;
    public final boolean allDay;
    public final OpeningHoursException source;

    public DayPeriodFormatter(OpeningHoursException source) {
        this.source = source;
        // Both ends get the same fixed year so that yearPattern can find and remove it after
        // printing.
        start = source.starts.getDateTime().withYear(1996);
        DateTime endPoint =  source.ends.getDateTime();
        int startMinutes = source.starts.getDateTime().getMinuteOfDay();
        int endMinutes = endPoint.getMinuteOfDay();
        // True only when the raw start and the raw end both fall at 00:00; the test uses the end
        // before the one-minute shift below.
        allDay = (startMinutes == 0 && startMinutes == endMinutes);
        if (endPoint.minuteOfDay().get() == 0) {
            // An end at 0:00 is moved back one minute so that it falls on the previous day.
            endPoint = endPoint.withDurationAdded(1000, -60);
        }
        end = endPoint.withYear(1996);
    }

    public final DateTime getEnd() {
        return end;
    }

    public String formatEnd(DateTimeFormatter dateFormat) {
        return formatDate(dateFormat, end);
    }

    public final DateTime getStart() {
        return start;
    }

    public String formatStart(DateTimeFormatter dateFormat) {
        return formatDate(dateFormat, start);
    }

    public boolean isAllDay() {
        return allDay;
    }

    public boolean isOpenInInterval() {
        return source.openInInterval;
    }

    public static List<String> formatAll(List<DayPeriodFormatter> periods, OpeningHoursLabels labels) {
        // shortDate follows the default locale, while the time pattern comes from the labels.
        final DateTimeFormatter dateFormat = DateTimeFormat.shortDate();
        final DateTimeFormatter timeFormat = DateTimeFormat.forPattern(labels.timePattern);
        List<String> formatted = new ArrayList<String>();
        for (DayPeriodFormatter item : periods) {
            formatted.add(formatPeriod(item, labels, dateFormat, timeFormat));
        }
        return formatted;
    }

    public static String formatPeriod(DayPeriodFormatter period, OpeningHoursLabels labels,
        DateTimeFormatter dateFormat, DateTimeFormatter timeFormat) {
        String periodStr = period.formatStart(dateFormat);
        String endStr = period.formatEnd(dateFormat);
        String statusStr;
        // For an open period only the start date is printed; the end is used only for the closing
        // time.
        if (period.isOpenInInterval()) {
            statusStr = labels.open;
            String dayTimeStr;
            if (period.isAllDay()) {
                dayTimeStr = labels.twentyFourHours;
            }
            else {
                String openingTimeStr = timeFormat.print(period.getStart());
                String closingTimeStr = timeFormat.print(period.getEnd());
                dayTimeStr = String.format(labels.timeRange, openingTimeStr, closingTimeStr);
            }
            periodStr = String.format(labels.singleDay, periodStr, dayTimeStr);
        }
        else {
            statusStr = labels.closed;
            // A closed period whose start and end print alike, such as one ending at 00:00 the
            // next day once the shift is applied, is shown as a single day with an empty time
            // part.
            if (periodStr.equals(endStr)) {
                periodStr = String.format(labels.singleDay, periodStr, "");
            }
            else {
                periodStr = String.format(labels.dayToDay, periodStr, endStr, "");
            }
        }
        // Trimming removes any leading or trailing whitespace left around an empty status or time
        // part.
        return (statusStr + " " + periodStr).trim();
    }

    public static String formatDate(DateTimeFormatter fmt, DateTime dateTime) {
        String dateStr = fmt.print(dateTime);
        Matcher m = DayPeriodFormatter.yearPattern.matcher(dateStr);
        return m.replaceFirst("");
    }
}
