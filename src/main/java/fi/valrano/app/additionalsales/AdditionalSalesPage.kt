package fi.valrano.app.additionalsales

import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.ui.navigation.Transition

/**
 * This page is used to choose additional sales products.
 */
class AdditionalSalesPage: Transition {
    /**
     * Both constructors open the same screen. The second one also passes the given bundle.
     */
    constructor() : super(page)
    constructor(bundle: BundleReader) : super(page, bundle)

    companion object {
        val page = ScreenName.PURCHASE_ADDITIONAL_SALES
    }
}
