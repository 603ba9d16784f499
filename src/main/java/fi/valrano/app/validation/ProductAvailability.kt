/*
 * Decides whether an order product can still be ordered, using a ProductAvailabilityCache.
 * isAvailable requires the main product reference, every removed-part specifier and every child,
 * including meal-extension children, to be available. The object holds no state.
 */
package fi.valrano.app.validation

import fi.valrano.app.availability.ProductAvailabilityCache
import fi.valrano.app.domain.model.NameId
import fi.valrano.app.domain.model.order.product.OrderChildProduct
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.purchase.products.model.ProductRef
import fi.valrano.app.util2.concatLists

object ProductAvailability {

    /**
     * Gathers removed parts from the product, from its children and from its meal-extension
     * children into one list. isAvailable checks each identifier as a specifier.
     */
    fun collectNameIds(product: OrderProduct): List<NameId> {
        val removedParts = product.removedParts
        val fromExtras = product.items.flatMap { it.removedParts }
        val mealExtensionFromExtras: List<OrderChildProduct> = product.mealExtension?.items ?: emptyList()
        val mealExtensionSpecifiers =  mealExtensionFromExtras.flatMap { it.removedParts }
        return concatLists(removedParts, fromExtras, mealExtensionSpecifiers)
    }

    fun isChildAvailable(availabilities: ProductAvailabilityCache, product: OrderChildProduct): Boolean {
        return availabilities.isRefAvailable(
            if (product.hasUpgrade && product.upgrade != null) {
                ProductRef(product.upgrade!!.productId, product.productRef.context)
            } else {
                product.productRef
            }
        )
    }

    fun isAvailable(orderProduct: OrderProduct, availabilities: ProductAvailabilityCache): Boolean {
        return availabilities.isRefAvailable(orderProduct.productRef) &&
                collectNameIds(orderProduct).all { availabilities.isSpecifierAvailable(it.identifier) } &&
                orderProduct.items.all { isChildAvailable(availabilities, it) } &&
                orderProduct.mealExtension?.items?.all { isChildAvailable(availabilities, it) } ?: true
    }
}
