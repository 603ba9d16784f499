/*
 * Forwards each change of the ObservableBoolean to the view holder's setSpinAllowedState, reading
 * the new value from registry and getting the view holder through WeakOwnerCallback.
 */
package fi.valrano.app.coupons

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean

import fi.valrano.app.items2.WeakOwnerCallback

class SpinAllowedObserver(viewHolder: CouponListSpinnerViewHolder, spinAllowed: ObservableBoolean) :
    WeakOwnerCallback<CouponListSpinnerViewHolder, ObservableBoolean>(viewHolder, spinAllowed) {

    override fun onChanged(sender: Observable, propertyId: Int, viewHolder: CouponListSpinnerViewHolder) {
        viewHolder.setSpinAllowedState(registry.get())
    }
}
