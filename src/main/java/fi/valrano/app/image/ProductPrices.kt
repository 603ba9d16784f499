/*
 * Turns a menu price DTO into the availability ProductPrices model. It builds a price set for each
 * product and a map of mandatory additional prices for each parent product, all in the DTO's
 * currency. Malformed entries are reported through Assert and dropped, and a missing currency code
 * makes the whole result null.
 */
package fi.valrano.app.image

import fi.valrano.app.availability3.ProductPrices as AvailabilityProductPrices
import fi.valrano.app.domain.model.MonetaryAmount
import fi.valrano.app.domain.model.OptionalMonetaryAmount
import fi.valrano.app.menu2.ProductPrices as MenuProductPrices
import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.util2.Assert

class ProductPrices {

    private val pricesDTO: MenuProductPrices
    /**
     * Null when the single-argument constructor is used; it is passed on unchanged.
     */
    private val precision: Int?

    constructor(pricesDTO: MenuProductPrices) {
        this.pricesDTO = pricesDTO
        this.precision = null
    }

    constructor(pricesDTO: MenuProductPrices, precision: Int?) {
        this.pricesDTO = pricesDTO
        this.precision = precision
    }

    fun toPrices(): AvailabilityProductPrices? {
        // Every amount needs the currency code, so without one no prices are built at all.
        val currencyCode = pricesDTO.currencyCode ?: return null
        val productPrices = toProductPrices(currencyCode)
        val mandatoryAdditionalPrices = toMandatoryAdditionalPrices(currencyCode)

        return AvailabilityProductPrices(productPrices, mandatoryAdditionalPrices, currencyCode, this.precision)
    }

    private fun toProductPrices(currencyCode: String): Map<ProductId, AvailabilityProductPrices.ProductPriceSet> {
        return pricesDTO.pricesByProducts
            .mapNotNull { (productIdStr, priceDto) ->
                if (productIdStr == null) {
                    Assert.fail("Missing productId")
                    null
                } else if (priceDto == null) {
                    Assert.fail("Missing price data for $productIdStr")
                    null
                } else {
                    // Each of the four amounts may be empty when its decimal is null, so a product
                    // can have a price set without, for example, a bonus price.
                    val productPriceSet = AvailabilityProductPrices.ProductPriceSet(
                        OptionalMonetaryAmount.ofNullableDecimal(priceDto.price, currencyCode),
                        OptionalMonetaryAmount.ofNullableDecimal(priceDto.basePrice, currencyCode),
                        OptionalMonetaryAmount.ofNullableDecimal(priceDto.bonusPrice, currencyCode),
                        OptionalMonetaryAmount.ofNullableDecimal(priceDto.additionalPriceIfUpgraded, currencyCode)
                    )
                    ProductId(productIdStr) to productPriceSet
                }
            }
            .toMap()
    }

    private fun toMandatoryAdditionalPrices(currencyCode: String): Map<ProductId, Map<ProductId, MonetaryAmount>> {
        // A null list becomes an empty list, so the result is an empty map.
        return pricesDTO.mandatoryAdditionalPrices
            .orEmpty()
            .map { upgradeDto ->
                val parentId = upgradeDto?.parentProductId
                val childId = upgradeDto?.childProductId
                // Only complete entries leave through return@map. A null entry or a missing id
                // fails, and a missing price is only reported; these cases fall through to null
                // and are filtered out.
                when {
                    upgradeDto == null -> Assert.fail("Null mandatory additional product")
                    parentId == null || childId == null -> Assert.fail("Invalid mandatory additional price data")
                    upgradeDto.price == null -> Assert.report("Missing price data for $parentId and $childId")
                    else -> return@map upgradeDto
                }

                null
            }
            .filterNotNull()
            .groupBy { it.parentProductId }
            .map { (parentId: String, products: List<MenuProductPrices.UpgradePrice>) ->
                val productPricesMap: Map<ProductId, MonetaryAmount> = products
                    .map { dto: MenuProductPrices.UpgradePrice ->
                        val productId = ProductId(dto.childProductId)
                        // The price here is non-null, because entries without one were removed
                        // above.
                        val monetaryAmount: MonetaryAmount = MonetaryAmount.create(dto.price, currencyCode)
                        productId to monetaryAmount
                    }
                    .toMap()

                // For example, (A,B,1.50), (A,C,2.00) and (D,B,0.50) give {A: {B: 1.50, C: 2.00},
                // D: {B: 0.50}}. A repeated child under the same parent keeps its last price.
                ProductId(parentId) to productPricesMap
            }
        .toMap()
    }
}
