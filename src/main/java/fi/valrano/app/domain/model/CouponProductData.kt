/*
 * Holds a coupon's id, name and three integer positions as an immutable value that Parceler can
 * pass between Android components through its wrapper class. Equality and hash code use all five
 * fields, so two instances built from the same values act as the same key in hash maps and sets.
 */
package fi.valrano.app.domain.model

import org.parceler.Parcel

@Parcel
class CouponProductData(

    val couponId: String,

    val couponName: String,

    val batchSize: Int,

    val batchProductIndex: Int,

    val sequenceNumber: Int

) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CouponProductData) return false

        if (couponId != other.couponId) return false
        if (couponName != other.couponName) return false
        if (batchSize != other.batchSize) return false
        if (batchProductIndex != other.batchProductIndex) return false
        if (sequenceNumber != other.sequenceNumber) return false

        return true
    }

    /**
     * Folds the fields in declaration order with the multiplier 31; overflow just wraps, and equal
     * objects still get equal hashes.
     */
    override fun hashCode(): Int {
        var result = couponId.hashCode()
        result = 31 * result + couponName.hashCode()
        result = 31 * result + batchSize
        result = 31 * result + batchProductIndex
        result = 31 * result + sequenceNumber
        return result
    }

    override fun toString(): String {
        return "CouponProductData(couponId=$couponId, couponName=$couponName, batchSize=$batchSize, " +
                "batchProductIndex=$batchProductIndex, sequenceNumber=$sequenceNumber)"
    }
}
