/*
 * Holds the shared inputs for building categories and produces each ProductCategory in two steps.
 * applyDetails pushes upgrades, prices and availabilities into the new category, then
 * applyPostProcessing passes it through ProductFilters.filterMenu. Every category it creates
 * shares the same specifier groups, price and availability sources, and the same extraItem.
 */
package fi.valrano.app.buildorder2

import fi.valrano.app.availability.ProductAvailabilityCache
import fi.valrano.app.availability.ProductItem2
import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.availability3.ProductPrices
import fi.valrano.app.campaign.ProductFilters
import fi.valrano.app.coupon3.ProductSpecifierGroups
import fi.valrano.app.order.ProductNode

class ProductCategoryFactory(
    private val productSpecifiers: ProductSpecifierGroups,
    private val productPrices: ProductPrices,
    private val availabilities: ProductAvailabilityCache,
    private val childProductUpgrades: Map<ProductId, ProductItem2>,
    private val extraItem: ProductNode?,
) {
    fun createCategory(categoryDTO: fi.valrano.app.menu2.ProductCategory): ProductCategory {
        // Details are applied before filtering, so filterMenu sees updated prices and
        // availabilities.
        return applyPostProcessing(applyDetails(ProductCategory(categoryDTO, productSpecifiers, extraItem)))
    }

    fun applyPostProcessing(category: ProductCategory): ProductCategory {
        return ProductFilters.filterMenu(category)
    }

    fun applyDetails(category: ProductCategory): ProductCategory {
        // Mutates the category in place and returns the same instance for chaining.
        category.applyUpdates(childProductUpgrades, productPrices, availabilities)
        return category
    }
}
