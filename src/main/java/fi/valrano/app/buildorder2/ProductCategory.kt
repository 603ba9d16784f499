/*
 * Builds the app's product category model from a menu DTO, turning each DTO product into a
 * ProductCategoryItem. Every item shares one category context, the specifier groups and the
 * category info. The items list is mutable: setFilter removes entries, and applyUpdates pushes
 * upgrades, prices and availabilities into every item and into the optional extraItem, in that
 * order.
 */
package fi.valrano.app.buildorder2

import fi.valrano.app.availability.ProductAvailabilityCache
import fi.valrano.app.availability.ProductCategoryItem
import fi.valrano.app.availability.ProductItem2
import fi.valrano.app.availability3.ProductPrices
import fi.valrano.app.coupon3.ProductSpecifierGroups
import fi.valrano.app.order.ProductNode
import fi.valrano.app.purchase.products.model.CategoryInfo
import fi.valrano.app.purchase.products.model.ProductContext
import fi.valrano.app.purchase.products.model.ProductId

class ProductCategory(
    categoryDTO: fi.valrano.app.menu2.ProductCategory,
    productSpecifiers: ProductSpecifierGroups,
    val extraItem: ProductNode?
): fi.valrano.app.availability.ProductCategory {

    override fun getCategoryInfo(): CategoryInfo = info

    /**
     * Declared before the init block because initializers run in declaration order and init reads
     * info.categoryId.
     */
    private val info: CategoryInfo = CategoryInfo(categoryDTO.id, categoryDTO.categoryName)

    val items: MutableList<ProductCategoryItem>

    init {
        val categoryContext = ProductContext.of(info.categoryId)
        // A null product list from the DTO yields an empty items list rather than failing.
        items = categoryDTO.products.orEmpty().mapTo(ArrayList()) {
            ProductCategoryItem(it, categoryContext, productSpecifiers, info)
        }
    }

    override fun setFilter(filter: fi.valrano.app.availability.ProductCategory.ProductFilter) {
        // Items the filter matches are removed, not kept.
        items.removeAll { filter.matches(it) }
    }

    fun findItem(productId: ProductId): ProductCategoryItem? {
        return items.firstOrNull { it.productId == productId }
    }

    fun applyUpdates(
        upgradeProductMap: Map<ProductId, ProductItem2>,
        productPrices: ProductPrices,
        availabilities: ProductAvailabilityCache,
    ) {
        // Upgrades are resolved before prices and availabilities, so items replaced by upgrades
        // also receive the later updates.
        applyUpgrades(upgradeProductMap)
        applyPrices(productPrices)
        applyAvailabilities(availabilities)
    }

    private fun applyAvailabilities(availabilities: ProductAvailabilityCache) {
        items.forEach { it.applyFilter(availabilities) }
        extraItem?.applyFilter(availabilities)
    }

    private fun applyPrices(productPrices: ProductPrices) {
        items.forEach { it.updatePrices(productPrices) }
        extraItem?.updatePrices(productPrices)
    }

    private fun applyUpgrades(upgradeProductMap: Map<ProductId, ProductItem2>) {
        items.forEach { it.resolveUpgrades(upgradeProductMap) }
        extraItem?.applyUpgrades(upgradeProductMap)
    }
}
