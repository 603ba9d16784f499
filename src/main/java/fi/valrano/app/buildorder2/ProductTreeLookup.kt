/*
 * Finds a coupon item in a ProductHierarchy by its coupon sequence number, searching only items in
 * the "COUPON_CATEGORY_ID" category. itemAt's parameter is a sequence number, not a list position.
 */
package fi.valrano.app.buildorder2

import fi.valrano.app.purchase.products.CouponViewModel
import fi.valrano.app.purchase.products.PurchaseItem
import fi.valrano.app.purchase.products.SingleProductCouponViewModel

/**
 * Finds the coupon in the coupon category whose sequence number is [position].
 *
 * @see [ProductHierarchy] for tree access
 */
internal fun ProductHierarchy.itemAt(position: Int): PurchaseItem? = findItemByIndex(position)

private fun ProductHierarchy.findItemByIndex(couponSequenceNumber: Int): PurchaseItem? {
    // Scans lazily in list order and returns the first matching coupon or single-product coupon;
    // other types are skipped, and null means no match.
    return getItems().asSequence()
        .filter { it.category.categoryInfo.categoryId == "COUPON_CATEGORY_ID" }
        .firstNotNullOfOrNull { item ->
            when (val orderItem: PurchaseItem = item.item) {
                is CouponViewModel -> item.takeIf { orderItem.sequenceNumber == couponSequenceNumber }
                is SingleProductCouponViewModel -> item.takeIf { orderItem.couponSequenceNumber == couponSequenceNumber }
                else -> null
            }
        }?.item
}
