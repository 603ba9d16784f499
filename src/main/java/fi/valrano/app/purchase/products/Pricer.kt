/*
 * Computes prices for a tree of Chargeable nodes, where each node's price also includes the prices
 * of its items and of its parent2 chain, reached by recursion. calculateUnitPrice always returns
 * an amount, treating missing parts as zero. calculatePrice and calculatePriceWithOptions return
 * an absent amount when the node's own starting price is absent. allocatePrice splits one amount
 * across a count and falls back to rounding when exact division fails.
 */
package fi.valrano.app.purchase.products

import fi.valrano.app.domain.model.AbsentMonetaryAmount
import fi.valrano.app.domain.model.MonetaryAmount
import fi.valrano.app.domain.model.OptionalMonetaryAmount
import fi.valrano.app.domain.model.sumAmounts
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.classLazy
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Currency
import java.util.Locale

object Pricer {
    private val logger: AppLogger by classLazy()

    @JvmStatic
    fun calculateUnitPrice(chargeable: Chargeable): MonetaryAmount {
        // A discount amount, when present, replaces the base price. Otherwise the base price is
        // used, or zero if it is missing.
        val basePriceValue = chargeable.discount?.amount?.orNull() ?: chargeable.basePrice.orZero()
        // Item and parent2 unit prices are added in the base price's currency, and a missing
        // parent adds zero.
        return (basePriceValue + chargeable.quantityAmount.orZero())
            .plus(chargeable.items.sumAmounts(basePriceValue.currencyCode, ::calculateUnitPrice))
            .plus(chargeable.parent2?.let(::calculateUnitPrice) ?: MonetaryAmount.zero(basePriceValue.currencyCode))
    }

    fun allocatePrice(price: MonetaryAmount, count: Int): OptionalMonetaryAmount {
        try {
            return price.divide2(BigDecimal.valueOf(count.toLong()))
        } catch (ex: ArithmeticException) {
            // This path is reached when exact division fails, for example 10.00 split over 3
            // items.
            logger.warn("Failed to precisely allocate price $price to $count items. Returning a rounded value.", ex)
            try {
                // One extra digit beyond the currency's normal precision
                val scale = Currency.getInstance(price.currencyCode.uppercase(Locale.US)).defaultFractionDigits + 1
                return MonetaryAmount.create(
                    price.amount.divide(BigDecimal.valueOf(count.toLong()), scale, RoundingMode.HALF_UP),
                    price.currencyCode
                )
            } catch (t: Throwable) {
                Assert.report("Failed to allocate price $price to $count items: $t")
            }
        } catch (t: Throwable) {
            Assert.report("Failed to allocate price $price to $count items: $t")
        }
        // Any failure other than an exact-division error, or a failure while rounding, ends up
        // here with an absent amount.
        return AbsentMonetaryAmount.FACTORY.of(price.currencyCode)
    }

    fun calculatePrice(chargeable: Chargeable): OptionalMonetaryAmount =
        calculatePriceWithOptions(chargeable, false)

    fun calculatePriceWithOptions(chargeable: Chargeable, withBasePrice: Boolean): OptionalMonetaryAmount {
        // The explicit price is used when present. Otherwise the base price is used, but only if
        // withBasePrice is set. Failing both, the result is an absent amount in the price's
        // currency.
        val basePrice = chargeable.price.fold(
            chargeable.basePrice.takeIf { withBasePrice }
                ?: AbsentMonetaryAmount.FACTORY.of(chargeable.price.currencyCode)
        ) { it }
        val presentPrice = chargeable.presentPrice
        // An absent starting price keeps the unit price absent. A present presentPrice is added on
        // top.
        val unitPrice = basePrice.map { presentUnitBasePrice ->
            presentPrice.fold(presentUnitBasePrice) { it + presentUnitBasePrice }
        }

        // Children are priced with withBasePrice set to true, so a child without a price falls
        // back to its base price. Absent children add zero.
        val unitPresentSubgroupsPrice = chargeable.items.fold(MonetaryAmount.zero(chargeable.price.currencyCode)) { acc, item ->
            calculatePriceWithOptions(item, true).orZero() + acc
        }
        val presentParentPrice = chargeable.parent2?.let { calculatePriceWithOptions(it, true) }
            ?: AbsentMonetaryAmount(chargeable.price.currencyCode)

        // Child and parent totals are added only when the node's own unit price is present.
        return unitPrice.map { it + unitPresentSubgroupsPrice.orZero() + presentParentPrice.orZero() }
    }

    interface Chargeable {
        val price: OptionalMonetaryAmount
        val presentPrice: OptionalMonetaryAmount
        val basePrice: OptionalMonetaryAmount
        val quantityAmount: OptionalMonetaryAmount
        val parent2: Chargeable?
        val items: List<Chargeable>
        val discount: BasePriceHolder?
    }

    interface BasePriceHolder {
        val amount: OptionalMonetaryAmount
    }
}
