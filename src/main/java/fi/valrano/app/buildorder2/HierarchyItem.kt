/*
 * Wraps a purchase item as a node in a tree, with its parent node and the category it belongs to.
 * Only a category item may be a root without a parent, and ofCategory builds one with itself as
 * its own category. Two nodes are equal when their item ids match, whatever their parent, category
 * or item object.
 */
package fi.valrano.app.buildorder2

import fi.valrano.app.purchase.products.PurchaseItem
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.describeObservable

class HierarchyItem(item: PurchaseItem, val parent: HierarchyItem?, val category: CategoryPurchaseItem) {
    val itemId: String = item.itemId
    val item: PurchaseItem = item
    val isCategory get() = item is CategoryPurchaseItem

    init {
        // A null parent is accepted only for category items; any other item built without a parent
        // is reported through this assertion.
        Assert.checkMessage(item is CategoryPurchaseItem || parent != null, "All non-category items must have parent")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact classes, so a subclass instance is never equal to a plain HierarchyItem.
        if (other?.javaClass != HierarchyItem::class.java) return false
        other as HierarchyItem
        if (itemId != other.itemId) return false
        return true
    }

    override fun hashCode(): Int {
        return itemId.hashCode()
    }

    override fun toString(): String {
        return "HierarchyItem(" +
                "type=${item.type.name}, " +
                "name=${item.name.describeObservable(16)}, " +
                "category=${category.categoryInfo.categoryName})"
    }

    companion object {
        fun ofCategory(category: CategoryPurchaseItem): HierarchyItem {
            return HierarchyItem(category, null, category)
        }
    }
}
