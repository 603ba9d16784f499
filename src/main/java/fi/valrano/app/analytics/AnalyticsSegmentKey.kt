/*
 * A map key for one user segment. Equality compares both id and name.
 */
package fi.valrano.app.analytics

data class AnalyticsSegmentKey(val id: Int, val name: String)
