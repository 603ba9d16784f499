/*
 * Targets the product at one position of a favourite order and is always available. It accepts a
 * configuration only when that is a ProductConfiguration whose groupNumber equals productIndex,
 * and a product only when its id equals productId.
 */
package fi.valrano.app.purchase.products

import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.buildorder2.PurchaseRestriction
import org.parceler.Parcel

@Parcel
class FavouriteOrderProductTarget(val productIndex: Int, val productId: ProductId) : PurchaseRestriction() {

    override val isAvailable: Boolean = true

    override fun supportsConfiguration(configuration: ProductConfiguration2): Boolean {
        return configuration is ProductConfiguration
            && productIndex == configuration.groupNumber
    }

    override fun supportsProduct(productId: ProductId): Boolean {
        return this.productId == productId
    }

    override fun toString(): String {
        return "FavouriteOrderProductTarget(productIndex=$productIndex, productId='${productId}')"
    }
}
