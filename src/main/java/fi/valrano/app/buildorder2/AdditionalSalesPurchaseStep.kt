/*
 * Decides the screen after this purchase step by running two asynchronous checks in turn: bonus
 * perks first, then additional sales, with payment method selection as the fallback. The caller is
 * told straight away that resolution is asynchronous, and then receives one transition through
 * onResolved. The companion factory builds the step from the shared purchase flow parameters.
 */
package fi.valrano.app.buildorder2

import fi.valrano.app.additionalsales.AdditionalSalesPage
import fi.valrano.app.additionalsales.RestaurantSalesChecker
import fi.valrano.app.cards.SelectPaymentMethodRoute
import fi.valrano.app.perks.BonusPerksRoute
import fi.valrano.app.perks.PerkChecker
import fi.valrano.app.session2.SessionContext
import fi.valrano.app.ui.navigation.Transition

class AdditionalSalesPurchaseStep(
    purchaseFlow: PurchaseFlow,
    sessionManager: SessionContext,
    private val informationProvider: PriceInfo,
    private val additionalSalesAvailabilityResolver: RestaurantSalesChecker,
) : PurchaseStep(PurchaseScreen.screen, purchaseFlow) {

    /**
     * Built once per step from the session passed to the constructor, so the session itself is not
     * kept as a field.
     */
    private val sessionAvailability = PerkChecker(sessionManager)

    override fun executeTransition(
        onResolvingAsynchronously: () -> Unit,
        onResolved: (Transition) -> Unit
    ) {
        // Signalled before either check starts, so the caller knows a result will come later
        // through onResolved.
        onResolvingAsynchronously()

        sessionAvailability.checkBonusPerks(
            informationProvider.count, informationProvider.price
        ) { bonusPerksAvailable ->
            if (bonusPerksAvailable) {
                onResolved(BonusPerksRoute())
                // Returning here keeps the additional sales check from running, so available perks
                // always win and onResolved is called only once.
                return@checkBonusPerks
            }

            additionalSalesAvailabilityResolver.checkAdditionalSales(informationProvider.count) {
                // Reached only when no perks are available, and the result depends on the same
                // count used for the perk check.
                onResolved(if (it) AdditionalSalesPage() else SelectPaymentMethodRoute())
            }
        }
    }

    companion object Factory: ScreenFactory() {
        override fun createScreen(parameters: PurchaseFlowParameters): PurchaseStep {
            return AdditionalSalesPurchaseStep(
                parameters.purchaseFlow,
                parameters.sessionManager,
                parameters.informationProvider,
                parameters.additionalSalesAvailabilityResolver
            )
        }
    }
}
