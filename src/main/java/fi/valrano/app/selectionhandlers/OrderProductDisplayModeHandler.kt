/*
 * Changes how a purchase item is shown by finding it by order product id and passing its item id
 * and the requested mode to the presenter; an unknown id does nothing.
 */
package fi.valrano.app.selectionhandlers

import fi.valrano.app.buildorder2.findPurchaseItemByOrderProductId
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.productselection.ProductSelectionPresenter

class OrderProductDisplayModeHandler(
    val selectPurchaseItemsController: ProductSelectionPresenter,
) {
    /**
     * A getter, so each access reads the presenter's current itemCollection instead of one
     * captured at construction.
     */
    val itemSource
        get() = selectPurchaseItemsController.itemCollection

    fun changeDisplayMode(orderProductId: OrderProduct.Id, displayMode: ProductSelectionPresenter.ItemDisplayMode) {
        val item = itemSource.findPurchaseItemByOrderProductId(orderProductId)
        if (item != null) {
            selectPurchaseItemsController.displayItem(item.itemId, displayMode)
        }
    }
}
