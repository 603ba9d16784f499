/*
 * Turns a list of daily opening hours into display lines and finds which line covers the current
 * weekday. groupConsecutive sorts a copy of the list and merges runs with identical times into
 * OpeningHoursGroup spans. setLabels must be called before any formatting, because formatWeekdays
 * reads labels and timeFormatter. getFormatted and getTodayIndex format against the current time
 * on first use, and formatAt formats for any given date.
 */
package fi.valrano.app.catalog;

import fi.valrano.app.model.OpeningHour;
import fi.valrano.app.selection2.WeekdayUtils;
import fi.valrano.app.util2.Assert;
import fi.valrano.app.util2.CollectionUtils;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class OpeningHoursFormatter {

    public List<OpeningHoursGroup> groups;
    public DateTimeFormatter timeFormatter;
    public OpeningHoursLabels labels;
    public List<String> formatted;
    /**
     * Stays -1 when no group covers the formatted day.
     */
    public int todayIndex = -1;

    public static OpeningHoursFormatter groupConsecutive(List<OpeningHour> openingHours) {
        final List<OpeningHoursGroup> groups = new ArrayList<>();
        if (!CollectionUtils.isNullOrEmpty(openingHours)) {
            // Sorting works on a copy, so the caller's list keeps its order; null or empty input
            // gives no groups.
            List<OpeningHour> hours = new ArrayList<>(openingHours);
            Collections.sort(hours);
            openingHours = hours;
        }
        else {
            openingHours = Collections.emptyList();
        }
        OpeningHour open = null;
        OpeningHour last = null;
        for (OpeningHour hour : openingHours) {
            if (open == null) {
                open = new OpeningHour();
                open.openingDay = hour.openingDay;
                open.openingTime = hour.openingTime;
            }
            else if (!last.openingTime.equals(hour.openingTime) || !last.closingTime.equals(hour.closingTime)) {
                open.closingDay = last.openingDay;
                open.closingTime = last.closingTime;
                groups.add(new OpeningHoursGroup(open));
                open = new OpeningHour();
                open.openingDay = hour.openingDay;
                open.openingTime = hour.openingTime;
            }
            last = hour;
        }
        // Closes the last run; this is skipped when the input was empty.
        if (open != null) {
            open.closingDay = last.openingDay;
            open.closingTime = last.closingTime;
            groups.add(new OpeningHoursGroup(open));
        }

        return new OpeningHoursFormatter(groups);
    }

    public OpeningHoursFormatter(List<OpeningHoursGroup> groups) {
        this.groups = groups;
    }

    public int getTodayIndex() {
        if (formatted == null) {
            formatAt(DateTime.now());
        }
        return todayIndex;
    }

    public List<String> getFormatted() {
        if (formatted == null) {
            formatAt(DateTime.now());
        }
        return formatted;
    }

    public void setLabels(OpeningHoursLabels labels) {
        this.labels = labels;
        timeFormatter = DateTimeFormat.forPattern(labels.timePattern);
    }

    public void formatAt(DateTime date) {
        // getShortWeekdays is indexed by java.util.Calendar day constants, with an empty entry at
        // index 0.
        formatWeekdays(date, DateFormatSymbols.getInstance().getShortWeekdays());
    }

    public void formatWeekdays(DateTime date, String[] weekdays) {
        List<String> groupStrings = new ArrayList<String>(groups.size());

        // Joda's day of week runs from 1 (Monday) to 7 (Sunday), so subtracting one gives 0 to 6
        // before the value is mapped through mondayFirst.
        int currentDay = WeekdayUtils.mondayFirst(date.getDayOfWeek() - 1);
        Assert.checkMessage(currentDay != -1, "Current calendar weekday number was -1 for " + date.getDayOfWeek());
        for (int i = 0; i < groups.size(); ++i) {
            OpeningHoursGroup group = groups.get(i);
            String periodStr;
            if (group.isAllDay()) {
                periodStr = labels.twentyFourHours;
            }
            else {
                String openingTimeStr = timeFormatter.print(group.getOpeningTime());
                String closingTimeStr = timeFormatter.print(group.getClosingTime());
                periodStr = String.format(labels.timeRange, openingTimeStr, closingTimeStr);
            }

            int openDay = WeekdayUtils.mondayFirst(group.getOpeningDay());
            String line;
            if (group.isSingleDay()) {
                String dayStr = weekdays[openDay];
                line = String.format(labels.singleDay, dayStr, periodStr);
                if (openDay == currentDay) {
                    todayIndex = i;
                }
            }
            else {
                int closeDay = WeekdayUtils.mondayFirst(group.getClosingDay());
                // The every-day test uses the raw group days, not the mapped ones.
                if (group.getOpeningDay() == 0 && group.getClosingDay() == 6) {
                    line = String.format(labels.everyDay, periodStr);
                }
                else {
                    String openDayStr = weekdays[openDay];
                    String closeDayStr = weekdays[closeDay];
                    line = String.format(labels.dayToDay, openDayStr, closeDayStr, periodStr);
                }
                // When several groups cover today, the last one in the list wins.
                if (WeekdayUtils.isWithin(currentDay, openDay, closeDay)) {
                    todayIndex = i;
                }
            }
            groupStrings.add(line);
        }
        // The field is replaced only after all lines are built.
        formatted = groupStrings;
    }
}
