/*
 * Confirms a pending purchase order on the server and turns the outcome into a ConfirmationResult
 * for the caller. load sends the confirmation handle through the order API taken from the user
 * information cache, then waits for the reply through the call manager with the session context. A
 * reply without a pending order leads to the purchase code screen for the returned handle. Other
 * replies and network failures become a retry or an error dialog, and count supplies the progress
 * message string.
 */
package fi.valrano.app.purchase.confirm

import androidx.annotation.StringRes
import fi.valrano.app.R
import fi.valrano.app.busy.CallManager
import fi.valrano.app.busy.NetworkException
import fi.valrano.app.busy.awaitCall
import fi.valrano.app.delivery.PendingOrderResponse
import fi.valrano.app.navigation.OrderApi
import fi.valrano.app.network.UserInformationCache
import fi.valrano.app.purchase.sca.OrderConfirmation
import fi.valrano.app.purchasecode.PurchaseCodeDestination
import fi.valrano.app.session2.SessionContext
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.debug
import fi.valrano.app.util2.warn
import retrofit2.Call

class ConfirmOrder(
    private val clientProvider: UserInformationCache,
    private val sessionManager: SessionContext,
    private val confirmation: OrderConfirmation
) : SuspendLoader {

    private val callManager = CallManager()

    override suspend fun load(): ConfirmationResult {
        return try {
            logger.debug { "confirming order with handle ${confirmation.handle}" }
            val confirmOrder: Call<PendingOrderResponse> = client.getOrderConfirmation(confirmation.handle)
            val response = callManager.awaitCall(sessionManager, confirmOrder)

            // Success needs a non-null response whose pendingOrder is null. A null response, or
            // one that still carries a pending order, falls through to Retry.
            if (response != null && response.pendingOrder == null) {
                logger.debug { "order with handle ${response.handle} confirmed successfully" }
                val transition =
                    PurchaseCodeDestination.newPurchaseForHandle(response.handle)
                NavigateTo(transition)
            } else {
                logger.warn { "failed to confirm order with handle ${confirmation.handle}" }
                Retry(R.string.purchase_confirmation_error_confirming)
            }
        } catch (e: NetworkException) {
            logger.warn("failed to confirm order with handle ${confirmation.handle}", e)

            // HTTP failures show a dialog with the confirming error, while INTERNAL failures offer
            // a retry with the generic network message.
            when (e.kind) {
                NetworkException.ErrorKind.HTTP -> ShowErrorDialog(message = R.string.purchase_confirmation_error_confirming)
                NetworkException.ErrorKind.INTERNAL -> Retry(R.string.generic_error_network)
            }
        }
    }

    @StringRes
    override fun count(): Int = R.string.purchase_confirmation_confirming

    /**
     * The API is looked up again from the cache on every access and cast to OrderApi, so it is
     * never held between loads.
     */
    private val client: OrderApi
        get() = clientProvider.getService(OrderApi::class.java) as OrderApi

    interface Factory {

        fun create(confirmation: OrderConfirmation): ConfirmOrder
    }


    companion object {
        private val logger = AppLogger.createLoggerForKClass(ConfirmOrder::class)
    }

}
