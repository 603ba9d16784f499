/*
 * A Parceler-annotated holder for the prize list offered for selection. It defaults to an empty
 * observable list and an unselected coupon flag.
 */
package fi.valrano.app.ui.viewmodel

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableList
import org.parceler.Parcel

@Parcel
class CouponListSpinnerSelectPrizeViewModel (
    val items: ObservableList<Any> = ObservableArrayList(),
    val couponSelected: ObservableBoolean = ObservableBoolean(false)
)
