/*
 * Applies a meal extension toggle to a product in the item collection. It takes the first
 * ProductOrderItem among the extension's ancestors, which must also be an ItemFilterCallback,
 * builds a MealExtensionSelector for the path of the first ancestor, and asks the orderable
 * whether that selector is available. Only on success are the view model's isSelected and the
 * onMealExtensionCompleted callback updated; a refusal writes just an info log.
 */
package fi.valrano.app.selectionhandlers

import fi.valrano.app.buildorder2.ItemFilterCallback
import fi.valrano.app.buildorder2.MealExtensionListener
import fi.valrano.app.buildorder2.findTargetPath
import fi.valrano.app.purchase.products.MealExtensionViewModel
import fi.valrano.app.purchase.products.ProductOrderItem
import fi.valrano.app.selection.MealExtensionSelector
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.LogLevel
import fi.valrano.app.util2.classLazy
import fi.valrano.app.productselection.ProductSelectionPresenter

class MealExtensionHandler(
    selectPurchaseItemsController: ProductSelectionPresenter,
    val onMealExtensionCompleted: (ProductOrderItem) -> Unit,
) : MealExtensionListener {
    private val itemSource = selectPurchaseItemsController.itemCollection
    val logger by classLazy()

    override fun onMealExtensionChanged(mealExtensionItem: MealExtensionViewModel, selected: Boolean) {
        val ancestors = itemSource.ancestors(mealExtensionItem)
        val msOrderable = ancestors.filterIsInstance<ProductOrderItem>().firstOrNull()
        // The cast runs before the null check, so a null orderable gives a null cast too, and the
        // first report catches it.
        val msOrderableTargeted = msOrderable as? ItemFilterCallback
        if (msOrderable == null) {
            Assert.report("Orderable item not found for $mealExtensionItem")
            return
        }

        if (msOrderableTargeted == null) {
            Assert.report("Non-configurable item $msOrderable")
            return
        }

        val target = ancestors.firstOrNull()
        if (target == null) {
            Assert.report("Target item not found for $mealExtensionItem")
            return
        }

        val targetPath = target.findTargetPath(itemSource)
        val mealExtensionSelector = MealExtensionSelector(targetPath, selected = selected)

        // isAvailable is the gate: when it returns false, isSelected keeps its old value and the
        // callback is not called, and the message is built only when INFO logging is enabled.
        if (msOrderableTargeted.isAvailable(mealExtensionSelector)) {
            mealExtensionItem.isSelected = selected
            onMealExtensionCompleted(msOrderable)
        } else if (logger.isInfoEnabled) logger.logMessage(LogLevel.INFO, "Failed to set meal extension to $selected for product $msOrderable")
    }
}
