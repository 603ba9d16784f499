/*
 * Scroll and content state of the coupon list. It is a plain class, so instances compare by
 * identity, and both visible indexes start at -1.
 */
package fi.valrano.app.ui.viewmodel.coupons

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import org.parceler.Parcel

@Parcel
class CouponListViewModel(
    val items: ObservableArrayList<CouponListItemViewModel> = ObservableArrayList(),
    var firstVisibleItemIndex: Int = -1,
    var lastVisibleItemIndex: Int = -1,
    val scrollTargetIndex: ObservableField<Int?> = ObservableField()
)
