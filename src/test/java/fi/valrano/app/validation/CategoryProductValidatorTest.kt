/*
 * Checks how CategoryProductValidator reconciles an order product's chosen specifiers with its
 * menu group. The validator is built from lookups that return a fixed steak burger whose doneness
 * group allows exactly one choice. updateSpecifiers is then called as a member extension inside
 * with(validator) on three variants of one product.
 */
package fi.valrano.app.validation

import android.os.Bundle
import fi.valrano.app.analytics.AnalyticsMetadataSource
import fi.valrano.app.availability.ProductCategoryItem
import fi.valrano.app.coupon3.ProductSpecifierGroups
import fi.valrano.app.domain.model.MonetaryAmount
import fi.valrano.app.domain.model.NameId
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.menu2.ParentProduct
import fi.valrano.app.menu2.Specifier
import fi.valrano.app.menu2.SpecifierGroup
import fi.valrano.app.orderdisplay.OrderProductDescriber
import fi.valrano.app.purchase.ProductOrigin
import fi.valrano.app.purchase.products.model.CategoryInfo
import fi.valrano.app.purchase.products.model.ProductContext
import fi.valrano.app.purchase.products.model.ProductRef
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class CategoryProductValidatorTest {

    @Test
    fun aChosenSpecifierStaysWhileTheCountFitsTheGroupAndOtherwiseTheGroupsDefaultsTakeItsPlace() {
        val doneness = SpecifierGroup().apply {
            // With min and max both 1, exactly one specifier must be chosen from this group.
            min = 1; max = 1
            specifiers = listOf(Specifier().apply { id = "511"; name = "Medium" }, Specifier().apply { id = "512"; name = "Well done" })
        }
        val steak = ProductCategoryItem(
            ParentProduct().apply { productId = "1002"; productNumber = "1002"; name = "Steak Burger"; specifierGroupId = "doneness" },
            ProductContext.of("10"), ProductSpecifierGroups(mapOf("doneness" to doneness)), CategoryInfo("10", "Burgers"))
        // The first lookup throws if called, so these cases also show that updateSpecifiers does
        // not need it. The second lookup returns the steak.
        val validator = CategoryProductValidator({ error("not read") }, { steak }, { null },
            OrderProductDescriber(RuntimeEnvironment.getApplication(), "EUR"), AnalyticsMetadataSource(ProductOrigin.PRIMARY_SALES))
        val wellDone = OrderProduct(ProductRef("1002", "10"), "10", OrderProduct.ProductType.CATEGORY_PRODUCT,
            listOf(NameId("512", "Well done", false, null)), emptyList(), "Steak Burger", false, null,
            MonetaryAmount.create(BigDecimal("9.50"), "EUR"), emptyList(), Bundle(), null)

        with(validator) {
            // One choice fits min and max, so it is kept.
            assertEquals(listOf("512"), wellDone.updateSpecifiers().productSpecifiers.map { it.identifier })
            // Zero chosen falls below min 1, and the expected replacement is "511", which is
            // listed first in the group.
            assertEquals(listOf("511"),
                wellDone.copy(productSpecifiers = emptyList()).updateSpecifiers().productSpecifiers.map { it.identifier })
            // Two chosen exceed max 1, so the choice is replaced the same way, again by "511".
            assertEquals(listOf("511"), wellDone.copy(productSpecifiers = wellDone.productSpecifiers + NameId("511", "Medium", false, null))
                .updateSpecifiers().productSpecifiers.map { it.identifier })
        }
    }
}
