package fi.valrano.app.masking

import org.joda.time.LocalDateTime

class AgingProperties(private val retentionHours: Int) {
    /**
     * Both cutoffs come from this one moment, so each check should build a fresh instance.
     */
    private val now: LocalDateTime = LocalDateTime.now()
    val retentionCutoff = now.minusHours(retentionHours)
    /**
     * Integer 10% of retention, e.g. 1440 -> 144 hours; below 10 hours this gives 0, clamped to 1.
     */
    val refreshHours get() = retentionHours * 10 / 100
    val refreshCutoff: LocalDateTime = now.minusHours(refreshHours.coerceAtLeast(MIN_REFRESH_HOURS).coerceAtMost(MAX_REFRESH_HOURS))

    companion object {
        private const val MIN_REFRESH_HOURS = 1 // at least once per hour
        private const val MAX_REFRESH_HOURS = 7 * 24 // control even if no attempts in a whole week
    }
}
