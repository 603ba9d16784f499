package fi.valrano.app.catalog

import org.joda.time.LocalDate

/**
 * Date limit.
 *
 * @property date Limiting date, or null if there is no limitation based on a date.
 * @property days Maximum number of days into the future.
 */
class DateLimit(
    val date: LocalDate?,
    val days: Int,
) {
    companion object {
        /**
         * The default has no fixed date and allows 120 days ahead.
         */
        val default = DateLimit(null, 120)
    }
}
