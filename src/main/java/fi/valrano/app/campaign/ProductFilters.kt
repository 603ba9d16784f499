/*
 * Attaches filters to product categories. Callers choose a price filter, and applyFilters adds a
 * campaign-date filter and a daily sale-time filter after it, both fixed to the clock at call
 * time.
 */
package fi.valrano.app.campaign

import fi.valrano.app.availability.ProductCategory
import fi.valrano.app.purchase.products.CouponCategory
import org.joda.time.DateTime
import org.joda.time.LocalTime

object ProductFilters {
    fun applyFilters(category: ProductCategory, vararg filters: ProductCategory.ProductFilter): ProductCategory {
        val productCategory = category

        val allFilters: MutableList<ProductCategory.ProductFilter> = mutableListOf(*filters).apply {
            add(CampaignProductFilter(DateTime.now()))
            add(SaleTimeFilter(LocalTime.now()))
        }

        // setFilter is called on the same category once per filter, in list order; the category is
        // changed in place and the same instance is returned.
        allFilters.forEach { productCategory.setFilter(it) }
        return productCategory
    }

    internal fun filterCategory(category: CouponCategory): CouponCategory {
        val couponCategory = category

        // The cast back relies on applyFilters returning the instance it was given.
        return applyFilters(couponCategory, PriceMissingFilter()) as CouponCategory
    }

    fun filterMenu(category: fi.valrano.app.buildorder2.ProductCategory): fi.valrano.app.buildorder2.ProductCategory {
        val productCategory = category

        return applyFilters(productCategory, ZeroPriceFilter()) as fi.valrano.app.buildorder2.ProductCategory
    }
}
