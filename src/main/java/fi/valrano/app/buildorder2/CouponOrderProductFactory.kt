/*
 * Builds a coupon-type OrderProduct from a ProductConfiguration, then attaches coupon identity,
 * batch data and a prepaid-only payment flag when the configuration carries coupon data. A missing
 * coupon or group number is reported through Assert instead of thrown, so a product is always
 * returned, possibly without coupon data.
 */
package fi.valrano.app.buildorder2

import fi.valrano.app.catalog.couponData
import fi.valrano.app.catalog.paymentConstraintPrepaidOnly
import fi.valrano.app.domain.model.CouponProductData
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.favourite.OrderProductMapper
import fi.valrano.app.bonus.CardRequirement
import fi.valrano.app.purchase.products.ProductConfiguration
import fi.valrano.app.util2.Assert

/**
 * Order product factory with some coupon product specific values
 *
 */
object CouponOrderProductFactory {
    /**
     * Create an [OrderProduct] for Coupon that is in [configuration]
     *
     */
    internal fun createCouponProduct(configuration: ProductConfiguration, productIdForTesting: OrderProduct.Id? = null): OrderProduct {
        val parentCouponProduct = OrderProductMapper.createOrderProduct(OrderProduct.ProductType.COUPON, configuration, productIdForTesting)

        configuration.coupon?.run {
            val partIndex = configuration.groupNumber
            if (partIndex == null) {
                Assert.report("Missing part index in $couponId/$name")
            }
            // batchProductIndex falls back to 0 when the group number is null, after the report
            // above.
            parentCouponProduct.couponData = CouponProductData(
                    couponId = couponId,
                    couponName = name,
                    batchSize = scale,
                    batchProductIndex = partIndex ?: 0,
                    sequenceNumber = limit
                )
            // True only when the coupon carries the PREPAID_ONLY card requirement.
            parentCouponProduct.paymentConstraintPrepaidOnly = hasConstraint(CardRequirement.PREPAID_ONLY)
        } ?: Assert.report("Coupon information missing from $configuration")

        return parentCouponProduct
    }
}
