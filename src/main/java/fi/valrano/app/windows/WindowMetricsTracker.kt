package fi.valrano.app.windows

import android.content.Context
import androidx.window.layout.c
import fi.valrano.app.analytics.AnalyticsEventSink

/**
 * Calculates window metrics and tracks them using {@see AnalyticsEventSink}
 */
class WindowMetricsTracker(
    private val context: Context,
    private val windowMetricsCalculator: c,
    private val analyticsTracker: AnalyticsEventSink
) {

    /**
     * Each call measures again through the calculator and sends the resulting width and height
     * together; nothing is cached between calls.
     */
    fun trackWindowMetrics() {
        windowMetricsCalculator.a(context).a().let {
            analyticsTracker.trackWindowSize(it.width(), it.height())
        }
    }
}
