/*
 * Wraps an ordered product and its catalog item as a Pricer.Chargeable line. The base and plain
 * prices are read once from the catalog item. The present and quantity amounts are recomputed on
 * every read through ProductPriceUtils.priceOf, and they differ only in the lambda that picks each
 * specifier's price. A meal extension line is built as parent2 only when the order has one and its
 * product node was supplied.
 */
package fi.valrano.app.purchase.products

import fi.valrano.app.buildorder2.ProductPriceUtils
import fi.valrano.app.domain.model.CouponInformation
import fi.valrano.app.domain.model.MonetaryAmount
import fi.valrano.app.domain.model.OptionalMonetaryAmount
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.availability.ProductCategoryItem
import fi.valrano.app.order.ProductNode

class OrderProductLine(
    private val orderProduct: OrderProduct,
    private val product: ProductCategoryItem,
    private val extensionProduct: ProductNode? = null,
    private val coupon: CouponInformation? = null,
) : Pricer.Chargeable {

    override val basePrice: OptionalMonetaryAmount =
        product.price

    override val price: OptionalMonetaryAmount =
        product.basePrice

    override val presentPrice: MonetaryAmount
        get() = ProductPriceUtils.priceOf(orderProduct, product) { productSpecifier ->
            productSpecifier.optionalPrice.fold(productSpecifier.price, { it })
        }

    /**
     * This takes each specifier's regular price unchanged, while presentPrice folds in
     * optionalPrice.
     */
    override val quantityAmount: MonetaryAmount
        get() = ProductPriceUtils.priceOf(orderProduct, product) { it.price }

    override val items: List<OrderChildConfiguration>
        get() =
            orderProduct.items.mapNotNull { childProduct ->
                product.findChild(childProduct.groupNumber, childProduct.productId)
                    ?.let { OrderChildConfiguration(childProduct, it) }
            }

    override val discount: CouponInformation?
        get() = coupon

    override val parent2: Pricer.Chargeable?
        get() {
            // All three checks must hold, because the flag does not ensure the extension or its
            // node is present. Each read builds a new MealExtensionLine.
            return if (orderProduct.hasMealExtension() && orderProduct.mealExtension != null && extensionProduct != null) {
                MealExtensionLine(orderProduct.mealExtension, extensionProduct)
            } else {
                null
            }
        }
}
