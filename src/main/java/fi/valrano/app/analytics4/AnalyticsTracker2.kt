/*
 * Puts a lock around one Google Analytics Tracker, exposing only sending a hit map and setting
 * values for later hits.
 */
package fi.valrano.app.analytics4

import android.net.Uri
import com.google.android.gms.analytics.Tracker

@Suppress("DEPRECATION")
class AnalyticsTracker2(private val tracker: Tracker) {

    /**
     * Every method locks this same instance, so a set from one thread cannot interleave with a
     * send from another.
     */
    @Synchronized
    fun sendScreenView(screenView: MutableMap<String, String>) {
        tracker.send(screenView)
    }

    @Synchronized
    fun sendCustomField(key: String, value: String) {
        tracker.set(key, value)
    }

    @Synchronized
    fun setCampaignUri(uri: Uri) {
        // The campaign parameters taken from the URI apply to the next hit only, not to the ones
        // after it.
        tracker.setCampaignParamsOnNextHit(uri)
    }

    @Synchronized
    fun setCurrencyCode(currencyCode: String) {
        tracker.set("&cu", currencyCode)
    }

    @Synchronized
    fun setScreenName(screenName: String) {
        tracker.setScreenName(screenName)
    }

}
