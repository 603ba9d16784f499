/*
 * Navigation request for the authenticated-purchase confirmation screen. It is built either from a
 * ConfirmationType or from a saved bundle.
 */
package fi.valrano.app.purchase.confirm

import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.purchase.sca.ConfirmationType
import fi.valrano.app.ui.navigation.Transition
import fi.valrano.app.ui.navigation.ViewRequest

class PurchaseConfirmScreen : ViewRequest {
    constructor(type: ConfirmationType) : super(ScreenName.PURCHASE_CONFIRM_AUTHENTICATED_PURCHASE, type)
    constructor(bundle: BundleReader) : super(ScreenName.PURCHASE_CONFIRM_AUTHENTICATED_PURCHASE, bundle)

    /**
     * The screen is placed on the PREVIOUS transition layer.
     */
    override fun getDescription(): Transition.Layer = Transition.Layer.PREVIOUS

    /**
     * The cast throws if arguments is null or holds something other than a ConfirmationType.
     */
    val confirmationType: ConfirmationType get() = arguments as ConfirmationType
}
