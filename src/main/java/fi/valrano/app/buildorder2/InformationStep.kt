/*
 * For the step on the bonus perks route, chooses the next transition. If the additional sales page
 * is already in the flow, it goes straight to payment method selection. Otherwise it asks the
 * sales checker, using the current count, and picks either the additional sales page or payment
 * selection from the answer.
 */
package fi.valrano.app.buildorder2

import fi.valrano.app.additionalsales.AdditionalSalesPage
import fi.valrano.app.additionalsales.RestaurantSalesChecker
import fi.valrano.app.cards.SelectPaymentMethodRoute
import fi.valrano.app.perks.BonusPerksRoute
import fi.valrano.app.ui.navigation.Transition

class InformationStep(
    purchaseFlow: PurchaseFlow,
    private val informationProvider: PriceInfo,
    private val additionalSalesAvailabilityResolver: RestaurantSalesChecker
) : PurchaseStep(
    BonusPerksRoute.SCREEN,
    purchaseFlow
) {

    companion object Factory : ScreenFactory() {
        /**
         * Takes the flow, the price info and the sales checker from the shared parameters.
         */
        override fun createScreen(parameters: PurchaseFlowParameters): PurchaseStep =
            InformationStep(
                parameters.purchaseFlow,
                parameters.informationProvider,
                parameters.additionalSalesAvailabilityResolver
            )
    }

    override fun executeTransition(
        onResolvingAsynchronously: () -> Unit,
        onResolved: (Transition) -> Unit
    ) {
        if (purchaseFlow.containsStepView(AdditionalSalesPage.page)) {
            // additional sales has already been included in the purchase flow; no need to check
            onResolved(SelectPaymentMethodRoute())
        } else {
            // Called before the check starts, so the caller knows the transition will arrive later
            // through onResolved.
            onResolvingAsynchronously()
            additionalSalesAvailabilityResolver.checkAdditionalSales(
                informationProvider.count
            ) { available ->
                val transition: Transition = if (available)
                    AdditionalSalesPage()
                else
                    SelectPaymentMethodRoute()
                onResolved(transition)
            }
        }
    }

}
