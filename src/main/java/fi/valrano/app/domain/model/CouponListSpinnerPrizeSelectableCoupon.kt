/*
 * Immutable value holding a prize id, an image URL pattern, title and text, and a list of
 * SpinnerPrizeCouponDTO entries. As a data class, equality compares all five fields.
 */
package fi.valrano.app.domain.model

import fi.valrano.app.domain.dto.spinner.SpinnerPrizeCouponDTO
import org.parceler.Parcel

@Parcel
data class CouponListSpinnerPrizeSelectableCoupon(
    val prizeId: Long,
    val imageUrlPattern: String,
    val title: String,
    val text: String,
    val coupons: List<SpinnerPrizeCouponDTO>
)
