/*
 * Adapts a meal extension from an order, paired with its product tree node, to Pricer.Chargeable
 * so it can be priced like any other line. Both prices come from the node, and the children are
 * matched against the node's own children. The present and quantity amounts are absent amounts in
 * the currency of the node's price.
 */
package fi.valrano.app.purchase.products

import fi.valrano.app.domain.model.AbsentMonetaryAmount
import fi.valrano.app.domain.model.OptionalMonetaryAmount
import fi.valrano.app.domain.model.order.product.MealExtension
import fi.valrano.app.order.ProductNode

class MealExtensionLine(
    private val orderMealExtensionProduct: MealExtension,
    private val mealExtensionProduct: ProductNode) : Pricer.Chargeable {

    override val basePrice: OptionalMonetaryAmount
        get() = mealExtensionProduct.price

    override val price: OptionalMonetaryAmount
        get() = mealExtensionProduct.discount

    override val items: List<OrderChildConfiguration>
        get() {
            // Children with no node for their group number and product id are dropped, not
            // reported.
            return orderMealExtensionProduct.childProducts.mapNotNull { extension ->
                mealExtensionProduct.findChild(extension.groupNumber, extension.productId)
                    ?.let { OrderChildConfiguration(extension, it) }
            }
        }

    override val parent2: Pricer.Chargeable?
        get() = mealExtension

    override val discount: Pricer.BasePriceHolder?
        get() = coupon

    override val presentPrice: OptionalMonetaryAmount
        get() = totalBasePrice

    override val quantityAmount: OptionalMonetaryAmount
        get() = totalPrice

    private var coupon: Pricer.BasePriceHolder? = null

    private var mealExtension: Pricer.Chargeable? = null

    /**
     * This is evaluated once at construction, reading the currency from the node's price at that
     * moment.
     */
    private val totalPrice: OptionalMonetaryAmount =
        AbsentMonetaryAmount.FACTORY.of(basePrice.currencyCode)

    private val totalBasePrice: OptionalMonetaryAmount =
        AbsentMonetaryAmount.FACTORY.of(basePrice.currencyCode)
}
