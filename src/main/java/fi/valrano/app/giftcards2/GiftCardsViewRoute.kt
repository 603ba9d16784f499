/*
 * Route to the gift cards screen on the PREVIOUS layer, carrying a code that is saved under one
 * Bundle key and read back on restore.
 */
package fi.valrano.app.giftcards2

import android.os.Bundle
import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.ui.navigation.Transition

class GiftCardsViewRoute : Transition {
    val code: String

    constructor(code: String) : super(ScreenName.GIFT_CARDS_VIEW) {
        this.code = code
    }

    override fun getDescription(): Layer {
        return Layer.PREVIOUS
    }

    companion object GiftCardsViewRouteKeys {
        private const val KEY_CODE = "gcv_code"
    }

    override fun saveToBundle(outState: Bundle) {
        super.saveToBundle(outState)
        outState.putString(KEY_CODE, code)
    }

    constructor(bundle: BundleReader) : super(ScreenName.GIFT_CARDS_VIEW, bundle) {
        // Read with requireString, unlike the nullable getString used in BuyGiftCardRoute.
        code = bundle.requireString(KEY_CODE)
    }
}
