/*
 * Forwards AnalyticsTracker calls to a target assigned after construction.
 */
package fi.valrano.app.analytics4

import com.google.android.gms.analytics.HitBuilders

class DelegatingAnalytics : AnalyticsTracker {

    /**
     * Must be set before any call; until then every method throws
     * UninitializedPropertyAccessException.
     */
    lateinit var target: AnalyticsTracker

    override fun trackScreen(screenViewBuilder: HitBuilders.ScreenViewBuilder) {
        target.trackScreen(screenViewBuilder)
    }

    override fun trackHit(eventBuilder: HitBuilders.EventBuilder) {
        target.trackHit(eventBuilder)
    }

    override fun trackEvent(action: String, label: String, value: Long?) {
        target.trackEvent(action, label, value)
    }
}
