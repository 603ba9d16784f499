/*
 * Extends a purchase item with a mutable list of order product ids that callers grow and shrink in
 * place. The path lookup and the modifiable check both read that same list.
 */
package fi.valrano.app.purchase.products

import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.util2.Assert

interface ProductOrderItem : PurchaseItem {
    /**
     * Ignores targetPath and returns the mutable products list itself, so later adds and removals
     * show through.
     */
    fun productsForPath(targetPath: TargetPath): List<OrderProduct.Id> {
        return products
    }
    val products: MutableList<OrderProduct.Id>

    val isModifiable: Boolean
        get() {
            // An empty list counts as not modifiable. The flag is given to Assert.checkMessage
            // before it is returned.
            val modifiable = products.isNotEmpty()
            Assert.checkMessage(modifiable, "Tried to modify product that does not exist in the order")
            return modifiable
        }

    fun addProductIds(orderProductIds: List<OrderProduct.Id>) {
        // Appends in order and keeps duplicates.
        products.addAll(orderProductIds)
    }

    fun addProductId(orderProductId: OrderProduct.Id) {
        products.add(orderProductId)
    }

    fun removeProductIds(orderProductIds: List<OrderProduct.Id>) {
        // Removes every occurrence of each given id. Ids that are not in the list are ignored.
        products.removeAll(orderProductIds)
    }
}
