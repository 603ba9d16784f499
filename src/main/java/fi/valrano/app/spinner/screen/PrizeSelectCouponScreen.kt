/*
 * Requests the overlay view where a spinner prize's coupon is chosen, under the screen id
 * COUPON_LIST_SPINNER_PRIZE_SELECT_COUPON. It is built either from a selectable prize, wrapped
 * into view arguments, or from a BundleReader, and both constructors hand the companion's screenId
 * to ViewRequest.
 */
package fi.valrano.app.spinner.screen

import fi.valrano.app.R
import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.screens.BaseAnimatedFragment.FragmentArgsBuilder
import fi.valrano.app.screens.BaseAnimatedFragment.Transition
import fi.valrano.app.domain.model.CouponListSpinnerPrizeSelectableCoupon
import fi.valrano.app.ui.navigation.Transition.Layer
import fi.valrano.app.ui.navigation.ViewRequest
import fi.valrano.app.ui.navigation.spinner.CouponListSpinnerPrizeSelectCouponViewArguments

class PrizeSelectCouponScreen : ViewRequest {

    constructor(prize: CouponListSpinnerPrizeSelectableCoupon) : super(screenId, CouponListSpinnerPrizeSelectCouponViewArguments(prize))
    companion object {
        val screenId = ScreenName.COUPON_LIST_SPINNER_PRIZE_SELECT_COUPON
    }

    constructor(bundle: BundleReader): super(screenId, bundle)

    /**
     * The view slides up from below on enter and back down on pop, while the screen underneath
     * uses nop in both directions.
     */
    override fun getAnimations(): FragmentArgsBuilder =
        FragmentArgsBuilder()
            .putResId(Transition.ENTER, R.anim.slide_from_down)
            .putResId(Transition.EXIT, R.anim.nop)
            .putResId(Transition.POP_ENTER, R.anim.nop)
            .putResId(Transition.POP_EXIT, R.anim.slide_to_down)
    override fun getDescription(): Layer = Layer.OVERLAY
}
