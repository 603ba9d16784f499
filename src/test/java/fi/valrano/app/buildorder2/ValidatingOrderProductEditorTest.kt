/*
 * Checks ValidatingOrderProductEditor over an in-memory Basket with two category validators, where
 * a product reaches the basket only in normalized form and only when a validator claims and
 * accepts it. It also checks OrderProductStore over a real Order, with a listener that logs each
 * add and remove as text.
 */
package fi.valrano.app.buildorder2

import android.os.Bundle
import fi.valrano.app.domain.model.OptionalMonetaryAmount
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.order.Order
import fi.valrano.app.productselection.OrderProductListener
import fi.valrano.app.purchase.products.model.ProductRef
import fi.valrano.app.validation.OrderProductValidator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class ValidatingOrderProductEditorTest {

    /**
     * A 4.00 EUR category product whose ref id is "p-" plus the name. Its category defaults to
     * "cat", so tests vary only the name and the category.
     */
    private fun product(name: String, category: String = "cat") = OrderProduct(
        ProductRef("p-$name", category), category, OrderProduct.ProductType.CATEGORY_PRODUCT, emptyList(), emptyList(),
        name, false, null, OptionalMonetaryAmount.ofNullableDecimal(BigDecimal("4.00"), "EUR"),
        emptyList(), Bundle(), null)

    /** Takes products of its category, renames them "<name>!" and accepts only names without "x". */
    private class CategoryValidator(private val category: String) : OrderProductValidator {
        override fun isFavourite(orderProduct: OrderProduct) = orderProduct.categoryId == category
        // Every field except the name is carried over unchanged, the id included, so "burger"
        // comes back as "burger!" with the same id.
        override fun normalize(orderProduct: OrderProduct) = OrderProduct(
            orderProduct.orderProductId, orderProduct.productRef, orderProduct.categoryId, orderProduct.productType, orderProduct.productSpecifiers,
            orderProduct.removedParts, orderProduct.name + "!", orderProduct.standalone, orderProduct.mealExtension,
            orderProduct.totalPrice, orderProduct.childProducts, orderProduct.extra, orderProduct.locked, orderProduct.note)
        override fun isValid(orderProduct: OrderProduct) = !orderProduct.name.contains("x")
    }

    /**
     * Add and remove hand back their argument, and both lookups match by orderProductId.
     */
    private class Basket : OrderProductSource {
        val products = mutableListOf<OrderProduct>()
        override fun addOrderProduct(p: OrderProduct) = p.also { products += it }
        override fun removeOrderProduct(p: OrderProduct) = p.also { products -= it }
        override fun findProductById(productId: OrderProduct.Id) = products.find { it.orderProductId == productId }
        override fun filterProducts(ops: List<OrderProduct.Id>) = products.filter { it.orderProductId in ops }
    }

    @Test
    fun onlyNormalizedValidProductsOfAKnownKindReachTheOrder() {
        val basket = Basket()
        val editor = ValidatingOrderProductEditor(basket, listOf(CategoryValidator("drinks"), CategoryValidator("cat")))

        // The burger is in "cat" and has no "x", so it is accepted, and the basket holds the
        // renamed copy rather than the argument.
        val added = editor.addOrderProduct(product("burger"))
        assertEquals("burger!", added?.name)
        assertEquals(listOf("burger!"), basket.products.map { it.name })

        // Both are refused: "xl burger" contains "x", and "desserts" is claimed by no validator.
        // Neither call may reach the basket, which is why the size stays 1.
        assertNull(editor.addOrderProduct(product("xl burger")))
        assertNull(editor.addOrderProduct(product("cake", category = "desserts")))
        assertEquals(1, basket.products.size)

        assertSame(added, editor.findProductById(added!!.orderProductId))
        // Basket's remove would return its argument, so this null must come from the editor, for
        // an invalid product that was never added.
        assertNull(editor.removeOrderProduct(product("xl fries")))
    }

    @Test
    fun aLookupInTheOrderLeavesTheProductThereAndAddingAndFilteringOutAreTrackedAsSuch() {
        val order = Order()
        val events = mutableListOf<String>()
        val store = OrderProductStore(order, object : OrderProductListener {
            override fun onProductAdded(op: OrderProduct) { events += "added ${op.name}" }
            override fun onProductRemoved(op: OrderProduct) { events += "removed ${op.name}" }
            override fun onOrderCleared() {}
        })
        val burger = store.addOrderProduct(product("burger"))

        assertSame(burger, store.findProductById(burger.orderProductId))
        assertEquals(listOf(burger), order.products)
        assertEquals(listOf(burger), store.filterProducts(listOf(burger.orderProductId)))
        // The listener is expected to have heard the add and then a remove, though the order still
        // holds the burger.
        assertEquals(listOf("added burger", "removed burger"), events)
    }
}
