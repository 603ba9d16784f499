/*
 * A Parceler-annotated holder for a coupon prize: an image URL pattern, three observable text
 * fields and a mutable selected flag, each with a default.
 */
package fi.valrano.app.ui.viewmodel

import androidx.databinding.ObservableField
import org.parceler.Parcel

@Parcel
class CouponListSpinnerPrizeSingleCouponViewModel (
    var imageUrlPattern: String = "",
    val title: ObservableField<String> = ObservableField(),
    val text: ObservableField<String> = ObservableField(),
    val validUntilText: ObservableField<String> = ObservableField(),
    var selected: Boolean = false
)
