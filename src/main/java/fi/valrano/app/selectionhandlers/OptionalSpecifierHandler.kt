/*
 * Handles two kinds of specifier input on products in the item collection. Toggling an optional
 * specifier builds a SpecifierSelector, checks it against the first ItemFilterCallback ancestor,
 * and updates the view model from the selector's result before notifying the callback. Choosing a
 * mandatory specifier instead opens the presenter's specifier picker for the first ancestor's
 * path. In both paths a missing lookup stops the call through Assert.report, while an unmodifiable
 * order product stops it through Assert.fail.
 */
package fi.valrano.app.selectionhandlers

import fi.valrano.app.buildorder2.ItemFilterCallback
import fi.valrano.app.buildorder2.OptionalSpecifierListener
import fi.valrano.app.buildorder2.findTargetPath
import fi.valrano.app.productselection.ProductSelectionPresenter
import fi.valrano.app.purchase.products.MandatoryProductSpecifierItem
import fi.valrano.app.purchase.products.OptionalProductSpecifierViewModel
import fi.valrano.app.purchase.products.ProductOrderItem
import fi.valrano.app.selection.SpecifierSelector
import fi.valrano.app.util2.Assert

class OptionalSpecifierHandler(
    val selectPurchaseItemsController: ProductSelectionPresenter,
    val onOptionalProductSpecifierChangeCompleted: (ItemFilterCallback) -> Unit,
) : OptionalSpecifierListener {

    val itemSource = selectPurchaseItemsController.itemCollection

    override fun onOptionalChanged(specifierItem: OptionalProductSpecifierViewModel, isChecked: Boolean) {
        // Here the path is taken from the specifier item itself, whereas onSpecifierSelected uses
        // the path of its first ancestor.
        val targetPath = specifierItem.findTargetPath(itemSource)
        val parent = itemSource.ancestors(specifierItem).filterIsInstance<ItemFilterCallback>().firstOrNull()
        if (parent == null) {
            Assert.report("Invalid parent: $specifierItem")
            return
        }

        // The parent must be both an ItemFilterCallback and a modifiable ProductOrderItem to go
        // on.
        if (parent !is ProductOrderItem || !parent.isModifiable) {
            Assert.fail("Not an order product")
            return
        }

        val toggler = SpecifierSelector(targetPath, specifierItem.getProductId(), select = isChecked)
        if (parent.isAvailable(toggler)) {
            // The selection is read back from toggler.result, not from isChecked: with a null
            // result the item is set unselected even though isAvailable succeeded, for example a
            // check of true with no result gives false.
            val result = toggler.result
            specifierItem.setSelected(result != null && result.selected)
            onOptionalProductSpecifierChangeCompleted(parent)
        } else {
            // A refused toggle leaves the selection and the callback untouched.
            Assert.report("Failed to toggle optional specifier selection for $specifierItem")
        }
    }

    override fun onSpecifierSelected(specifierItem: MandatoryProductSpecifierItem) {
        val ancestors = itemSource.ancestors(specifierItem)
        val target = ancestors.firstOrNull()

        if (target == null) {
            Assert.report("Target item not found for $specifierItem")
            return
        }

        val targetPath = target.findTargetPath(itemSource)
        val category = itemSource.categoryInfo(specifierItem)
        if (category == null) {
            Assert.report("Couldn't find category: $specifierItem")
            return
        }

        val orderable = ancestors.filterIsInstance<ProductOrderItem>().firstOrNull()
        if (orderable == null) {
            Assert.report("Couldn't find orderable item: $specifierItem")
            return
        }

        if (!orderable.isModifiable) {
            Assert.fail("Trying to change specifiers of a non-orderable item $orderable")
            return
        }

        val availableProducts = orderable.productsForPath(targetPath)
        // The item's index is passed together with the products the orderable allows for the
        // target path.
        selectPurchaseItemsController.openSpecifier(category.categoryId, availableProducts, targetPath, specifierItem.index)
    }
}
