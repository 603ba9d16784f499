package fi.valrano.app.coupons

import androidx.databinding.j
import androidx.databinding.l

import fi.valrano.app.items2.WeakOwnerCallback

class SpinAllowedObserver(viewHolder: CouponListSpinnerViewHolder, spinAllowed: l) :
    WeakOwnerCallback<CouponListSpinnerViewHolder, l, Int>(viewHolder, spinAllowed) {

    /**
     * Reads the observable's current value on each change and passes it to the view holder.
     */
    override fun onChanged(sender: j, propertyId: Int, viewHolder: CouponListSpinnerViewHolder) {
        viewHolder.setSpinAllowedState(observable.h())
    }
}
