/*
 * Value describing a single spinner prize coupon: display strings, an optional validity date, a
 * prepaid flag, and an optional sequence number, price and currency. Null in these fields means
 * the data is absent.
 */
package fi.valrano.app.domain.model

import fi.valrano.app.domain.dto.DateTimeDTO
import java.math.BigDecimal
import org.parceler.Parcel

@Parcel
data class CouponListSpinnerPrizeSingleCoupon(
    val imageUrlPattern: String,
    val title: String,
    val text: String,
    val couponValidUntil: DateTimeDTO?,
    val prepaidCoupon: Boolean,
    val couponSequenceNumber: Int?,
    val price: BigDecimal?,
    val currencyCode: String?
)
