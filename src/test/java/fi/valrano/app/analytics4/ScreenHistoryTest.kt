/*
 * Checks AnalyticsTracker3 over a recording AnalyticsTracker and an AnalyticsTracker2 built on a
 * recording Tracker: screen names, campaign URIs and built hits are kept in three lists for the
 * assertions.
 */
package fi.valrano.app.analytics4

import android.net.Uri
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreenHistoryTest {

    private val screens = mutableListOf<String>()
    private val campaigns = mutableListOf<Uri>()
    private val hits = mutableListOf<Map<String, String>>()

    private val tracker = object : Tracker() {
        override fun setScreenName(screenName: String) { screens += screenName }
        override fun setCampaignParamsOnNextHit(uri: Uri) { campaigns += uri }
    }
    private val sink = object : AnalyticsTracker {
        override fun trackScreen(builder: HitBuilders.ScreenViewBuilder) { hits += builder.build() }
        override fun trackHit(builder: HitBuilders.EventBuilder) { hits += builder.build() }
        override fun trackEvent(path: String, label: String, value: Long?) {}
    }
    private val events = AnalyticsTracker3(sink, AnalyticsTracker2(tracker))

    @Test
    fun thePreviousScreenIsSentAgainOnceAndEmptyNamesLeaveTheHistory() {
        events.showHint("Menu")
        events.showHint("")
        events.showHint("Product")
        events.clearCode()
        events.clearCode()

        // Trace: Menu and Product are sent, the empty name sends nothing, the first clearCode
        // sends Menu again and the second finds nothing left, giving three screen views.
        assertEquals(listOf("Menu", "Product", "Menu"), screens)
        assertEquals(3, hits.count { it["type"] == "screenview" })
    }

    @Test
    fun restaurantEventsSkipEmptyNamesAndSearchesSkipBlankTerms() {
        events.showCode("")
        events.showError("  ")
        events.showCode("Kamppi")
        events.showError("pizza")

        // The empty code and the blank search send no hit; the others give their label with their
        // action.
        assertEquals(listOf("Kamppi" to "Restaurant viewed", "pizza" to "Restaurant search"), hits.map { it["label"] to it["action"] })
    }

    @Test
    fun referralParametersArePackedIntoOneReferrerAndNoneSetsNoCampaign() {
        events.showDetails("https://app.example/open?x=1", "a b", null, "email")
        events.showDetails("https://app.example/open", null, null, null)

        // The call with no campaign parameters sets no campaign, so only one URI is recorded.
        assertEquals(1, campaigns.size)
        // Only non-null parameters are packed, percent-encoded (a b becomes a%20b), and the opened
        // URL's own x is not carried over.
        assertEquals("utm_source=a%20b&utm_medium=email", campaigns[0].getQueryParameter("referrer"))
        assertEquals(null, campaigns[0].getQueryParameter("x"))
    }
}
