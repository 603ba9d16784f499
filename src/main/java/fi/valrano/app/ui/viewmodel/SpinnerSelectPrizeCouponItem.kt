/*
 * A selectable coupon row tagged COUPON; selected is an ObservableBoolean so views can bind to it.
 */
package fi.valrano.app.ui.viewmodel

import androidx.databinding.ObservableBoolean

import org.parceler.Parcel

@Parcel
class SpinnerSelectPrizeCouponItem(
    val offerId: String,
    val name: String,
    val description: String,
    val discountText: String?,
    val validUntilText: String,
    val available: Boolean,
    val selected: ObservableBoolean,
    val ctaText: String?
) : SpinnerSelectPrizeItem(type = ItemType.COUPON) {

    /**
     * Callback that receives the clicked coupon's offerId.
     */
    interface OnCouponClickListener {
        fun onCouponClicked(offerId: String)
    }
}
