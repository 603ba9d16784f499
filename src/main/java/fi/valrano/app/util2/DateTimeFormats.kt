/*
 * Formats Joda date-times for display, printing only the time for moments on the reference day and
 * the full date and time otherwise. Every entry point funnels into formatLocalDateTimeRelativeTo.
 * DateTime values are first shifted into the device's default zone, and callers that omit the
 * reference day are compared against today's local date.
 */
package fi.valrano.app.util2

import java.text.DateFormat
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime

object DateTimeFormats {

    @JvmStatic
    fun formatDateTime(
        dateTime: DateTime,
        timeFormat: DateFormat,
        dateTimeFormat: DateFormat,
    ): String = formatDateTimeRelativeTo(
        dateTime = dateTime,
        timeFormat = timeFormat,
        dateTimeFormat = dateTimeFormat
    )

    /**
     * The value is converted to the default zone before its offset is dropped, so an instant can
     * land on a different local day than in its own zone. For example, 23:30 UTC becomes 01:30 at
     * UTC+2 and is compared against the next date.
     */
    @JvmStatic
    fun formatDateTimeRelativeTo(
        dateTime: DateTime,
        timeFormat: DateFormat,
        dateTimeFormat: DateFormat,
        referenceDate: LocalDate = LocalDate.now()
    ): String =
        formatLocalDateTimeRelativeTo(
            localDateTime = dateTime.withZone(DateTimeZone.getDefault()).toLocalDateTime(),
            timeFormat = timeFormat,
            dateTimeFormat = dateTimeFormat,
            referenceDate = referenceDate
        )

    @JvmStatic
    fun formatLocalDateTime(
        localDateTime: LocalDateTime,
        timeFormat: DateFormat,
        dateTimeFormat: DateFormat,
    ): String = formatLocalDateTimeRelativeTo(
        localDateTime = localDateTime,
        timeFormat = timeFormat,
        dateTimeFormat = dateTimeFormat
    )

    /**
     * Formats only the time when the date is the reference date, otherwise date and time.
     */
    @JvmStatic
    fun formatLocalDateTimeRelativeTo(
        localDateTime: LocalDateTime,
        timeFormat: DateFormat,
        dateTimeFormat: DateFormat,
        referenceDate: LocalDate = LocalDate.now()
    ): String =
        if (localDateTime.toLocalDate() == referenceDate) {
            timeFormat.format(localDateTime.toDate())
        } else {
            dateTimeFormat.format(localDateTime.toDate())
        }

}
