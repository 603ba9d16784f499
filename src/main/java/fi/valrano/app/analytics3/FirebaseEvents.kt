/*
 * Builds the app's analytics sink and provides the logEvent extension that most trackers use.
 * createAnalytics turns on Firebase collection, builds the four helper trackers on one
 * FirebaseAnalytics instance and joins them in CompositeAnalytics. logEvent turns key-value pairs
 * into a Bundle by value type before sending.
 */
package fi.valrano.app.analytics3

import android.app.Application
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import fi.valrano.app.analytics.AnalyticsEventSink
import fi.valrano.app.analytics.AnalyticsSegmentRepository
import fi.valrano.app.analytics5.FirebaseCheckoutAnalytics
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.LogLevel
import java.math.BigDecimal

fun createAnalytics(
    application: Application,
    segmentRepository: AnalyticsSegmentRepository
): AnalyticsEventSink {
    val firebaseAnalytics = FirebaseAnalytics.getInstance(application)
    val logger = AppLogger.createLoggerForKClass(CompositeAnalytics::class)
    if (logger.isDebugEnabled) {
        logger.log(LogLevel.DEBUG, "Firebase logging is ENABLED")
    }
    // Collection is enabled on every call, whatever state Firebase kept from before.
    firebaseAnalytics.setAnalyticsCollectionEnabled(true)
    // ScreenTracker and SegmentTracker register callbacks in their constructors, so each call of
    // this function adds another set of registrations.
    val miscEvents = ScreenTracker(firebaseAnalytics, application)
    val segmentEvents = SegmentTracker(firebaseAnalytics, segmentRepository)
    val checkout = FirebaseCheckoutAnalytics(firebaseAnalytics)
    val spinner = SpinnerAnalytics(firebaseAnalytics)
    return CompositeAnalytics(
        firebaseAnalytics,
        miscEvents,
        segmentEvents,
        checkout,
        spinner
    )
}

/**
 * Each pair becomes one Bundle entry chosen by the runtime type of its value, and a later pair
 * with the same key overwrites an earlier one. A BigDecimal is sent as a Double and can lose
 * precision. A value of any other type is passed to Assert.report instead of being added.
 */
fun FirebaseAnalytics.logEvent(name: String, vararg bundle: Pair<String, Any?>) {
    val eventBundle = Bundle()
    for ((key, value) in bundle) {
        // A null value is stored as a null string. Cut example: a 150-character string becomes its
        // first 99 characters plus '…', 100 in all, while a string of exactly 100 characters is
        // kept whole.
        when (value) {
            // Long string values are cut to 99 characters plus an ellipsis
            null -> eventBundle.putString(key, null)
            is String -> eventBundle.putString(key, if (value.length > 100) value.substring(0 until 99) + '\u2026' else value)
            is Boolean -> eventBundle.putBoolean(key, value)
            is Int -> eventBundle.putInt(key, value)
            is Long -> eventBundle.putLong(key, value)
            is Float -> eventBundle.putFloat(key, value)
            is Double -> eventBundle.putDouble(key, value)
            is BigDecimal -> eventBundle.putDouble(key, value.toDouble())
            else -> Assert.report("Cannot add property '$key' for event '$name' of type '${value::class.java.simpleName}' to analytics Bundle.")
        }
    }
    logEvent(name, eventBundle)
}
