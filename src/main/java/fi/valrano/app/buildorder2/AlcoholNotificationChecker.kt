/*
 * Shows the restricted-product dialog at most once while the order holds such a product, and
 * resets the flag when the order no longer holds one.
 */
package fi.valrano.app.buildorder2

import fi.valrano.app.R
import fi.valrano.app.order.CreateOrderUseCase
import fi.valrano.app.ui.navigation.DialogInfo
import fi.valrano.app.ui.navigation.Navigator

class AlcoholNotificationChecker(private val orderUseCase: CreateOrderUseCase,
                                 private val navigator: Navigator) {

    fun checkAlcoholNotice() {
        // existing records whether the restricted-product dialog has already been shown for this
        // order.
        val alcoholContainingOrderShown = orderUseCase.existing
        if (orderUseCase.order.hasRestrictedProduct()) {
            if (!alcoholContainingOrderShown) {
                // Set before the dialog is shown, so a repeated check on the same order skips the
                // dialog.
                orderUseCase.existing = true
                navigator.showDialog(DialogInfo.internalMessage(R.string.order_contains_alcohol_notification))
            }
        } else {
            if (alcoholContainingOrderShown) {
                // Clearing the flag lets a restricted product added later show the dialog again.
                orderUseCase.existing = false
            }
        }
    }

}
