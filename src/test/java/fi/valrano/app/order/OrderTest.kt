/*
 * Checks Order's total, bonus, currency change, product lookup and parcel round trip, using
 * products that differ only in price. A single missing price makes the whole total absent. A bonus
 * is kept only on an order that has products. The saved total and bonus must come back unchanged
 * from OrderParcelable.
 */
package fi.valrano.app.order

import android.os.Bundle
import android.os.Parcel
import fi.valrano.app.domain.model.AbsentMonetaryAmount
import fi.valrano.app.domain.model.MonetaryAmount
import fi.valrano.app.domain.model.OptionalMonetaryAmount
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.purchase.products.model.ProductRef
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class OrderTest {

    /**
     * Builds a category product with no specifiers, removed parts or children. A null price
     * becomes an absent amount through ofNullableDecimal, so one helper covers both priced and
     * unpriced rows.
     */
    private fun product(price: String?, currency: String = "EUR") = OrderProduct(
        ProductRef("p1", "cat"), "cat", OrderProduct.ProductType.CATEGORY_PRODUCT, emptyList(), emptyList(),
        "Burger", false, null, OptionalMonetaryAmount.ofNullableDecimal(price?.let(::BigDecimal), currency),
        emptyList(), Bundle(), null)

    private fun eur(amount: String) = MonetaryAmount.create(BigDecimal(amount), "EUR")

    @Test
    fun theTotalIsTheSumOfAllPricesOrAbsentWhenOneIsMissing() {
        // 3.50 plus 2.00 gives 5.50. An empty order totals zero rather than absent.
        assertEquals(eur("5.50"), Order("EUR", listOf(product("3.50"), product("2.00"))).price)
        assertEquals(MonetaryAmount.zero("EUR"), Order("EUR", emptyList()).price)
        // One unpriced row makes the order's price absent, and sumPrices itself reports that case
        // as null.
        assertTrue(Order("EUR", listOf(product("3.50"), product(null))).price is AbsentMonetaryAmount)
        assertNull(TotalPriceCalculator.sumPrices("EUR", listOf(product(null))))
    }

    @Test
    fun aBonusAmountIsKeptOnlyForANonEmptyOrderInItsCurrency() {
        val order = Order("EUR", listOf(product("3.50")))
        order.setBonusAmount(eur("1.00"))
        assertEquals(eur("1.00"), order.bonus)
        // Setting an absent amount replaces the earlier 1.00 bonus rather than being ignored.
        order.setBonusAmount(AbsentMonetaryAmount.of("EUR"))
        assertTrue(order.bonus is AbsentMonetaryAmount)

        // A no-argument Order has no products, so the bonus set on it next is not kept.
        val empty = Order()
        empty.setBonusAmount(eur("1.00"))
        assertTrue(empty.bonus is AbsentMonetaryAmount)
    }

    @Test
    fun changingCurrencyRelabelsThePriceAndFindsProductsById() {
        val p = product("3.50")
        val order = Order("EUR", listOf(p))
        // The currency is relabelled without any conversion, so 3.50 EUR becomes 3.50 SEK.
        order.changeCurrency("SEK")
        assertEquals(MonetaryAmount.create(BigDecimal("3.50"), "SEK"), order.price)
        assertEquals(p, order.findProduct(p.orderProductId))
        assertEquals(0, order.indexOfProduct(p.orderProductId))
        // A freshly made Id matches no product, and the index lookup then gives null rather than a
        // negative number.
        assertNull(order.indexOfProduct(OrderProduct.Id()))
    }

    @Test
    fun anOrderSurvivesAParcelWithItsSavedTotalAndBonus() {
        val order = Order("EUR", listOf(product("3.50"), product("2.00")))
        order.setBonusAmount(eur("2.00"))
        val parcel = Parcel.obtain()
        // After writing, the parcel's position sits at the end of the data, so it must be rewound
        // to 0 before reading.
        OrderParcelable().toParcel(order, parcel)
        parcel.setDataPosition(0)
        val read = OrderParcelable().fromParcel(parcel)
        assertEquals(2, read.productCount)
        // 5.50 is the sum of the two rows and 2.00 is the bonus set above, both read back from the
        // parcel.
        assertEquals(eur("5.50"), read.price)
        assertEquals(eur("2.00"), read.bonus)
        // A bundle without an order gives none.
        assertNull(Order.restoreOrNull(Bundle()))
    }
}
