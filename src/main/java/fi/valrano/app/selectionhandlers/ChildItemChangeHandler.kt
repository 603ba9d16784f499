/*
 * Reacts to a child product being chosen by resolving the first ancestor as target, the child's
 * category and the first ProductOrderItem among the ancestors, then asking the presenter to open
 * the child product picker for the target's path. Each failed lookup, or an orderable that is not
 * modifiable, is reported through Assert.report and ends the call without opening anything.
 */
package fi.valrano.app.selectionhandlers

import fi.valrano.app.buildorder2.ProductChoiceListener
import fi.valrano.app.buildorder2.findTargetPath
import fi.valrano.app.productselection.ProductSelectionPresenter
import fi.valrano.app.purchase.products.ChildProductViewModel
import fi.valrano.app.purchase.products.ProductOrderItem
import fi.valrano.app.util2.Assert

internal class ChildItemChangeHandler(
    val selectPurchaseItemsController: ProductSelectionPresenter,
) : ProductChoiceListener {
    val itemSource = selectPurchaseItemsController.itemCollection

    override fun onProductChosen(childItem: ChildProductViewModel) {
        val ancestors = itemSource.ancestors(childItem)
        val target = ancestors.firstOrNull()

        if (target == null) {
            Assert.report("Target item not found for $childItem")
            return
        }

        // The path comes from the target ancestor, not from the child item itself.
        val targetPath = target.findTargetPath(itemSource)
        val category = itemSource.categoryInfo(childItem)
        if (category == null) {
            Assert.report("Couldn't find category: $childItem")
            return
        }

        // The orderable can be a different ancestor from the target, since only the first
        // ProductOrderItem qualifies.
        val orderable = ancestors.filterIsInstance<ProductOrderItem>().firstOrNull()
        if (orderable == null) {
            Assert.report("Couldn't find orderable item: $childItem")
            return
        }

        if (!orderable.isModifiable) {
            Assert.report("Trying to change child of a non-orderable item $orderable")
            return
        }

        // Products come from the orderable for the target path; the child's productId and
        // childGroupNumber are passed along with them.
        val availableProducts = orderable.productsForPath(targetPath)
        selectPurchaseItemsController.openChildProduct(category.categoryId, availableProducts,
            targetPath, childItem.productId, childItem.childGroupNumber)
    }
}
