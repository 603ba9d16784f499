/*
 * Describes navigation to the buy-gift-card screen on the PREVIOUS layer, carrying an optional
 * handle that is written to and read back from a Bundle under one key so the route survives state
 * saving.
 */
package fi.valrano.app.giftcards2

import android.os.Bundle
import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.ui.navigation.Transition

class BuyGiftCardRoute : Transition {
    /**
     * Null when no handle was set; it is stored as is, so a null round-trips as null.
     */
    var handle: String? = null

    constructor() : super(ScreenName.BUY_GIFT_CARD_VIEW)

    override fun getDescription(): Layer {
        return Layer.PREVIOUS
    }

    companion object BuyGiftCardRouteKeys {
        private const val KEY_HANDLE = "bgcv_handle"
    }

    // region Android Bundle I/O: boilerplate
    override fun saveToBundle(outState: Bundle) {
        super.saveToBundle(outState)
        outState.putString(KEY_HANDLE, handle)
    }

    constructor(bundle: BundleReader) : super(ScreenName.BUY_GIFT_CARD_VIEW, bundle) {
        handle = bundle.getString(KEY_HANDLE)
    }
    // endregion
}
