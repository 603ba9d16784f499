/*
 * Wraps another OrderProductSource so that products are checked before being added or removed.
 * validate picks the first validator whose isFavourite accepts the product. It normalizes the
 * product with that validator and keeps the result only if the same validator finds it valid. A
 * failed check returns null without calling the delegate. Lookups pass straight through unchecked.
 */
package fi.valrano.app.buildorder2

import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.util2.Assert
import fi.valrano.app.validation.OrderProductValidator

class ValidatingOrderProductEditor(
    private val delegateEditor: OrderProductSource,
    private val validators: List<OrderProductValidator>
)
    : OrderProductSource {

    override fun addOrderProduct(orderProduct: OrderProduct): OrderProduct? =
        validate(orderProduct)
            ?.let { delegateEditor.addOrderProduct(it) }

    /**
     * Unlike add, a null result here is reported through Assert, whether it came from validation
     * or from the delegate.
     */
    override fun removeOrderProduct(newOrderProduct: OrderProduct): OrderProduct? =
        validate(newOrderProduct)
            ?.let { delegateEditor.removeOrderProduct(it) }
            .also { result -> result ?: Assert.report("Failed to validate and update product $newOrderProduct to the order") }

    override fun findProductById(orderProductId: OrderProduct.Id): OrderProduct? =
        delegateEditor.findProductById(orderProductId)

    override fun filterProducts(orderProductIds: List<OrderProduct.Id>): List<OrderProduct> =
        delegateEditor.filterProducts(orderProductIds)


    private fun validate(product: OrderProduct): OrderProduct? {
        // find returns the first match, so the order of the list decides which validator applies.
        val validator = validators.find { it.isFavourite(product) }
            .also { result -> result ?: Assert.report("No validator found for $product") }
            ?: return null

        val normalized = validator.normalize(product)

        // The delegate receives the normalized value, not the original input.
        return normalized.takeIf { validator.isValid(it) }
    }
}
