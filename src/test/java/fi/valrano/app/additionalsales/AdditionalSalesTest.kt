/*
 * Checks AdditionalSalesEditor, which passes order changes to an OrderProductSource and marks the
 * products it adds as additional sales, and SetupPager, which reports one overall setup result to
 * its callback. The Basket records the flag each product carries at the moment it is added.
 */
package fi.valrano.app.additionalsales

import android.os.Bundle
import fi.valrano.app.buildorder2.OrderProductSource
import fi.valrano.app.domain.model.OptionalMonetaryAmount
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.purchase.products.model.ProductRef
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class AdditionalSalesTest {

    private fun product() = OrderProduct(
        ProductRef("p1", "cat"), "cat", OrderProduct.ProductType.CATEGORY_PRODUCT, emptyList(), emptyList(),
        "Fries", false, null, OptionalMonetaryAmount.ofNullableDecimal(BigDecimal("2.50"), "EUR"),
        emptyList(), Bundle(), null)

    /** The order the editor writes to: keeps what it is given. */
    private class Basket : OrderProductSource {
        val products = mutableListOf<OrderProduct>()
        val flagsSeen = mutableListOf<Boolean?>()
        override fun addOrderProduct(p: OrderProduct): OrderProduct {
            // Read before storing, so the list shows the flag as the order first saw it.
            flagsSeen += AdditionalSalesFlags.isAddedInAdditionalSales(p)
            products += p
            return p
        }
        override fun removeOrderProduct(p: OrderProduct): OrderProduct = p.also { products -= it }
        override fun findProductById(productId: OrderProduct.Id) = products.find { it.orderProductId == productId }
        override fun filterProducts(ops: List<OrderProduct.Id>) = products.filter { it.orderProductId in ops }
    }

    @Test
    fun productsAddedThroughAdditionalSalesAreMarkedBeforeTheOrderSeesThem() {
        val basket = Basket()
        val editor = AdditionalSalesEditor(basket)
        val fromMenu = product()
        // Added to the basket directly, not through the editor, so it must stay unmarked.
        basket.addOrderProduct(fromMenu)
        val offered = product()
        assertSame(offered, editor.addOrderProduct(offered))

        // One entry per add: null for the product added directly, true for the one added through
        // the editor.
        assertEquals(listOf(null, true), basket.flagsSeen)
        assertNull(AdditionalSalesFlags.isAddedInAdditionalSales(fromMenu))
        assertEquals(true, offered.isAddedInAdditionalSales)
        // Lookups pass through to the basket, including the product the editor never added.
        assertEquals(listOf(offered), editor.filterProducts(listOf(offered.orderProductId)))
        assertSame(fromMenu, editor.findProductById(fromMenu.orderProductId))

        // Removal also reaches the basket, leaving only the menu product.
        editor.removeOrderProduct(offered)
        assertEquals(listOf(fromMenu), basket.products)
    }

    @Test
    fun setupCompletesOnceEveryStepLoadedAndFailsOnTheFirstFailedStep() {
        val results = mutableListOf<Boolean>()
        val pager = SetupPager { results += it }
        pager.onPieceReported(true, SetupPager.SetupStep.RESTAURANTS)
        pager.onPieceReported(true, SetupPager.SetupStep.DEVICE_CONFIGURATION)
        // Two of the three steps loaded, so no result yet; the third completes the set and yields
        // exactly one true.
        assertTrue(results.isEmpty())
        pager.onPieceReported(true, SetupPager.SetupStep.PRODUCT_CATEGORIES)
        assertEquals(listOf(true), results)

        val failed = mutableListOf<Boolean>()
        val failing = SetupPager { failed += it }
        // A failure, a second failure and a later success together record only one false.
        failing.onPieceReported(false, SetupPager.SetupStep.RESTAURANTS)
        failing.onPieceReported(false, SetupPager.SetupStep.PRODUCT_CATEGORIES)
        failing.onPieceReported(true, SetupPager.SetupStep.DEVICE_CONFIGURATION)
        assertEquals(listOf(false), failed)
    }
}
