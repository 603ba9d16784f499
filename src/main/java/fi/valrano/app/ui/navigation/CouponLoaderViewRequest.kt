/*
 * Requests navigation to the coupon loader screen, built from its arguments or restored from a
 * saved bundle under one shared screen type.
 */
package fi.valrano.app.ui.navigation

import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenName

class CouponLoaderViewRequest : ViewRequest {
    companion object {
        val viewType2 = ScreenName.COUPON_LOADER_VIEW
    }
    constructor(bundle: BundleReader) : super(viewType2, bundle)
    constructor(arguments: CouponLoaderViewArguments) : super(viewType2, arguments)
}
