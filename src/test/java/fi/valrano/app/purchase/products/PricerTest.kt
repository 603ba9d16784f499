/*
 * Tests Pricer's arithmetic over a tree of Chargeable items: the unit price, the selection price,
 * and a price split over a count. Item is a plain Chargeable whose optional amounts default to
 * zero. So each test sets only the amounts it means to add, and absent marks a missing EUR amount.
 */
package fi.valrano.app.purchase.products

import fi.valrano.app.domain.model.AbsentMonetaryAmount
import fi.valrano.app.domain.model.MonetaryAmount
import fi.valrano.app.domain.model.OptionalMonetaryAmount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class PricerTest {

    private fun eur(amount: String) = MonetaryAmount.create(BigDecimal(amount), "EUR")
    private val absent = AbsentMonetaryAmount("EUR")

    /**
     * presentPrice and quantityAmount default to zero EUR, not to absent, so leaving them out adds
     * nothing.
     */
    private class Item(
        override val price: OptionalMonetaryAmount,
        override val basePrice: OptionalMonetaryAmount,
        override val presentPrice: OptionalMonetaryAmount = MonetaryAmount.zero("EUR"),
        override val quantityAmount: OptionalMonetaryAmount = MonetaryAmount.zero("EUR"),
        override val items: List<Pricer.Chargeable> = emptyList(),
        override val parent2: Pricer.Chargeable? = null,
        override val discount: Pricer.BasePriceHolder? = null
    ) : Pricer.Chargeable

    @Test
    fun unitPriceAddsSpecifiersChildrenAndMealExtension() {
        val child = Item(price = absent, basePrice = eur("1.00"), quantityAmount = eur("0.20"))
        val extension = Item(price = absent, basePrice = eur("2.50"), items = listOf(Item(absent, eur("0.80"))))
        // The product's own price of 6.00 plays no part in the unit price. The extension's nested
        // item adds its base price of 0.80.
        val product = Item(price = eur("6.00"), basePrice = eur("5.00"), quantityAmount = eur("0.50"),
            items = listOf(child), parent2 = extension)

        // 5.00 base + 0.50 specifiers + (1.00 + 0.20) child + (2.50 + 0.80) extension
        assertEquals(eur("10.00"), Pricer.calculateUnitPrice(product))
    }

    @Test
    fun couponDiscountReplacesTheBasePrice() {
        val discount = object : Pricer.BasePriceHolder { override val amount: OptionalMonetaryAmount = eur("3.00") }
        val product = Item(price = eur("6.00"), basePrice = eur("5.00"), quantityAmount = eur("0.40"), discount = discount)
        // The discount's 3.00 replaces the 5.00 base, and the 0.40 specifiers are still added,
        // giving 3.40. The 6.00 price is again unused.
        assertEquals(eur("3.40"), Pricer.calculateUnitPrice(product))

        val noBase = Item(price = absent, basePrice = absent, quantityAmount = eur("0.40"))
        // An absent base price counts as zero, leaving just the 0.40.
        assertEquals(eur("0.40"), Pricer.calculateUnitPrice(noBase))
    }

    @Test
    fun selectionPriceUsesChildBasePricesAndStaysAbsentWithoutOwnPrice() {
        val upgrade = Item(price = absent, basePrice = eur("1.50"))
        val product = Item(price = eur("4.00"), basePrice = eur("3.00"), presentPrice = eur("0.60"),
            items = listOf(upgrade, Item(absent, absent)))
        // own price 4.00 + present specifiers 0.60 + upgrade base 1.50; an absent child counts as zero
        assertEquals(eur("6.10"), Pricer.calculatePrice(product).orNull())

        // Without its own price, the selection price is absent even though the base and the child
        // have amounts.
        val unpriced = Item(price = absent, basePrice = eur("3.00"), items = listOf(upgrade))
        assertTrue(Pricer.calculatePrice(unpriced) is AbsentMonetaryAmount)
    }

    @Test
    fun allocatedPriceKeepsTheScaleAndAZeroCountIsAbsent() {
        // Each share keeps the input's two decimals. 10.00 over 4 gives 2.50, and 10.00 over 3
        // gives 3.33, with the remainder dropped.
        assertEquals(eur("2.50"), Pricer.allocatePrice(eur("10.00"), 4).orNull())
        assertEquals(eur("3.33"), Pricer.allocatePrice(eur("10.00"), 3).orNull())
        // A count of 0 gives an absent amount instead of a division.
        assertTrue(Pricer.allocatePrice(eur("10.00"), 0) is AbsentMonetaryAmount)
    }
}
