/*
 * Targets one product slot within a coupon and is always available. It accepts a configuration
 * only when that is a ProductConfiguration whose coupon limit equals couponSequenceNumber and
 * whose groupNumber equals batchProductIndex. It accepts a product only when its id equals
 * productId.
 */
package fi.valrano.app.purchase.products

import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.buildorder2.PurchaseRestriction
import org.parceler.Parcel

@Parcel
class CouponProductTarget(val couponSequenceNumber: Int, val batchProductIndex: Int, val productId: ProductId) : PurchaseRestriction() {

    override val isAvailable: Boolean = true

    override fun supportsConfiguration(configuration: ProductConfiguration2): Boolean {
        // A configuration without a coupon gives a null limit, which never equals an Int, so it is
        // rejected.
        return configuration is ProductConfiguration
            && configuration.coupon?.limit == couponSequenceNumber
            && batchProductIndex == configuration.groupNumber
    }

    override fun supportsProduct(productId: ProductId): Boolean {
        return this.productId == productId
    }

    override fun toString(): String {
        return "CouponProductTarget(couponSequenceNumber=$couponSequenceNumber, batchProductIndex=$batchProductIndex, productId='${productId}')"
    }
}
