/*
 * Prices one child product of an order as a leaf Chargeable, taking its amounts from the
 * ProductWithUpgrade and switching formulas when the order product has an upgrade. It has no
 * items, and its discount and parent start as null with nothing here that sets them.
 */
package fi.valrano.app.purchase.products

import fi.valrano.app.availability.ProductWithUpgrade
import fi.valrano.app.buildorder2.ProductPriceUtils
import fi.valrano.app.domain.model.MonetaryAmount
import fi.valrano.app.domain.model.OptionalMonetaryAmount
import fi.valrano.app.domain.model.order.product.OrderChildProduct

class OrderChildConfiguration(private val orderProduct: OrderChildProduct, private val product: ProductWithUpgrade): Pricer.Chargeable {
    private var discountHolder: Pricer.BasePriceHolder? = null
    private var parentPricer: Pricer.Chargeable? = null

    private val children: List<Pricer.Chargeable> = emptyList()

    override val items: List<Pricer.Chargeable>
        get() = children

    override val basePrice: OptionalMonetaryAmount get() {
        // With an upgrade, the upgrade's price delta (the child's base price) plus the price, a
        // missing price counting as zero. For example, 0.80 plus 0.00 gives 0.80. A missing delta
        // stays missing.
        return if (orderProduct.hasUpgrade) product.basePrice.map { it + (product.price::orZero)() } else product.price
    }

    /**
     * price and quantityAmount differ only in the amount each specifier gives
     * ProductPriceUtils.priceOf: here, optionalPrice folded with the specifier's price as the
     * initial value; there, the plain price.
     */
    override val price: MonetaryAmount get() {
        return ProductPriceUtils.priceOf(orderProduct, product) { productSpecifier ->
            productSpecifier.optionalPrice.fold(productSpecifier.price) { it }
        }
    }

    override val quantityAmount: MonetaryAmount
        get() = ProductPriceUtils.priceOf(orderProduct, product) { it.price }

    override val discount: Pricer.BasePriceHolder?
        get() = discountHolder

    /**
     * With an upgrade, this is the upgrade price plus the base price, where a missing base counts
     * as zero; for example, 1.20 with no base gives 1.20, and a missing upgrade price stays
     * missing.
     */
    override val presentPrice: OptionalMonetaryAmount get() {
        return if (orderProduct.hasUpgrade) product.upgradePrice.map { it + (product.basePrice::orZero)() } else product.basePrice
    }

    override val parent2: Pricer.Chargeable?
        get() = parentPricer
}
