/*
 * Reports spinner dialog actions as "Spinner" events through the wrapped tracker, and delegates
 * every other AnalyticsTracker member to it.
 */
package fi.valrano.app.analytics4

import com.google.android.gms.analytics.HitBuilders
import fi.valrano.app.analytics.ClubCodeDialog

class SpinnerAnalytics(private val analytics: AnalyticsTracker)
    : AnalyticsTracker by analytics, ClubCodeDialog
{
    override fun dismissDialog() {
        // This trackHit is the delegated one, so it reaches the same wrapped tracker as the calls
        // below.
        trackHit(HitBuilders.EventBuilder("Spinner", "Unavailable"))
    }

    override fun showDialog() {
        // Value 1 with label "Coupon" marks a winning spin; confirm sends value 0 with "no win".
        analytics.trackHit(HitBuilders.EventBuilder("Spinner", "Spin").setLabel("Coupon").setValue(1))
    }

    override fun confirm() {
        analytics.trackHit(HitBuilders.EventBuilder("Spinner", "Spin").setLabel("no win").setValue(0))
    }

    override fun showDialogMessage(prizeName: String) {
        analytics.trackHit(HitBuilders.EventBuilder("Spinner", "Chose prize").setLabel(prizeName))
    }

    companion object
}
