/*
 * Measures the current window's bounds with WindowMetricsCalculator and reports their width and
 * height to the analytics sink.
 */
package fi.valrano.app.windows

import android.content.Context
import androidx.window.layout.WindowMetricsCalculator
import fi.valrano.app.analytics.AnalyticsEventSink

/**
 * Calculates window metrics and tracks them using {@see AnalyticsEventSink}
 */
class WindowMetricsTracker(
    private val context: Context,
    private val windowMetricsCalculator: WindowMetricsCalculator,
    private val analyticsTracker: AnalyticsEventSink
) {

    fun trackWindowMetrics() {
        // Metrics are computed again on each call, so the reported size is the window's size at
        // call time.
        windowMetricsCalculator.computeCurrentWindowMetrics(context).bounds.let {
            analyticsTracker.navigateToPage(it.width(), it.height())
        }
    }
}
