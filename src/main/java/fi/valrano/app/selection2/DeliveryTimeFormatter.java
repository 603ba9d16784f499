/*
 * Turns Joda LocalDateTime values and pickup time models into display strings, using locale-aware
 * patterns chosen once at construction. The constructor asks Android for the best pattern for each
 * skeleton in the default locale and the device's 12 or 24 hour setting. formatPickupTime picks a
 * string resource for immediate pickup and otherwise hands off to formatLater, which uses the
 * day-and-time format. Every format method returns an empty string for null input instead of
 * throwing.
 */
package fi.valrano.app.selection2;

import android.content.Context;
import android.content.res.Resources;

import fi.valrano.app.R;
import fi.valrano.app.purchase.pickup.PickupTimeModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.joda.time.LocalDateTime;

public class DeliveryTimeFormatter
{

    private final DateFormat dateFormat;
    private final DateFormat dayAndTimeFormat;
    private final DateFormat timeFormat;

    public DeliveryTimeFormatter(final Context context)
    {
        // The hour letter in the skeletons follows this flag, HH for a 24-hour clock and hh for a
        // 12-hour one. Patterns are fixed here, so a later locale or clock setting change needs a
        // new instance.
        final boolean is24h = android.text.format.DateFormat.is24HourFormat(context);
        dayAndTimeFormat =
                new SimpleDateFormat(
                        android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), is24h ? "ccccHHmmMd" : "cccchhmmMd"));
        dateFormat = new SimpleDateFormat(android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "Mdyyyy"));
        timeFormat =
                new SimpleDateFormat(android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), is24h ? "HHmm" : "hhmm"));
    }

    public String formatDate(final LocalDateTime date)
    {
        String result = "";
        if (date != null)
        {
            // toDate reads the local date-time in the default time zone, so the printed date
            // matches the wall-clock value.
            result = dateFormat.format(date.toDate());
        }
        return result;
    }

    public String formatPickupTime(final Resources resources, final PickupTimeModel time, final boolean isDelivery, final boolean includeLabel)
    {
        String result = "";
        if (time != null)
        {
            switch (time.getType())
            {
                case IMMEDIATE:
                    // Four resources cover the two flags, delivery or restaurant pickup, each with
                    // or without a label; for example isDelivery false with includeLabel true
                    // selects the restaurant withLabel string.
                    final int stringResourceId = isDelivery
                            ? includeLabel ? R.string.generic_deliveryTime_now_withLabel : R.string.generic_deliveryTime_now_value
                            : includeLabel ? R.string.generic_deliveryTime_restaurant_withLabel : R.string.generic_deliveryTime_restaurant_value;

                    result = resources.getString(stringResourceId);
                    break;
                // Both later types are formatted the same way; a missing time leaves the result
                // empty.
                case LATER_SHORTCUT:
                case LATER:
                    final LocalDateTime localDateTime = time.getTime();
                    if (localDateTime != null)
                    {
                        result = formatLater(resources, includeLabel, localDateTime);
                    }
                    break;
                // NA yields an empty string.
                case NA:
                    break;
                default:
                    // Any type not listed above throws instead of producing text.
                    throw new AssertionError("Invalid pickup time type " + time.getType());
            }
        }
        return result;
    }

    public String formatLater(final Resources resources, final boolean includeLabel, final LocalDateTime time)
    {
        String result = "";
        if (time != null)
        {
            result =
                    includeLabel ? resources.getString(R.string.generic_deliveryTime_later_withLabel_format, dayAndTimeFormat.format(time.toDate()))
                            : formatDayAndTime(time);
        }
        return result;
    }

    public String formatDayAndTime(final LocalDateTime date)
    {
        String result = "";
        if (date != null)
        {
            result = dayAndTimeFormat.format(date.toDate());
        }
        return result;
    }

    public String formatTime(final LocalDateTime time)
    {
        String result = "";
        if (time != null)
        {
            result = timeFormat.format(time.toDate());
        }
        return result;
    }

}
