/*
 * Handles an action on a configurable product by resolving its category and the orderable item
 * that owns it, then opening the product category picker with the products allowed for the item's
 * own target path. Every lookup failure or an unmodifiable orderable is reported and stops the
 * call before the presenter is touched.
 */
package fi.valrano.app.selectionhandlers

import fi.valrano.app.buildorder2.ConfigurableProduct
import fi.valrano.app.buildorder2.ProductSelectionListener
import fi.valrano.app.buildorder2.findTargetPath
import fi.valrano.app.productselection.ProductSelectionPresenter
import fi.valrano.app.purchase.products.ProductOrderItem
import fi.valrano.app.purchase.products.PurchaseItem
import fi.valrano.app.util2.Assert

class ItemSelectionHandler(
    private val selectPurchaseItemsController: ProductSelectionPresenter,
) : ProductSelectionListener {
    val itemSource = selectPurchaseItemsController.itemCollection

    /**
     * Checks the item itself before its ancestors, so a PurchaseItem that is already a
     * ProductOrderItem returns itself; null when nothing in that chain is one.
     */
    fun findOrderableItem(item: PurchaseItem): ProductOrderItem? {
        return (sequenceOf(item) + itemSource.ancestors(item)).filterIsInstance<ProductOrderItem>().firstOrNull()
    }

    override fun onProductAction(item: ConfigurableProduct) {
        // Unlike the child and specifier handlers, the path is taken from the item itself, not
        // from an ancestor.
        val targetPath = item.findTargetPath(itemSource)
        val category = itemSource.categoryInfo(item)

        if (category == null) {
            Assert.report("No category found for item: $item")
            return
        }

        val orderable = findOrderableItem(item)
        if (orderable == null) {
            Assert.report("No Orderable item: $item")
            return
        }

        if (!orderable.isModifiable) {
            Assert.report("Not an order product: $item")
            return
        }

        val availableProducts = orderable.productsForPath(targetPath)
        // No return follows this check, so an empty list still reaches openProductCategory unless
        // Assert.check throws.
        Assert.check(availableProducts.isNotEmpty())

        // A null name is sent as an empty string; info texts and extra info are passed as they
        // are.
        selectPurchaseItemsController.openProductCategory(category.categoryId,
            availableProducts, targetPath,
            item.name?.get() ?: "", item.infoTexts, item.extraInfo
        )
    }
}
