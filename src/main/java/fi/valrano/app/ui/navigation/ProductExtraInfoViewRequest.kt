/*
 * Requests navigation to the product extra info screen, built from its arguments or from a bundle.
 * Its description is always Layer.PREVIOUS.
 */
package fi.valrano.app.ui.navigation

import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenName

class ProductExtraInfoViewRequest : ViewRequest {
    constructor(args: ProductExtraInfoViewArguments) :
        super(ScreenName.PRODUCT_EXTRA_INFO, args)

    constructor(bundle: BundleReader) :
        super(ScreenName.PRODUCT_EXTRA_INFO, bundle)

    override fun getDescription(): Layer {
        return Layer.PREVIOUS
    }
}
