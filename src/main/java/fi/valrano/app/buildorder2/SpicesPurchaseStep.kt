/*
 * Chooses between the spices screen and order confirmation as the next purchase step. Eat-in
 * orders, and orders with no order type, go straight to confirmation. Other order types ask the
 * spices loader, with the order count, whether spices are allowed. resume runs the same fetch
 * without callbacks, so availability is refreshed each time the step resumes.
 */
package fi.valrano.app.buildorder2

import fi.valrano.app.checkout.PurchaseOrderConfirmationScreen
import fi.valrano.app.pickupcheckout.OrderType
import fi.valrano.app.pickupcheckout.PickupTimeScreen
import fi.valrano.app.purchase.spices.SpicesLoader
import fi.valrano.app.spices.SpicesRoute
import fi.valrano.app.ui.navigation.Transition

class SpicesPurchaseStep(
    purchaseFlow: PurchaseFlow,
    private val informationProvider: PriceInfo,
    private val spicesAvailabilityResolver: SpicesLoader,
) : PurchaseStep(PickupTimeScreen.SCREEN_ID, purchaseFlow) {

    /**
     * Fetches the spices availability again every time this step navigation begins.
     *
     */
    override fun resume() {
        super.resume()
        resolveSpices()
    }

    override fun executeTransition(
        onResolvingAsynchronously: () -> Unit,
        onResolved: (Transition) -> Unit
    ) {
        // currencyInfo is compared against OrderType values, so it serves as the order type here.
        val orderType = informationProvider.currencyInfo
        if (orderType == null || orderType == OrderType.EAT_IN) {
            onResolved(PurchaseOrderConfirmationScreen())
            return
        }

        // onResolvingAsynchronously goes to the loader unchanged, so the loader decides whether
        // the caller is told about pending work.
        resolveSpices(onResolvingAsynchronously, { spicesAllowed ->
            onResolved(if (spicesAllowed) SpicesRoute() else PurchaseOrderConfirmationScreen())
        })
    }

    /**
     * Both callbacks are optional. With a null onResolved the fetched result is dropped, which is
     * how resume calls it.
     */
    fun resolveSpices(onResolvingAsynchronously: (() -> Unit)? = null, onResolved: ((Boolean) -> Unit)? = null) {
        spicesAvailabilityResolver.fetch(
            informationProvider.count,
            onResolvingAsynchronously,
            { onResolved?.invoke(it) }
        )
    }

    companion object Factory: ScreenFactory() {
        override fun createScreen(parameters: PurchaseFlowParameters): PurchaseStep {
            return SpicesPurchaseStep(
                parameters.purchaseFlow,
                parameters.informationProvider,
                parameters.spicesAvailabilityResolver
            )
        }
    }
}
