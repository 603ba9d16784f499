/*
 * For the step on the spices route, always resolves at once to the order confirmation screen and
 * never calls onResolvingAsynchronously.
 */
package fi.valrano.app.buildorder2

import fi.valrano.app.checkout.PurchaseOrderConfirmationScreen
import fi.valrano.app.spices.SpicesRoute
import fi.valrano.app.ui.navigation.Transition

class StandardStep(
    purchaseFlow: PurchaseFlow
) : PurchaseStep(SpicesRoute.getRoute(), purchaseFlow) {

    companion object Factory : ScreenFactory() {
        /**
         * Needs only the purchase flow from the parameters.
         */
        override fun createScreen(parameters: PurchaseFlowParameters): PurchaseStep =
            StandardStep(parameters.purchaseFlow)
    }

    override fun executeTransition(
        onResolvingAsynchronously: () -> Unit,
        onResolved: (Transition) -> Unit
    ) {
        val transition = PurchaseOrderConfirmationScreen()
        onResolved(transition)
    }

}
