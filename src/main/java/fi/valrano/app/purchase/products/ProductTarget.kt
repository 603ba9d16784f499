/*
 * Targets one product by id and is always available. It accepts a BaseProductConfiguration with
 * the same productId and a product with an equal id. The optional index sets which count is
 * allowed.
 */
package fi.valrano.app.purchase.products

import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.buildorder2.PurchaseRestriction
import fi.valrano.app.util2.Nulls
import org.parceler.Parcel

@Parcel
class ProductTarget(val productId: ProductId, val index: Int? = null) : PurchaseRestriction() {

    override val isAvailable: Boolean = true

    override fun supportsConfiguration(configuration: ProductConfiguration2): Boolean {
        return configuration is BaseProductConfiguration && productId == configuration.productId
    }

    override fun isCountAllowed(count: Int): Boolean {
        // Without an index no count is allowed. With index 2, only a count of exactly 2 passes,
        // since the test is equality rather than an upper bound.
        return index?.let { count == it } ?: false
    }

    override fun supportsProduct(productId: ProductId): Boolean {
        return this.productId == productId
    }

    override fun toString(): String {
        return Nulls.run { emptyStringFor() }
    }
}
