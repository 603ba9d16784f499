/*
 * Matches any configuration whose coupon limit equals couponSequenceNumber; a null coupon never
 * matches. isAvailable is a writable flag starting false, so it must be set before the target
 * counts as available.
 */
package fi.valrano.app.purchase.products

import fi.valrano.app.buildorder2.PurchaseRestriction
import org.parceler.Parcel

@Parcel
class CouponTarget(val couponSequenceNumber: Int) : PurchaseRestriction() {

    override var isAvailable: Boolean = false

    override fun supportsConfiguration(configuration: ProductConfiguration2): Boolean {
        return configuration.coupon?.limit == couponSequenceNumber
    }

    override fun toString(): String {
        return "CouponTarget(couponSequenceNumber=$couponSequenceNumber)"
    }
}
