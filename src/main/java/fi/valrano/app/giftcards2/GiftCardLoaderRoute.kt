/*
 * Route to the gift card loader carrying a required gift card id, which is saved to and restored
 * from a Bundle and also forms the route's transition id.
 */
package fi.valrano.app.giftcards2

import android.os.Bundle
import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.ui.navigation.Transition
import fi.valrano.app.util2.Nulls

class GiftCardLoaderRoute : Transition {
    val giftCardId: String

    constructor(giftCardId: String) : super(ScreenName.GIFT_CARD_LOADER_VIEW) {
        this.giftCardId = giftCardId
    }

    /**
     * Derived from the id, so routes for different cards get different ids; for id "42" this is
     * "gift_card_loader_view_42".
     */
    override fun getTransitionId(): String = GiftCardLoaderRouteKeys.tagFor(giftCardId)

    companion object GiftCardLoaderRouteKeys {
        private const val KEY_GIFT_CARD_ID: String = "gclv_gift_card_id"

        fun tagFor(id: String): String = "gift_card_loader_view_$id"
    }

    // region Android Bundle I/O: boilerplate
    constructor(bundle: BundleReader) : super(ScreenName.GIFT_CARD_LOADER_VIEW, bundle) {
        // Restoring requires the id; a missing one goes to the null check with its message.
        giftCardId = Nulls.checkNotNullWithMessage(bundle.getString(KEY_GIFT_CARD_ID), "Gift card id must not be null.")
    }

    override fun saveToBundle(outState: Bundle) {
        super.saveToBundle(outState)
        outState.putString(KEY_GIFT_CARD_ID, giftCardId)
    }
    // endregion
}
