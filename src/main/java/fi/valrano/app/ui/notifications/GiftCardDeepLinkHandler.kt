/*
 * Turns a view intent whose URI has the content scheme and the path gift_cards/<id> into
 * navigation to the gift card loader, unless the screen on top already shows that card. buildUri
 * makes exactly the URI that handle parses, and GiftCardNotifier puts it on its tap intent. handle
 * returns null when the intent does not match or the id is missing, a result holding a route when
 * it should navigate, and an empty result when the card is already showing. Once the scheme and
 * first segment match, the intent's action and data are wiped.
 */
package fi.valrano.app.ui.notifications

import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.deeplink2.NavigationIntentHandler
import fi.valrano.app.deeplink2.NavigationResult
import fi.valrano.app.di.AppComponent
import fi.valrano.app.feature.gift_cards.GiftCardDetailsView
import fi.valrano.app.giftcards2.GiftCardLoaderRoute
import fi.valrano.app.ui.navigation.NavigationStackEntry
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.LogLevel

/**
 * Handles deep links for navigation to gift cards view from gift card redemption notification
 */
class GiftCardDeepLinkHandler : NavigationIntentHandler {

    companion object {

        private val logger = AppLogger.createLoggerForKClass(GiftCardNotifier::class)

        /**
         * appendPath encodes the id as one segment, and pathSegments decodes it back; for example,
         * buildUri("42") parses to the segments gift_cards and 42.
         */
        fun buildUri(giftCardId: String): Uri {
            return Uri.Builder().apply {
                scheme(ContentResolver.SCHEME_CONTENT)
                appendPath("gift_cards")
                appendPath(giftCardId)
            }.build()
        }
    }

    override fun handle(
        intent: Intent,
        entry: NavigationStackEntry?,
        component: AppComponent.ComponentProvider
    ): NavigationResult? {
        val uri = intent.data
        var result: NavigationResult? = null
        
        if (Intent.ACTION_VIEW == intent.action && uri != null) {
            val pathSegments = uri.pathSegments
            
            if (ContentResolver.SCHEME_CONTENT == uri.scheme &&
                "gift_cards" == pathSegments.getOrNull(0)
            ) {

                if (logger.isTraceEnabled) {
                    logger.logMessage(LogLevel.TRACE, "Received intent data: $uri")
                }

                // A missing or empty second segment leaves result null and only logs, but the
                // intent is still cleared below.
                val giftCardId = pathSegments.getOrNull(1)
                if (!giftCardId.isNullOrEmpty()) {
                    if (shouldOpenGiftCard(entry, giftCardId)) {
                        if (logger.isDebugEnabled) {
                            logger.logMessage(
                                LogLevel.DEBUG,
                                "Gift card id $giftCardId defined; returning gift card loader view transition"
                            )
                        }
                        result = NavigationResult(
                            GiftCardLoaderRoute(giftCardId)
                        )
                    } else {
                        if (logger.isDebugEnabled) {
                            logger.logMessage(
                                LogLevel.DEBUG,
                                "Already showing gift card with this id in one of the gift card loader/detail views: $giftCardId"
                            )
                        }
                        // The link matched but the same card is already on screen, so no route is
                        // supplied.
                        result = NavigationResult()
                    }
                } else if (logger.isInfoEnabled) {
                    logger.logMessage(LogLevel.INFO, "Gift card id missing from URI path: ${uri.path}")
                }
                
                // With action and data cleared, the first check fails if the same Intent object
                // reaches handle again.
                clearIntent(intent)
            }
        }
        
        return result
    }

    /**
     * Returns false when the current navigation entry already shows the gift card with this id
     */
    private fun shouldOpenGiftCard(entry: NavigationStackEntry?, giftCardId: String): Boolean {
        // With no current entry nothing can be showing the card, so navigation proceeds.
        if (entry == null) {
            return true
        }

        // Compares the entry's tag with the tag the target screen would carry for this id. A
        // loader entry tagged GiftCardLoaderRoute.tagFor(id), or a details entry named for PREVIEW
        // mode and this id, gives false. Any other screen, or the same screen with another id,
        // gives true.
        return when (entry.viewTypeName) {
            ScreenName.GIFT_CARD_LOADER_VIEW.name -> {
                // If current entry is loader view and it's for same gift card, don't navigate
                GiftCardLoaderRoute.tagFor(giftCardId) != entry.tag
            }
            ScreenName.GIFT_CARD_DETAILS_VIEW.name -> {
                // If current entry is details view and it's for same gift card, don't navigate
                GiftCardDetailsView.buildScreenName(GiftCardDetailsView.Mode.PREVIEW, giftCardId) != entry.tag
            }
            else -> {
                // For other views, proceed with navigation
                true
            }
        }
    }

    /**
     * Clears the intent's action and data
     */
    private fun clearIntent(intent: Intent) {
        // Mutates the caller's Intent in place, so anything that reads it later sees no action or
        // data.
        intent.action = null
        intent.data = null
    }
}
