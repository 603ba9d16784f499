/*
 * Defines a purchase step bound to the order confirmation screen type, built by the companion
 * Factory from the purchase flow in the given parameters.
 */
package fi.valrano.app.buildorder2

import fi.valrano.app.checkout.PurchaseOrderConfirmationScreen
import fi.valrano.app.ui.navigation.Transition

class ProductSpecifierFlow(
    purchaseFlow: PurchaseFlow
): PurchaseStep(PurchaseOrderConfirmationScreen.screenType, purchaseFlow) {
    override fun executeTransition(onResolvingAsynchronously: () -> Unit, onResolved: (Transition) -> Unit) {
        TODO("PurchaseFlow has been extended but implementation is lacking")
    }

    /**
     * As a companion ScreenFactory, the class name itself can be passed wherever a screen factory
     * is expected.
     */
    companion object Factory: ScreenFactory() {
        override fun createScreen(parameters: PurchaseFlowParameters): PurchaseStep {
            return ProductSpecifierFlow(parameters.purchaseFlow)
        }
    }
}
