/*
 * Builds java.text DateFormat instances from skeletons, so the platform chooses field order and
 * separators for the default locale. The 24- or 12-hour fields follow the user's system setting.
 */
package fi.valrano.app.util2

import android.content.Context
import android.text.format.DateFormat.getBestDateTimePattern
import android.text.format.DateFormat.is24HourFormat
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

object DateFormatter {

    @JvmStatic
    fun getMonthDayTimeFormat(context: Context): DateFormat {
        // HH counts hours 0 to 23 and hh counts 1 to 12; the best-pattern lookup adds the AM/PM
        // marker for the 12-hour skeleton.
        val template = if (is24HourFormat(context)) "MdHHmm" else "Mdhhmm"
        return createFormat(template)
    }

    @JvmStatic
    fun getWeekdayDateTimeFormat(context: Context): DateFormat {
        val template = if (is24HourFormat(context)) "EEEEEEyMdHHmm" else "EEEEEEyMdhhmm"
        return createFormat(template)
    }

    @JvmStatic
    fun getTimeFormat(context: Context): DateFormat {
        val template = if (is24HourFormat(context)) "HHmm" else "hhmm"
        return createFormat(template)
    }

    fun createFormat(skeleton: String): DateFormat {
        // Each call returns a new format, so the caller owns it, and the pattern is resolved with
        // the default locale at call time.
        val bestPattern = getBestDateTimePattern(Locale.getDefault(), skeleton)
        return SimpleDateFormat(bestPattern)
    }
}
