package fi.valrano.app.buildorder2

import androidx.databinding.ObservableList
import fi.valrano.app.purchase.products.ProductOrderItem
import fi.valrano.app.purchase.products.PurchaseItem
import fi.valrano.app.purchase.products.ProductViewModel
import fi.valrano.app.purchase.products.model.CategoryInfo
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.ObservableArrayList

/**
 * Holds product order data and provides helpers to manipulate it.
 */
class ProductHierarchy {
    /**
     * The tree is kept flat in pre-order: each item is followed by all of its descendants, so
     * every subtree is one contiguous range of the list.
     */
    private val items: ObservableArrayList<HierarchyItem> = ObservableArrayList()
    private fun subListFrom(list: List<HierarchyItem>, start: Int): List<HierarchyItem> = list.subList(start, list.size)
    private fun List<PurchaseItem>.wrapItems(categoryItem: HierarchyItem): List<HierarchyItem> =
        map { item -> HierarchyItem(item, categoryItem, categoryItem.category) }

    // Category names by category id; reset when categories are added or the tree is cleared
    private var categoryNameCache: LinkedHashMap<String, String>? = null

    /**
     * Adds category and its children to the tree
     */
    internal fun addCategory(productCategoryItem: CategoryPurchaseItem, subitems: List<PurchaseItem>) {
        // Subitems are inserted only when the category itself was added.
        if (items.add(HierarchyItem.ofCategory(productCategoryItem))) {

            // A new category adds a name, so the cached names must be rebuilt on next read.
            categoryNameCache = null

            addSubItems(productCategoryItem, subitems)
        }
    }

    /**
     * Get info about category
     */
    internal fun categoryInfo(item: PurchaseItem): CategoryInfo? {
        return findNode(item)?.category?.categoryInfo
    }

    /**
     * Get category names by category id
     */
    internal fun categoryNames(): LinkedHashMap<String, String> {
        val existingCategoryNameCache = categoryNameCache
        return if (existingCategoryNameCache != null) {
            existingCategoryNameCache
        } else {

            // Names keep list order. A repeated category id keeps its first position but takes the
            // last name, and a missing name becomes an empty string.
            val names: LinkedHashMap<String, String> = items.filter { it.item.type == PurchaseItemType.CATEGORY }
                .associateByTo(LinkedHashMap(20), { it.category.categoryId }) { it.category.name.get().orEmpty() }

            // This is reset when categories are added or the tree is cleared
            categoryNameCache = names

            names
        }
    }

    /**
     * Add a list change callback to the tree
     */
    internal fun addListChangedCallback(callback: ObservableList.OnListChangedCallback<out ObservableList<HierarchyItem>>) {
        items.addOnListChangedCallback(callback)
    }

    /**
     * Removes all items from the tree
     */
    internal fun clear() {
        items.clear()

        categoryNameCache = null
    }

    /**
     * Gets direct children of [item]
     */
    private fun directChildren(item: PurchaseItem): Sequence<HierarchyItem> {
        val key = item.itemId

        // An item that is not in the tree has no children.
        return indexOfItemId(key)?.let { index ->

            val itemRef = items[index]
            val parentItemRef = items.get(index).parent

            // The scan position lives in this closure, and a sequence made by generateSequence
            // without a seed can be iterated only once.
            var currentIndex = index
            generateSequence<HierarchyItem> {
                // Comparing against lastIndex before the pre-increment keeps the read index in
                // range.
                while (currentIndex < items.lastIndex) {
                    val possibleChild = items[++currentIndex]

                    when {
                        possibleChild.parent == itemRef -> {
                            return@generateSequence possibleChild
                        }
                        // Reaching a sibling ends this item's subtree. Deeper descendants met
                        // before it are skipped, not returned.
                        possibleChild.parent == parentItemRef -> break
                    }
                }
                null
            }
        } ?: emptySequence()
    }

    /**
     * Gets all descendants of this item recursively
     */
    private val PurchaseItem.allDescendants: Sequence<HierarchyItem> get() = directChildren(this).flatMap { descendant ->

        (sequenceOf(descendant) + descendant.item.allDescendants)

    }

    /**
     * Gets the items of the direct children of [parent]
     */
    internal fun children(parent: PurchaseItem): Sequence<PurchaseItem> = directChildren(parent).map { it.item }

    /**
     * Get current items
     */
    internal fun getItems(): ObservableArrayList<HierarchyItem> = items

    /**
     * Whether the tree has no items
     */
    internal fun isEmpty(): Boolean = items.isEmpty()

    /**
     * Finds the tree node of [newItem]
     */
    private fun findNode(newItem: PurchaseItem): HierarchyItem? = indexOfItemId(newItem.itemId)?.let { items[it] }

    /**
     * Get the parent item of this item
     */
    private val PurchaseItem.parent: PurchaseItem? get() = findNode(this)?.parent?.item

    /**
     * Get every parent from [item] through [HierarchyItem.parent]s
     */
    internal fun ancestors(item: PurchaseItem): Sequence<PurchaseItem> = generateSequence(item.parent) { it.parent }

