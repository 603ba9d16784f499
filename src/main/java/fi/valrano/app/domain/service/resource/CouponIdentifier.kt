/*
 * Coupon reference holding an id, a sequence number or both, resolved through a CouponCache.
 */
package fi.valrano.app.domain.service.resource

import fi.valrano.app.domain.model.coupon.Coupon
import fi.valrano.app.restaurant.CouponCache
import org.parceler.Parcel

@Parcel
data class CouponIdentifier(val couponId: String?, val couponSequenceNumber: Int?) {

    constructor(couponId: String) : this(couponId, null)
    constructor(couponSequenceNumber: Int) : this(null, couponSequenceNumber)

    /**
     * The sequence number wins, so CouponIdentifier("A", 5) looks up 5. With both fields null,
     * resolve throws AssertionError.
     */
    fun resolve(cache: CouponCache): Coupon =
        if (couponSequenceNumber != null) {
            cache.getCouponBySequence(couponSequenceNumber)
        } else if (couponId != null) {
            cache.getCouponById(couponId)
        } else {
            throw AssertionError("Union error")
        }
}
