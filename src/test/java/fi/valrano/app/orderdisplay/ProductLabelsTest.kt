/*
 * Checks the multi-line label ProductLabels builds for an order product from its specifiers,
 * removed parts, children with upgrades and meal. The helpers build one product shape, and each
 * part is passed in separately. The label is then checked line by line. Prices in the expected
 * lines are written through MonetaryAmount.format, so the checks follow whatever that formatting
 * produces.
 */
package fi.valrano.app.orderdisplay

import android.os.Bundle
import fi.valrano.app.domain.model.AbsentMonetaryAmount
import fi.valrano.app.domain.model.MonetaryAmount
import fi.valrano.app.domain.model.NameId
import fi.valrano.app.domain.model.order.product.MealExtension
import fi.valrano.app.domain.model.order.product.OrderChildProduct
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.purchase.products.model.ProductRef
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class ProductLabelsTest {

    private fun eur(amount: String) = MonetaryAmount.create(BigDecimal(amount), "EUR")

    /**
     * Every child carries an absent additional price, so any amount on a child's lines comes from
     * its upgrade.
     */
    private fun child(name: String, upgrade: OrderChildProduct.OrderChildProductUpgrade? = null) = OrderChildProduct(
        productRef = ProductRef(name, "cat"), name = name, isAlcoholProduct = false, groupNumber = 1,
        additionalPrice = AbsentMonetaryAmount.of("EUR"), upgrade = upgrade)

    /**
     * Every product is a Burger costing 9.90, and only its details vary. None of the checked lines
     * include that base price.
     */
    private fun product(specifiers: List<NameId>, removed: List<NameId>, children: List<OrderChildProduct>, meal: MealExtension?) =
        OrderProduct(ProductRef("p1", "cat"), "cat", OrderProduct.ProductType.CATEGORY_PRODUCT, specifiers, removed,
            "Burger", false, meal, eur("9.90"), children, Bundle(), null)

    @Test
    fun anOrderRowListsSpecifiersRemovedPartsUpgradesAndTheMeal() {
        val upgrade = OrderChildProduct.OrderChildProductUpgrade(ProductId("f2"), "Big fries", "Bigger fries", eur("1.00"))
        val meal = MealExtension(ProductId("m1"), "Meal", eur("2.00"), listOf(child("Drink")))
        val label = ProductLabels(RuntimeEnvironment.getApplication()).getLabel(
            product(listOf(NameId("s1", "Cheese", true, BigDecimal("0.50"))), listOf(NameId("r1", "Onion", false, null)),
                listOf(child("Fries", upgrade)), meal), "EUR")

        val lines = label.lines()
        // Only the prefix is checked for the specifier, so whatever follows Cheese, such as its
        // 0.50 price, may change freely.
        assertTrue(lines.any { it.startsWith("- Cheese") })
        // Removed parts are written as Without and the part's name, after the dash.
        assertTrue(lines.contains("- Without Onion"))
        // The child named Fries is shown under the upgrade's first name. A separate Upgrade line
        // gives the second name and the 1.00 price.
        assertTrue(lines.contains("Big fries"))
        assertTrue(lines.contains("Upgrade: Bigger fries ${eur("1.00").format()}"))
        // The meal line shows the meal's name with its 2.00 price, and the meal's own child Drink
        // gets a line of its own.
        assertTrue(lines.contains("Meal ${eur("2.00").format()}"))
        assertTrue(lines.contains("Drink"))
    }

    @Test
    fun aPlainProductHasNoDetails() {
        // With no details at all, the label is the empty string, not a blank line.
        assertEquals("", ProductLabels(RuntimeEnvironment.getApplication()).getLabel(
            product(emptyList(), emptyList(), emptyList(), null), "EUR"))
    }
}
