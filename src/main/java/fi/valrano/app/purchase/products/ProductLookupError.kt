/*
 * A sealed set of lookup failures. Each case carries the order product, order child product or
 * specifier name-id involved, and a ProductSource reports its own list through
 * configurationDeficiencies.
 */
package fi.valrano.app.purchase.products

import fi.valrano.app.domain.model.NameId
import fi.valrano.app.domain.model.order.product.OrderChildProduct
import fi.valrano.app.domain.model.order.product.OrderProduct

sealed class ProductLookupError {
    interface ProductSource {
        val configurationDeficiencies: List<ProductLookupError>
    }

    data class MissingProduct(val product: OrderProduct) : ProductLookupError()

    data class MissingChildProduct(val childProduct: OrderChildProduct) : ProductLookupError()

    data class MissingSpecifier(val specifier: NameId) : ProductLookupError()
}
