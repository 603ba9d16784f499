/*
 * Requests navigation to the coupon screen with coupon details arguments. The third constructor
 * wraps an identifier and a country code into those arguments before delegating.
 */
package fi.valrano.app.ui.navigation

import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.domain.service.resource.CouponIdentifier

class CouponViewRequest : ViewRequest {
    constructor(arguments: CouponDetailsViewArguments) : super(ScreenName.COUPON_VIEW, arguments)
    constructor(bundle: BundleReader) : super(ScreenName.COUPON_VIEW, bundle)
    constructor(couponIdentifier: CouponIdentifier, countryCode: String) : this(
        CouponDetailsViewArguments(couponIdentifier, countryCode)
    )

}
