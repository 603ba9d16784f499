/*
 * Asks the account service whether a restaurant offers bonus perks for an order total and reports
 * the answer through onCompleted. An unauthenticated session, a missing service, a null result and
 * a network error all yield false; true needs at least one perk group. Before enqueuing, a call
 * still pending from this instance is cancelled.
 */
package fi.valrano.app.perks

import fi.valrano.app.busy.CallManager
import fi.valrano.app.busy.CallTag
import fi.valrano.app.busy.NetworkException
import fi.valrano.app.delivery.OrderBonusPerks
import fi.valrano.app.navigation.AccountApi
import fi.valrano.app.navigation.ServiceCallback
import fi.valrano.app.session2.SessionContext
import fi.valrano.app.util2.AppLogger
import java.math.BigDecimal

class PerkChecker(
    private val sessionManager: SessionContext,
) {
    private val logger = AppLogger.createLoggerForObject(this)

    private val callManager = CallManager()

    private var pendingCall: CallTag? = null

    fun checkBonusPerks(
        restaurantId: Int,
        totalOrderPrice: BigDecimal,
        onCompleted: (Boolean) -> Unit
    ) {
        if (!sessionManager.session.isAuthenticated) {
            logger.debug("Not authenticated. No need to show perks.")

            onCompleted(false)

            return
        }

        // The service lookup may give null, which is reported as false rather than thrown.
        val client = sessionManager.getService(AccountApi::class.java) as AccountApi?

        if (client == null) {
            logger.error("Uh. Client=null")

            onCompleted(false)

            return
        }

        if (callManager.isPending(pendingCall)) {
            callManager.cancel(pendingCall)
        }

        val call = client.getBonusPerks(restaurantId, totalOrderPrice)

        // The tag is kept so the next checkBonusPerks call can cancel this request while it is
        // pending.
        this.pendingCall = callManager.enqueue(call, object : ServiceCallback<OrderBonusPerks>(sessionManager) {
            override fun onResult(result: OrderBonusPerks?) {
                // A null result is reported as no perks.
                onCompleted(result != null && result.groups.isNotEmpty())
            }

            override fun afterError(error: NetworkException) {
                // Base error handling runs first, then the caller is told there are no perks.
                super.afterError(error)

                logger.warn("Failed to check bonus perks, defaulting to 'No perks'")

                onCompleted(false)
            }
        })
    }
}
