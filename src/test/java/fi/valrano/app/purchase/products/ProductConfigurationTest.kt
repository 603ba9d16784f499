/*
 * Rebuilds a product configuration from an ordered product and checks that removed parts and
 * chosen specifiers come back. A burger whose "sauce" group offers two sauces is configured first.
 * An OrderProduct made from its productRef is then given, together with that base configuration,
 * to the second ProductConfiguration constructor.
 */
package fi.valrano.app.purchase.products

import fi.valrano.app.availability.ProductCategoryItem
import fi.valrano.app.coupon3.ProductSpecifierGroups
import fi.valrano.app.domain.model.NameId
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.menu2.ParentProduct
import fi.valrano.app.menu2.Specifier
import fi.valrano.app.menu2.SpecifierGroup
import fi.valrano.app.purchase.products.model.CategoryInfo
import fi.valrano.app.purchase.products.model.ProductContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProductConfigurationTest {

    @Test
    fun aConfigurationRebuiltFromTheOrderKeepsItsRemovedPartsAndSpecifiers() {
        // With min 0 and max 2, a single chosen sauce is within the group's range.
        val sauces = SpecifierGroup().apply {
            min = 0; max = 2
            specifiers = listOf(Specifier().apply { id = "501"; name = "Garlic sauce"; productId = "5001" },
                Specifier().apply { id = "502"; name = "Chili sauce"; productId = "5002" })
        }
        val category = CategoryInfo("10", "Burgers")
        val burger = ProductCategoryItem(
            ParentProduct().apply { productId = "1001"; productNumber = "1001"; name = "Classic Burger"; specifierGroupId = "sauce"; hasRemovableProducts = true },
            ProductContext.of("10"), ProductSpecifierGroups(mapOf("sauce" to sauces)), category)
        // copy keeps what create set and replaces only the chosen specifiers and the removed
        // parts.
        val ordered = OrderProduct.create(burger.productRef, "Classic Burger", "10", OrderProduct.ProductType.CATEGORY_PRODUCT).copy(
            productSpecifiers = listOf(NameId("502", "Chili sauce", false, null)),
            removedParts = listOf(NameId("601", "Onion", false, null)))

        val rebuilt = ProductConfiguration(ProductConfiguration(burger, category, null, null), ordered, true, false)

        // The removed part is expected back by its id alone.
        assertEquals(listOf("601"), rebuilt.removedParts.map { it.id })
        // Only the ordered sauce, 502, is expected. 501 stays unchosen although the group offers
        // it.
        assertEquals(listOf("502"), rebuilt.specifiers.map { it.id })
    }
}
