/*
 * Menu products are filtered in three ways here. ProductCategoryFactory builds a category and
 * drops products without a positive price or outside their sale period. CampaignProductFilter
 * judges a product's saleStarts and saleEnds against a fixed time, and
 * SaleTimeFilter.isWithinWindow judges a time of day against a daily window. The helpers make a
 * ParentProduct with an id and name and wrap it with a "menu" context and category for the filter.
 * They also make a EUR price set whose first amount is the given price and whose other three are
 * absent.
 */
package fi.valrano.app.campaign

import fi.valrano.app.availability.ProductAvailabilityCache
import fi.valrano.app.availability.ProductCategoryItem
import fi.valrano.app.availability3.ProductPrices
import fi.valrano.app.buildorder2.ProductCategoryFactory
import fi.valrano.app.coupon3.ProductSpecifierGroups
import fi.valrano.app.domain.dto.DateTimeDTO
import fi.valrano.app.domain.dto.LocalTimeDTO
import fi.valrano.app.domain.model.AbsentMonetaryAmount
import fi.valrano.app.domain.model.MonetaryAmount
import fi.valrano.app.menu2.ParentProduct
import fi.valrano.app.menu2.ProductCategory
import fi.valrano.app.purchase.products.model.CategoryInfo
import fi.valrano.app.purchase.products.model.ProductContext
import fi.valrano.app.purchase.products.model.ProductId
import java.math.BigDecimal
import org.joda.time.DateTime
import org.joda.time.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MenuProductFiltersTest {

    /**
     * configure runs after the id and name are set, so a test only touches the sale fields it
     * checks.
     */
    private fun product(id: String, configure: ParentProduct.() -> Unit = {}) =
        ParentProduct().apply { productId = id; name = "Product $id" }.apply(configure)

    private fun item(dto: ParentProduct) =
        ProductCategoryItem(dto, ProductContext.of("menu"), ProductSpecifierGroups(null), CategoryInfo("menu", "Menu"))

    private fun priced(amount: String) = ProductPrices.ProductPriceSet(
        MonetaryAmount(BigDecimal(amount), "EUR"), AbsentMonetaryAmount.of("EUR"),
        AbsentMonetaryAmount.of("EUR"), AbsentMonetaryAmount.of("EUR"))

    @Test
    fun aMenuCategoryDropsUnpricedZeroPricedAndOffSaleProducts() {
        // Dates lie a day either side of the current time, so the outcome does not depend on when
        // the test runs; the 10:00 to 10:00 window has equal start and end.
        val now = DateTime.now()
        val never = LocalTimeDTO(LocalTime(10, 0))
        val dto = ProductCategory().apply {
            id = "menu"
            categoryName = "Menu"
            products = listOf(
                product("1"),
                product("2"),
                product("3"),
                product("4") { saleEnds = DateTimeDTO(now.minusDays(1)) },
                product("5") { saleStarts = DateTimeDTO(now.plusDays(1)) },
                product("6") { saleStartTime = never; saleEndTime = never; hideOutsideSaletime = true },
                product("7") { saleStartTime = never; saleEndTime = never },
                product("8") { saleStarts = DateTimeDTO(now.minusDays(1)); saleEnds = DateTimeDTO(now.plusDays(1)) },
            )
        }
        // Every product but 2 and 3 costs 5.90, so pricing removes only those two and the rest of
        // the result comes from dates and windows; 8, whose campaign runs from yesterday to
        // tomorrow, is kept.
        val prices = listOf("1", "4", "5", "6", "7", "8").associate { ProductId(it) to priced("5.90") } +
                (ProductId("2") to priced("0.00"))
        val factory = ProductCategoryFactory(ProductSpecifierGroups(null),
                ProductPrices(prices, emptyMap(), "EUR", null), ProductAvailabilityCache(), emptyMap(), null)

        val category = factory.createCategory(dto)

        // 2 costs 0.00 and 3 has no price; 4 and 5 are outside their campaign dates; 6 is hidden
        // outside a sale-time window that never opens, while 7 with the same window stays listed.
        assertEquals(listOf("1", "7", "8"), category.items.map { it.productId.intraId })
    }

    @Test
    fun campaignDatesExcludeBothBoundsAndLeaveAMissingSideOpen() {
        val now = DateTime(2026, 6, 1, 12, 0)
        val filter = CampaignProductFilter(now)
        // Here matches holds for a product outside its campaign: a start or an end exactly at now
        // counts as outside. With the other side missing, a start a minute earlier or an end a
        // minute later leaves the product in.
        assertTrue(filter.matches(item(product("1") { saleStarts = DateTimeDTO(now) })))
        assertTrue(filter.matches(item(product("2") { saleEnds = DateTimeDTO(now) })))
        assertFalse(filter.matches(item(product("3") { saleStarts = DateTimeDTO(now.minusMinutes(1)) })))
        assertFalse(filter.matches(item(product("4") { saleEnds = DateTimeDTO(now.plusMinutes(1)) })))
    }

    @Test
    fun aSaleTimeWindowIncludesItsStartExcludesItsEndAndMaySpanMidnight() {
        val ten = LocalTime(10, 0)
        val two = LocalTime(14, 0)
        // The arguments are start, end and the time tested: 10:00 is inside, while 14:00 and 9:59
        // are not.
        assertTrue(SaleTimeFilter.isWithinWindow(ten, two, ten))
        assertFalse(SaleTimeFilter.isWithinWindow(ten, two, two))
        assertFalse(SaleTimeFilter.isWithinWindow(ten, two, LocalTime(9, 59)))

        val late = LocalTime(22, 0)
        val early = LocalTime(2, 0)
        // When the start is later than the end, the window wraps past midnight: 23:30 and 01:59
        // are inside, while 02:00, the end, and 21:59, before the start, are not.
        assertTrue(SaleTimeFilter.isWithinWindow(late, early, LocalTime(23, 30)))
        assertTrue(SaleTimeFilter.isWithinWindow(late, early, LocalTime(1, 59)))
        assertFalse(SaleTimeFilter.isWithinWindow(late, early, early))
        assertFalse(SaleTimeFilter.isWithinWindow(late, early, LocalTime(21, 59)))

        // With no start, noon counts as inside even though it is after the 02:00 end.
        assertTrue(SaleTimeFilter.isWithinWindow(null, early, LocalTime(12, 0)))
    }
}
