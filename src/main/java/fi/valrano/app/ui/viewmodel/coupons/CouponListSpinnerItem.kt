/*
 * Immutable spinner entry: an image URL pattern and a prize flag, both required.
 */
package fi.valrano.app.ui.viewmodel.coupons

import org.parceler.Parcel

@Parcel
data class CouponListSpinnerItem(
    val imageUrlPattern: String,
    val prize: Boolean
)
