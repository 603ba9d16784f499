/*
 * Turns club-code view callbacks into analytics events and screen views. Most events go through
 * the wrapped AnalyticsTracker, while screen names and campaign URIs go to the second tracker.
 * AnalyticsTracker members not overridden here are delegated to the wrapped tracker. Screen
 * tracking keeps a history one screen deep: showHint records a screen and remembers the one before
 * it, and clearCode resends that earlier screen and then forgets it. So after showHint("A") and
 * showHint("B"), the first clearCode resends A, and a second clearCode finds no previous screen
 * and only logs a warning.
 */
package fi.valrano.app.analytics4

import android.net.Uri
import com.google.android.gms.analytics.HitBuilders
import fi.valrano.app.analytics.ClubCodeView
import fi.valrano.app.catalog.StringFlag
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.LogLevel

/**
 * Serves as an adapter between the view events and the two analytics trackers
 */
class AnalyticsTracker3(
    private val analytics: AnalyticsTracker,
    private val tracker: AnalyticsTracker2)
    : AnalyticsTracker by analytics, ClubCodeView
{

    // Last screen name sent successfully; it becomes previousScreen on the next successful
    // showHint.
    private var currentScreen: String? = null
    // Only one level of history is kept; clearCode sets this to null after using it.
    private var previousScreen: String? = null
    private val logger = AppLogger.createLoggerForObject(this)

    override fun setButtonEnabled(enabled: Boolean) {
        // The label is "Drive-In" when enabled is true and "All" otherwise.
        analytics.trackHit(HitBuilders.EventBuilder("Search", "Tab Switch").setLabel(when(enabled) {
            true -> "Drive-In"
            else -> "All"
        }))
    }

    override fun showHint(screenName: String?) {

        // History moves only when the name is non-empty and was sent; a null or empty name leaves
        // both fields unchanged.
        if (trackScreen(screenName)) {
            // push the screen name in history stack. History depth is 1
            previousScreen = currentScreen
            currentScreen = screenName
        }
    }

    override fun clearCode() {
        // With previousScreen null, trackScreen returns false and nothing is sent, so the warning
        // branch runs.
        if (trackScreen(previousScreen)) {
            // pop the previous screen from the history stack
            currentScreen = previousScreen
            previousScreen = null
        } else {
            logger.warn("Failed to send screen view for previous screen. Screen name history is limited to _one_ screen name.")
        }
    }

    override fun showRestaurant(serviceType: StringFlag) {
        analytics.trackHit(HitBuilders.EventBuilder("Restaurant service type tag filter", "Selected").setLabel(serviceType.value))
    }

    override fun hideRestaurant(serviceType: StringFlag) {
        analytics.trackHit(HitBuilders.EventBuilder("Restaurant service type tag filter", "Deselected").setLabel(serviceType.value))
    }

    override fun showCode(restaurantName: String) {
        // Empty names send no event; the same guard is used by the other restaurant-name events
        // below.
        if (restaurantName.isNotEmpty()) {
            analytics.trackHit(HitBuilders.EventBuilder("RestaurantView", "Restaurant viewed").setLabel(restaurantName))
        }
    }

    override fun showTitle(restaurantName: String) {
        if (restaurantName.isNotEmpty()) {
            analytics.trackHit(HitBuilders.EventBuilder("Favourite restaurant", "Add").setLabel(restaurantName))
        }
    }

    override fun showLabel(restaurantName: String) {
        if (restaurantName.isNotEmpty()) {
            analytics.trackHit(HitBuilders.EventBuilder("Favourite restaurant", "Remove").setLabel(restaurantName))
        }
    }

    override fun showSubtitle(message: String?) {
        // The label is set only when a message is given; a null message still sends the event
        // without a label.
        analytics.trackHit(HitBuilders.EventBuilder("Error message", "Error in registration").apply {
            message?.let { setLabel(it) }
        })
    }

    override fun showWarning(restaurantName: String) {
        if (restaurantName.isNotEmpty()) {
            analytics.trackHit(HitBuilders.EventBuilder("Restaurant list", "Open contextual action mode").setLabel(restaurantName))
        }
    }

    override fun setProgressVisible(notInterested: Boolean) {
        // The flag is sent as the event value: 1 when notInterested is true, 0 otherwise.
        analytics.trackHit(HitBuilders.EventBuilder("user feedback","user gave feedback").setValue(if (notInterested) 1L else 0L))
    }

    override fun showMessage(restaurantName: String) {
        if (restaurantName.isNotEmpty()) {
            analytics.trackHit(HitBuilders.EventBuilder("Favourite restaurant", "Select").setLabel(restaurantName))
        }
    }

    // Any query already on referringLink is removed, and only the non-null utm values are kept.
    override fun showDetails(referringLink: String, source: String?, campaign: String?, medium: String?) {
        // the utm parameters are packed into a single referrer query parameter
        val uri = Uri.parse(referringLink)
            .buildUpon()
            .clearQuery()
        val parts = mutableListOf<String>()
        if (source != null) {
            parts += "utm_source=${Uri.encode(source)}"
        }
        if (campaign != null) {
            parts += "utm_campaign=${Uri.encode(campaign)}"
        }
        if (medium != null) {
            parts += "utm_medium=${Uri.encode(medium)}"
        }
        // With source "s" and medium "m", referrer is "utm_source=s&utm_medium=m";
        // appendQueryParameter then encodes this whole string as one parameter value.
        val referrer = parts.joinToString("&")
        // When source, campaign and medium are all null, referrer is empty and no campaign URI is
        // set.
        if (referrer.isNotEmpty()) {
            uri.appendQueryParameter("referrer", referrer)
            val campaignUri = uri.build()
            tracker.setCampaignUri(campaignUri)
        }
    }

    override fun showError(searchString: String) {
        // Unlike the isNotEmpty checks above, this also skips searches made only of whitespace.
        if (searchString.isNotBlank()) {
            analytics.trackHit(HitBuilders.EventBuilder("Search", "Restaurant search").setLabel(searchString))
        }
    }

    // MARK: forwarded to analytics

    override fun trackHit(eventBuilder: HitBuilders.EventBuilder) {
        analytics.trackHit(eventBuilder)
    }

    override fun trackScreen(screenViewBuilder: HitBuilders.ScreenViewBuilder) {
        analytics.trackScreen(screenViewBuilder)
    }

    // Logs every request, including null or empty names, before deciding whether anything is sent.
    private fun trackScreen(screenName: String?): Boolean {
        if (logger.isInfoEnabled) {
            logger.log(LogLevel.INFO, "Screen viewed: $screenName")
        }
        return if (!screenName.isNullOrEmpty()) {
            // The name is set on the second tracker first, then a bare screen view is sent through
            // the forwarding overload to the wrapped tracker.
            tracker.setScreenName(screenName)
            trackScreen(HitBuilders.ScreenViewBuilder())
            true
        } else false
    }
}