    /**
     * Get every parent from [item] through [HierarchyItem.parent]s, including [item] itself
     */
    internal fun selfAndAncestors(item: PurchaseItem): Sequence<PurchaseItem> = generateSequence(item) { it.parent }

    /**
     * Wrap [this] to [HierarchyItem] values in relation to [parent]
     *
     */
    private fun List<PurchaseSubitem>.toHierarchyItems(parent: HierarchyItem): List<HierarchyItem> {
        val list = ArrayList<HierarchyItem>()

        // Pre-order: each child is followed by its own subitems, and all of them take the category
        // of [parent].
        forEach {
            val childItem = HierarchyItem(it.item, parent, parent.category)
            list.add(childItem)
            list += it.subitems.toHierarchyItems(childItem)
        }

        return list
    }

    /**
     * Position of item with type CATEGORY having [categoryId] as its category id ([CategoryInfo]) or non-existent
     */
    internal fun indexOfCategory(categoryId: String): Int? {
        val index = items.indexOfFirst { it.item is CategoryPurchaseItem && it.item.categoryId == categoryId }

        return if (index != -1)
            index
        else null
    }

    /**
     * Position of item having [itemId] in the [items] or non-existent
     */
    internal fun indexOfItemId(itemId: String): Int? {
        val index = items.indexOfFirst { it.itemId == itemId }

        return if (index != -1)
            index
        else null
    }

    /**
     * Remove a list change callback from the list
     */
    internal fun removeListChangedCallback(callback: ObservableList.OnListChangedCallback<out ObservableList<HierarchyItem>>) {
        items.removeOnListChangedCallback(callback)
    }

    /**
     * Inserts [items] after [existingItem], before the next order item or category
     *
     * This is the method used to add subitems to products defined in the tree
     */
    internal fun insertAfterItem(existingItem: ProductViewModel, items: List<PurchaseItem>) {
        // 1: Get key and position of the existing item
        val existingItemKey: String = existingItem.itemId
        // An unknown item is reported and nothing is inserted.
        val existingIndex: Int = indexOfItemId(existingItemKey) ?: run {
            Assert.report("Missing item ${existingItem.itemId}")
            return
        }
        // 2: Get node reference of the item to find parent
        val insertNode: HierarchyItem = this.items[existingIndex]
        // 3: Get parent of current item
        /**
         * Parent to add new subitems to
         */
        val parent = insertNode.parent
        // The new items are wrapped with the parent of [existingItem], so they share that parent.
        if (parent != null) {
            /**
             * Last index before adding the new items
             */
            val lastIndex: Int = this.items.lastIndex

            val insertIndex: Int = if (existingIndex == 0) {
                0
            } else if (existingIndex == lastIndex) {
                lastIndex + 1
            } else {
                val startAfter = existingIndex + 1
                // Example: existingIndex 2 with the next order item or category at index 5 gives r
                // = 2 and insertIndex 5, so the new items go just before it.
                val list: List<HierarchyItem> = subListFrom(this.items, startAfter)
                val r = list.indexOfFirst { node ->
                    node.item is ProductOrderItem || node.isCategory
                }

                if (r != -1) {
                    r + startAfter
                } else {
                    // After list
                    lastIndex + 1
                }
            }

            /**
             * [insertIndex] must be in the valid range `[0, lastIndex + 1]`
             */
            Assert.checkMessage(insertIndex in 0 .. (lastIndex + 1), "Invalid insert index $insertIndex")

            insertItems(insertIndex, items, parent)
        } else {
            // An item without a parent is reported and nothing is inserted.
            Assert.report("Missing parent $insertNode")
        }
    }

    private fun insertItems(index: Int, newItems: List<PurchaseItem>, parent: HierarchyItem) {
        items.addAll(index, newItems.wrapItems(parent))
    }

    /**
     * Inserts child/subitems relative to an existing item in the list
     */
    private fun addSubItems(item: PurchaseItem, list: List<PurchaseItem>) {
        indexOfItemId(item.itemId)?.let { parentIndex ->
            val parent = items[parentIndex]

            // New children go directly after the parent, ahead of any existing children. An
            // unknown parent is ignored.
            insertItems(parentIndex + 1, list, parent)
        }
    }

    private fun replaceSubItems(item: PurchaseItem, removed: List<HierarchyItem>, new: List<HierarchyItem>): Boolean {
        val subItemIndex = indexOfItemId(item.itemId)
        return if (subItemIndex != null) {
            val firstChildIndex = subItemIndex + 1
            // Descendants are contiguous after the item, so they take removed.size slots. Example:
            // an item at 4 with 3 descendants gives firstChildIndex 5 and endOfRemoved 8.
            val endOfRemoved = firstChildIndex + removed.size

            items.replaceRange(firstChildIndex, endOfRemoved, new)

            true
        } else {
            false
        }
    }

    internal fun updateSubItems(parent: PurchaseItem, newSubItems: List<PurchaseSubitem>): Boolean {
        val existingSubtree = findNode(parent)
        return if (existingSubtree != null) {
            // toList runs the lazy descendant scan before the list is changed. The result is false
            // when [parent] is not in the tree.
            replaceSubItems(parent, parent.allDescendants.toList(), newSubItems.toHierarchyItems(existingSubtree))
        } else {
            false
        }
    }
}
