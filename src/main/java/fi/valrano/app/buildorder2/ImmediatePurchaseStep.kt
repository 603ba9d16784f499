/*
 * A purchase step that resolves synchronously: it never signals asynchronous work and always sends
 * the flow to the pickup time screen. It registers under the payment method route, and its factory
 * needs only the purchase flow.
 */
package fi.valrano.app.buildorder2

import fi.valrano.app.cards.SelectPaymentMethodRoute
import fi.valrano.app.pickupcheckout.PickupTimeScreen
import fi.valrano.app.ui.navigation.Transition

internal class ImmediatePurchaseStep(
    purchaseFlow: PurchaseFlow
) : PurchaseStep(SelectPaymentMethodRoute.ROUTE, purchaseFlow) {

    override fun executeTransition(
        onResolvingAsynchronously: () -> Unit,
        onResolved: (Transition) -> Unit
    ) {
        onResolved(PickupTimeScreen())
    }

    companion object Factory: ScreenFactory() {
        override fun createScreen(parameters: PurchaseFlowParameters): PurchaseStep {
            return ImmediatePurchaseStep(parameters.purchaseFlow)
        }
    }
}
