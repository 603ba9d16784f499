/*
 * Wraps an availability ProductCategory as a PurchaseItem of type CATEGORY. It exposes the
 * category's id and name, and converts to or compares against a CategoryTarget built from the same
 * category id.
 */
package fi.valrano.app.buildorder2

import androidx.databinding.ObservableField
import fi.valrano.app.purchase.products.CategoryTarget
import fi.valrano.app.purchase.products.PurchaseItem
import fi.valrano.app.purchase.products.model.CategoryInfo

class CategoryPurchaseItem(category: fi.valrano.app.availability.ProductCategory): PurchaseItem {
    private val itemType = PurchaseItemType.CATEGORY

    override val itemId = category.categoryInfo.categoryId
    override val name: ObservableField<String> = ObservableField(category.categoryInfo.categoryName)
    override val type: PurchaseItemType
        get() = itemType

    val categoryInfo: CategoryInfo = category.categoryInfo
    val categoryId = categoryInfo.categoryId

    fun toCategoryTarget(): CategoryTarget {
        return CategoryTarget(categoryId)
    }

    /**
     * True only for a CategoryTarget carrying this category's id, so any other PurchaseRestriction
     * kind gives false.
     */
    fun matchesTarget(target: PurchaseRestriction): Boolean {
        return target is CategoryTarget && target.categoryId == categoryId
    }
}
