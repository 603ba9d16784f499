/*
 * Finds hierarchy entries by the id of an order product that they contain.
 */
package fi.valrano.app.buildorder2

import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.purchase.products.PurchaseItem
import fi.valrano.app.purchase.products.ProductOrderItem

/**
 * Scans getItems in order and skips anything that is not a ProductOrderItem. Returns the first
 * entry whose products include the id, or null.
 */
fun ProductHierarchy.findOrderItemByOrderProductId(orderProductId: OrderProduct.Id): HierarchyItem? = getItems().firstOrNull {
	val item = it.item as? ProductOrderItem
	item != null && orderProductId in item.products
}

fun ProductHierarchy.findPurchaseItemByOrderProductId(orderProductId: OrderProduct.Id): PurchaseItem? = findOrderItemByOrderProductId(orderProductId)?.item
