/*
 * Holds per-product prices for one currency and an optional restaurant, with lookups that fall
 * back to an absent amount in currencyCode when a product is missing. ProductPriceSet carries each
 * product's price variants, and prices of mandatory children are nested under the parent's id.
 */
package fi.valrano.app.availability3

import fi.valrano.app.domain.model.AbsentMonetaryAmount
import fi.valrano.app.domain.model.MonetaryAmount
import fi.valrano.app.domain.model.OptionalMonetaryAmount
import fi.valrano.app.purchase.products.model.ProductId

data class ProductPrices(
    val prices: Map<ProductId, ProductPriceSet>,
    val mandatoryAdditionalPrices: Map<ProductId, Map<ProductId, MonetaryAmount>>,
    val currencyCode: String,
    val restaurantId: Int?
) {

    class ProductPriceSet(
        val price: OptionalMonetaryAmount,
        val basePrice: OptionalMonetaryAmount,
        val bonusPrice: OptionalMonetaryAmount,
        val upgradePriceDelta: OptionalMonetaryAmount
    )

    fun basePriceOf(productId: ProductId): OptionalMonetaryAmount {
        return prices[productId]?.basePrice ?: AbsentMonetaryAmount.FACTORY.of(currencyCode)
    }

    fun bonusPriceOf(productId: ProductId): OptionalMonetaryAmount {
        return prices[productId]?.bonusPrice ?: AbsentMonetaryAmount.FACTORY.of(currencyCode)
    }

    /**
     * Looks up the parent first, then the child inside it. A missing parent and a parent without
     * that child both give the absent amount.
     */
    fun additionalPriceOf(parentProductId: ProductId, childProductId: ProductId): OptionalMonetaryAmount {
        return mandatoryAdditionalPrices[parentProductId]?.get(childProductId) ?: AbsentMonetaryAmount.FACTORY.of(currencyCode)
    }

    fun priceOf(productId: ProductId): OptionalMonetaryAmount {
        return prices[productId]?.price ?: AbsentMonetaryAmount.FACTORY.of(currencyCode)
    }

    fun upgradePriceDeltaOf(productId: ProductId): OptionalMonetaryAmount {
        return prices[productId]?.upgradePriceDelta ?: AbsentMonetaryAmount.FACTORY.of(currencyCode)
    }
}
