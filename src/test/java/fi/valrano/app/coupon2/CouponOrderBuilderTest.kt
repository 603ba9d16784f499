/*
 * Checks how CouponOrderBuilder.buildOrderProducts turns a CouponConfiguration into order
 * products. One product is built per batch item, each marked as a locked coupon product with the
 * coupon's id, batch data and prepaid flag, and the coupon price plus every counted extra is split
 * evenly among them. Extras chosen with setCount go to as many items as counted, starting from the
 * first: an upgrade sits on the child it replaces, and a meal extension brings its own children
 * under the meal.
 */
package fi.valrano.app.coupon2

import fi.valrano.app.bonus.CardRequirement
import fi.valrano.app.catalog.couponData
import fi.valrano.app.catalog.paymentConstraintPrepaidOnly
import fi.valrano.app.domain.model.AbsentMonetaryAmount
import fi.valrano.app.domain.model.MonetaryAmount
import fi.valrano.app.domain.model.coupon.Coupon
import fi.valrano.app.domain.model.coupon.CouponConfiguration
import fi.valrano.app.domain.model.coupon.CouponProduct
import fi.valrano.app.domain.model.coupon.CouponProductChild
import fi.valrano.app.domain.model.coupon.CouponProductMealExtension
import fi.valrano.app.domain.model.coupon.CouponProductUpgrade
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.purchase.products.model.ProductId
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class CouponOrderBuilderTest {

    /**
     * All amounts here are in euros, so sums and shares stay in one currency.
     */
    private fun eur(amount: String) = MonetaryAmount.create(BigDecimal(amount), "EUR")
    private fun id(s: String) = ProductId(s)

    /**
     * Both price arguments hold the same amount; the single product and the card requirements come
     * from the caller, and every other argument is shared by both tests.
     */
    private fun coupon(product: CouponProduct, price: String, constraints: List<CardRequirement>) = Coupon(
        "c-1", 7, "0007", 2, 1, "Deal for two", eur(price), eur(price), DateTime(2030, 1, 1, 0, 0),
        DateTime(2026, 1, 1, 0, 0), 12, null, null, listOf(product), constraints, "FI")

    /**
     * stripTrailingZeros is needed because BigDecimal.equals compares scale too: a share computed
     * as 5.50 would not equal BigDecimal("5.5") without it.
     */
    private fun priceOf(p: OrderProduct) = p.totalPrice.orNull()!!.amount.stripTrailingZeros()

    @Test
    fun eachBatchItemGetsItsIndexAShareOfThePriceAndTheUpgradesCountedForIt() {
        val product = CouponProduct("Burger deal", id("deal"), "D1", "EUR", "Two burgers",
            listOf(CouponProductChild("Burger", id("burger"), "B1", 1), CouponProductChild("Cola", id("cola"), "C1", 2)),
            listOf(CouponProductUpgrade(1, "Large cola", eur("1.00"), id("cola-l"), "Bigger", id("cola"))), null, "deal")
        val configuration = CouponConfiguration(coupon(product, "10.00", listOf(CardRequirement.PREPAID_ONLY)))
        // One large cola is counted though the coupon makes two items, so only one item may
        // receive it.
        configuration.setCount(id("cola-l"), 1)

        val products = CouponOrderBuilder.buildOrderProducts(configuration)

        // Two products are built, numbered 0 and 1 within the batch.
        assertEquals(listOf(0, 1), products.map { it.couponData!!.batchProductIndex })
        products.forEach {
            assertEquals(OrderProduct.ProductType.COUPON, it.productType)
            assertEquals("c-1", it.couponData!!.couponId)
            assertEquals(2, it.couponData!!.batchSize)
            assertEquals(7, it.couponData!!.sequenceNumber)
            // PREPAID_ONLY in the coupon's constraints sets this flag on every product.
            assertEquals(true, it.paymentConstraintPrepaidOnly)
            assertTrue(it.locked)
            assertNull(it.mealExtension)
            // (10.00 + one large cola at 1.00) shared by two items.
            assertEquals(BigDecimal("5.5"), priceOf(it))
            // A child's reference names the coupon product as its parent.
            assertEquals(listOf(id("deal")), it.childProducts[0].productRef.context.parentProducts)
            // The cola child adds no price even on the item holding the upgrade; the upgrade's
            // 1.00 sits inside the shared price instead.
            assertEquals(AbsentMonetaryAmount.of("EUR"), it.childProducts[1].additionalPrice)
            assertNull(it.childProducts[0].upgrade)
        }
        // The single counted upgrade lands on the first item's cola child and not on the second's.
        assertEquals(id("cola-l"), products[0].childProducts[1].upgrade!!.productId)
        assertNull(products[1].childProducts[1].upgrade)
    }

    @Test
    fun theMealExtensionAndItsUpgradesGoOnlyToAsManyItemsAsCounted() {
        val extension = CouponProductMealExtension("Meal", eur("2.00"), id("meal"),
            listOf(CouponProductChild("Fries", id("fries"), "F1", 2)),
            listOf(CouponProductUpgrade(1, "Large fries", eur("0.50"), id("fries-l"), "Bigger fries", id("fries"))))
        val product = CouponProduct("Burger deal", id("deal"), "D1", "EUR", "Two burgers",
            listOf(CouponProductChild("Burger", id("burger"), "B1", 1)), emptyList(), extension, "deal")
        val configuration = CouponConfiguration(coupon(product, "6.00", emptyList()))
        // The meal and the large fries are each counted once, so only the first item gets them.
        configuration.setCount(id("meal"), 1)
        configuration.setCount(id("fries-l"), 1)

        // Destructuring needs at least two products; List.component2 throws on a shorter list.
        val (first, second) = CouponOrderBuilder.buildOrderProducts(configuration)

        val meal = first.mealExtension!!
        assertEquals(id("meal"), meal.productId)
        assertEquals(id("fries-l"), meal.childProducts.single().upgrade!!.productId)
        // Children of the meal name the meal, not the coupon product, as their parent.
        assertEquals(listOf(id("meal")), meal.childProducts.single().productRef.context.parentProducts)
        assertNull(second.mealExtension)
        // (6.00 + meal 2.00 + large fries 0.50) shared by two items.
        assertEquals(BigDecimal("4.25"), priceOf(first))
        // With no card requirements the prepaid flag is still set, to false.
        assertFalse(first.paymentConstraintPrepaidOnly!!)
    }
}
