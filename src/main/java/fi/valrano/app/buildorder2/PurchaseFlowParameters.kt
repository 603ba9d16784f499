/*
 * Bundles the shared objects that ScreenFactory implementations read when they create purchase
 * steps, such as the flow and the checkers for additional sales and spices.
 */
package fi.valrano.app.buildorder2

import fi.valrano.app.additionalsales.RestaurantSalesChecker
import fi.valrano.app.busy2.BusyTracker
import fi.valrano.app.purchase.spices.SpicesLoader
import fi.valrano.app.session2.SessionContext

class PurchaseFlowParameters(
    val purchaseFlow: PurchaseFlow,
    val sessionManager: SessionContext,
    val busyMonitor: BusyTracker,
    val informationProvider: PriceInfo,
    val additionalSalesAvailabilityResolver: RestaurantSalesChecker,
    val spicesAvailabilityResolver: SpicesLoader
)
