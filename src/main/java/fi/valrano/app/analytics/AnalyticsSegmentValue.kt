/*
 * Holds a segment's full value together with its short form.
 */
package fi.valrano.app.analytics

data class AnalyticsSegmentValue(val value: String, val shortValue: String)
