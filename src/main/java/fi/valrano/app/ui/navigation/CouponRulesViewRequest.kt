/*
 * Requests navigation to the coupon rules screen using the coupon details argument type. A
 * convenience constructor builds those arguments from a coupon number and a country code.
 */
package fi.valrano.app.ui.navigation

import androidx.fragment.app.Fragment
import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.domain.service.resource.CouponIdentifier

class CouponRulesViewRequest : ViewRequest {
    constructor(arguments: CouponDetailsViewArguments) : super(ScreenName.COUPON_RULES, arguments)
    constructor(bundle: BundleReader) : super(ScreenName.COUPON_RULES, bundle)

    constructor(couponId: Int, countryCode: String) : this(CouponDetailsViewArguments(CouponIdentifier(couponId!!), countryCode))

    override fun attachToFragment(fragment: Fragment) {
        super.attachToFragment(fragment)
    }

}
