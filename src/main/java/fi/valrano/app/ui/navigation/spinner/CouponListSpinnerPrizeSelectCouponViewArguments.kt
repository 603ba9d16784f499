package fi.valrano.app.ui.navigation.spinner

import fi.valrano.app.domain.model.CouponListSpinnerPrizeSelectableCoupon
import org.parceler.Parcel

/**
 * Arguments of the spinner prize screen: the prize the spinner gave.
 */
@Parcel
data class CouponListSpinnerPrizeSelectCouponViewArguments(val coupon: CouponListSpinnerPrizeSelectableCoupon)
