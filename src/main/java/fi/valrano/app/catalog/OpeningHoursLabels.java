/*
 * Reads the opening-hours display strings from app resources once, at construction, along with a
 * time pattern that follows the device's 12- or 24-hour setting. The templates are used with
 * String.format: timeRange takes two times, singleDay a day and a period, dayToDay two days and a
 * period, and everyDay a period.
 */
package fi.valrano.app.catalog;

import android.content.Context;
import android.text.format.DateFormat;

import fi.valrano.app.R;

public class OpeningHoursLabels {
    public final String twentyFourHours;
    public final String timeRange;
    public final String everyDay;
    public final String dayToDay;
    public final String singleDay;
    public final String closed;
    public final String open;

    public final String timePattern;

    public OpeningHoursLabels(Context context) {
        twentyFourHours = context.getString(R.string.restaurants_view_period_24h);
        timeRange = context.getString(R.string.restaurants_view_period_timeRange);
        everyDay = context.getString(R.string.restaurants_view_period_everyDay);
        dayToDay = context.getString(R.string.restaurants_view_period_dayToDay);
        singleDay = context.getString(R.string.restaurants_view_period_singleDay);
        closed = context.getString(R.string.restaurants_view_closed);
        open = context.getString(R.string.restaurants_view_open);
        timePattern = resolveTimePattern(context);
    }

    /**
     * The choice is made when called, so a later change to the device setting needs a new
     * instance.
     */
    public static String resolveTimePattern(Context context) {
        return context.getString(DateFormat.is24HourFormat(context)
                ? R.string.generic_timeFormat24
                : R.string.generic_timeFormat12);
    }
}
