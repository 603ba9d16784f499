/*
 * Callback contract for a screen that selects order products: product selection, clearing, dialog
 * results and display, and finding available items in an order. Defaults make state save and
 * restore no-ops and make onDialogButton report false, so implementers override these only when
 * they keep state or handle buttons.
 */
package fi.valrano.app.purchase.products

import android.os.Bundle
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.order.Order
import fi.valrano.app.productselection.ProductSelectionPresenter
import fi.valrano.app.ui.navigation.DialogInfo
import fi.valrano.app.util2.BundleStateListener

interface ProductSelectionView : BundleStateListener {
    fun onProductSelected(
        id: OrderProduct.Id,
        mode: ProductSelectionPresenter.ItemDisplayMode
    )

    fun clearProducts()
    fun onDialogResult(dialog: String, result: List<OrderProduct.Id>): Boolean
    fun onConfirm(dialog: String, result: List<OrderProduct.Id>): Boolean
    fun onDismiss(dialog: String, items: List<OrderProduct.Id>): Boolean

    fun onShowDialog(tag: String): Boolean
    fun onDialogButton(tag: String?, button: DialogInfo.ButtonType?, data: Any?) = false

    override fun restoreState(inState: Bundle) {
        // Nothing to restore by default.
    }

    override fun saveState(outState: Bundle) {
        // Nothing to save by default.
    }

    fun findAvailableItems(order: Order):List<OrderProduct>
}
