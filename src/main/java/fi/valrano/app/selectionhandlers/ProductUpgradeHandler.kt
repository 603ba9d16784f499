/*
 * Applies a product upgrade selection: it resolves the first ancestor as target and the first
 * ProductOrderItem ancestor as orderable, builds a MealExtensionToggler for the target's path, and
 * asks the orderable, as an ItemFilterCallback, whether that toggler is available. On success the
 * upgrade item's isSelected is set and onOrderProductUpgradedCompleted receives the orderable; on
 * refusal only an info log is written. Each failed lookup or cast is reported through
 * Assert.report and ends the call.
 */
package fi.valrano.app.selectionhandlers

import fi.valrano.app.buildorder2.ItemFilterCallback
import fi.valrano.app.buildorder2.ProductUpgradeListener
import fi.valrano.app.buildorder2.findTargetPath
import fi.valrano.app.purchase.products.ProductOrderItem
import fi.valrano.app.purchase.products.ProductUpgradeItem
import fi.valrano.app.selection.MealExtensionToggler
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.LogLevel
import fi.valrano.app.util2.classLazy
import fi.valrano.app.productselection.ProductSelectionPresenter

internal class ProductUpgradeHandler(
    selectPurchaseItemsController: ProductSelectionPresenter,
    val onOrderProductUpgradedCompleted: (ProductOrderItem) -> Unit,
) : ProductUpgradeListener {
    private val itemSource = selectPurchaseItemsController.itemCollection
    private val logger by classLazy()

    override fun onUpgradeSelected(productUpgradeItem: ProductUpgradeItem, selected: Boolean) {
        val ancestors = itemSource.ancestors(productUpgradeItem)

        val target = ancestors.firstOrNull()
        if (target == null) {
            Assert.report("Target item not found for $productUpgradeItem")
            return
        }

        val msOrderable = ancestors.filterIsInstance<ProductOrderItem>().firstOrNull()
        if (msOrderable == null) {
            Assert.report("Orderable item not found for $productUpgradeItem")
            return
        }

        // The path and toggler are built before the ItemFilterCallback check, so they are simply
        // discarded when that check fails.
        val targetPath = target.findTargetPath(itemSource)
        val mealExtensionSelector = MealExtensionToggler(targetPath, selected = selected)

        val msOrderableTargeted = msOrderable as? ItemFilterCallback
        if (msOrderableTargeted == null) {
            Assert.report("Non-configurable item $msOrderable")
            return
        }

        // A refused toggle leaves isSelected unchanged and the callback uncalled; the log message
        // is built only when INFO logging is enabled.
        if (msOrderableTargeted.isAvailable(mealExtensionSelector)) {
            productUpgradeItem.isSelected = selected
            onOrderProductUpgradedCompleted(msOrderable)
        } else if (logger.isInfoEnabled) logger.logMessage(LogLevel.INFO, "Failed to set to $selected for product $msOrderable")
    }
}
