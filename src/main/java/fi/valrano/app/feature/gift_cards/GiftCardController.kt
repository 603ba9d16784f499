/*
 * Runs the app's gift card network work: buying by card or Google Pay, redeeming a code,
 * confirming a card by handle, fetching options and listing redeemed or purchased cards. Each
 * operation gets AccountApi from the session, wraps the call in a nested callback and enqueues it
 * on one of two CallManager queues. Purchases and handle confirmations go to purchaseQueue, the
 * only queue isBusy checks; the rest go to requestQueue. For Google Pay, payForGiftCard keeps the
 * order in memory and in an encrypted store before launching payment, and resumePendingPurchase
 * later restores it and passes it to PaymentCallback, which adds the token and calls
 * purchaseGiftCard. Results become RealizedGiftCard values through giftCardFactory, and errors
 * mostly become dialogs.
 */
package fi.valrano.app.feature.gift_cards

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.stripe.android.model.PaymentMethod
import fi.valrano.app.R
import fi.valrano.app.analytics6.ScreenProvider
import fi.valrano.app.busy.CallManager
import fi.valrano.app.busy.CallTag
import fi.valrano.app.busy.NetworkException
import fi.valrano.app.busy2.BusyTracker
import fi.valrano.app.feature.gift_cards.model.RealizedGiftCard
import fi.valrano.app.giftcard.GiftCardOptionsDTO
import fi.valrano.app.giftcard.GiftCardPurchaseDTO
import fi.valrano.app.giftcard.GiftCardPurchaseDetailsDTO
import fi.valrano.app.giftcard.RealizedGiftCardDTO
import fi.valrano.app.giftcard.RealizedGiftCardDTO.SCA
import fi.valrano.app.giftcard.RedeemGiftCardRequestDTO
import fi.valrano.app.giftcards.GiftCardLayoutOptionFactory
import fi.valrano.app.mockpay.GooglePayGateway
import fi.valrano.app.model.ValidationResponse
import fi.valrano.app.navigation.AccountApi
import fi.valrano.app.navigation.ServiceCallback
import fi.valrano.app.ui.navigation.DialogInfo
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.BundleStateListener
import fi.valrano.app.util2.CrashReporter
import fi.valrano.app.util2.EncryptedDtoStore
import fi.valrano.app.util2.LogLevel
import fi.valrano.app.util2.UrlLauncher
import fi.valrano.app.session2.SessionContext
import java.math.BigDecimal
import retrofit2.Call

/**
 * Implements BundleStateListener only to pass saved and restored Bundle state through to the
 * pending order store.
 */
class GiftCardController(
    private val sessionManager: SessionContext,
    private val busyMonitor: BusyTracker,
    private val navigatorProvider: ScreenProvider,
    private val context: Context,
    private val googlePayIntegration: GooglePayGateway,
    private val giftCardFactory: GiftCardLayoutOptionFactory
) : BundleStateListener {
    /**
     * Holds redeem, options and list calls; methods taking a CallTag cancel that earlier call here
     * before enqueueing, so a repeated request replaces the previous one.
     */
    private val requestQueue = CallManager()
    /**
     * Holds purchase and handle-confirmation calls; isBusy and cancelPurchase look only at this
     * queue, and cancelRequest never touches it.
     */
    private val purchaseQueue = CallManager()
    /**
     * File-backed encrypted copy of the Google Pay order, read back in resumePendingPurchase when
     * the in-memory field is null.
     */
    private val pendingOrderStore = EncryptedDtoStore(context, "gift_card_order.dat")
    /**
     * In-memory order awaiting a Google Pay result; set in payForGiftCard and set back to null by
     * PaymentCallback in onReady and onSuccess.
     */
    private var pendingOrderDetails: GiftCardPurchaseDetailsDTO? = null

    companion object {
        /**
         * Shared by the nested callbacks for warnings and SCA errors.
         */
        val logger: AppLogger = AppLogger.createLoggerForKClass(GiftCardController::class)
    }

    /**
     * Picks the payment path from the two amounts, card first: paymentCard 10 goes straight to
     * purchase even if googlePay is 5; paymentCard null or 0 with googlePay 5 goes to Google Pay;
     * both null or zero ends in onCancelled.
     */
    fun payForGiftCard(
        details: GiftCardPurchaseDetailsDTO,
        delegate: PurchaseDelegate,
    ) {
        val paymentAmount = details.purchase.payment.paymentCard
        val googlePayAmount = details.purchase.payment.googlePay
        when {
            paymentAmount != null && paymentAmount > BigDecimal.ZERO -> purchaseGiftCard(details.purchase, delegate)
            googlePayAmount != null && googlePayAmount > BigDecimal.ZERO -> {
                // Set before the write so resumePendingPurchase on this same instance can use it
                // without reading the store.
                pendingOrderDetails = details
                // Google Pay is launched only from the write's completion callback, so the order
                // is stored before the payment screen opens.
                this.pendingOrderStore.writeAsync(details) {
                    // The delegate supplies the activity that launches Google Pay and the request
                    // code used for its result.
                    val purchaseInfo = delegate.getPurchaseInfo()
                    // Charges details.purchase.value, the full purchase value, rather than
                    // googlePayAmount.
                    googlePayIntegration.loadPaymentData(
                        details.purchase.value,
                        details.currencyCode,
                        details.stripeAccountCountryCode,
                        purchaseInfo.activity,
                        purchaseInfo.requestCode
                    )
                }
            }
            else -> delegate.onCancelled()
        }
    }

    /**
     * Returns null without touching the busy tracker or the queue when no AccountApi is available;
     * otherwise returns the tag of the new call, which cancelRequest accepts.
     */
    fun redeemGiftCard(tag: CallTag?, giftCardId: String, applyImmediately: Boolean = false, onSuccess: (RealizedGiftCard) -> Unit): CallTag? {
        val service = (sessionManager.getService(AccountApi::class.java) as AccountApi?)
        if (service == null) {
            return null
        }
        val attributesBuilder = RedeemGiftCardCallback(onSuccess, this, sessionManager, navigatorProvider)
        // Attaching the callback and raising the busy count happen only after the service check,
        // so a missing service leaves the tracker untouched.
        attributesBuilder.attach(busyMonitor, this)
        this.busyMonitor.increase(this)
        // Drops the caller's earlier redeem call, if any, before the new one is enqueued.
        requestQueue.cancel(tag)

        val redeemDTO = RedeemGiftCardRequestDTO(giftCardId, applyImmediately)
        val call = service.redeemGiftCard(redeemDTO)
        return requestQueue.enqueue(call, attributesBuilder)
    }

    /**
     * Forwards the request code and listener to the Google Pay gateway.
     */
    fun registerActivityListener(requestCode: Int, listener: (Boolean) -> Unit) {
        googlePayIntegration.checkResult(requestCode, listener)
    }

    /**
     * Shared by the card path and by PaymentCallback after the Google Pay token is set. A missing
     * service reports onCancelled so the delegate still gets an outcome. Earlier purchases are not
     * cancelled and no tag is returned; only cancelPurchase stops the call.
     */
    private fun purchaseGiftCard(purchaseDetails: GiftCardPurchaseDTO, callback: PurchaseDelegate) {
        val api = (sessionManager.getService(AccountApi::class.java) as AccountApi?)
        if (api == null) {
            callback.onCancelled()
            return
        }

        val delegate = BuyGiftCardCallback(callback, this, purchaseDetails, sessionManager, navigatorProvider)
        delegate.attach(busyMonitor, this)
        this.busyMonitor.increase(this)

        val purchaseCall = api.createGiftCard(purchaseDetails)
        purchaseQueue.enqueue(purchaseCall, delegate)
    }

    /**
     * Lets the store keep its state across the Bundle round trip.
     */
    override fun saveState(outState: Bundle) {
        pendingOrderStore.saveState(outState)
    }

    override fun restoreState(inState: Bundle) {
        pendingOrderStore.restoreState(inState)
    }

    /**
     * Confirmations from loadGiftCardByHandle also sit on purchaseQueue, so they count as busy
     * too.
     */
    fun isBusy(): Boolean {
        return purchaseQueue.hasPending()
    }

    /**
     * Affects requestQueue only; a pending purchase or confirmation keeps running.
     */
    fun cancelRequest(requestTag: CallTag?) {
        requestQueue.cancel(requestTag)
    }

    fun cancelPurchase() {
        purchaseQueue.cancelAll()
    }

    /**
     * Confirms a card by handle; RedeemCallback reports the outcome to the listener, including SCA
     * status handling, and no busy tracker is involved.
     */
    fun loadGiftCardByHandle(handle: String, delegate: RedeemListener) {
        val api = (sessionManager.getService(AccountApi::class.java) as AccountApi?)
        if (api == null) {
            delegate.onFailed()
            return
        }
        val callback = RedeemCallback(delegate, sessionManager)
        val call = api.confirmGiftCard(handle)
        // Because this uses purchaseQueue, isBusy is true while it is pending and cancelPurchase
        // cancels it.
        purchaseQueue.enqueue(call, callback)
    }

    /**
     * Continues a Google Pay purchase once its activity result arrives, using the in-memory order
     * when present and otherwise the stored copy.
     */
    fun resumePendingPurchase(
        requestCode: Int,
        data: Intent?,
        activity: Activity,
        resultCode: Int,
        delegate: PurchaseDelegate,
    ) {
        // Local copy so the lambda below uses this value even if the field changes.
        val details = pendingOrderDetails
        if (details == null) {
            // The order is no longer in memory, so read it back from the store
            pendingOrderStore.readAsync(GiftCardPurchaseDetailsDTO::class.java, object : EncryptedDtoStore.ResultCallback<GiftCardPurchaseDetailsDTO> {
                override fun onResult(result: GiftCardPurchaseDetailsDTO?) {
                    if (result != null) {
                        handleGooglePayResult(result, requestCode, data, activity, resultCode, delegate)
                    } else {
                        // With no stored order there is nothing to charge, so only an error dialog
                        // is shown.
                        navigatorProvider.route.showDialog(
                            DialogInfo.internalError(R.string.purchase_order_info_generic_error)
                        )
                    }
                }
            })
        } else {
            // Deletes the stored copy first, then handles the result with the in-memory order; the
            // field itself is cleared later by PaymentCallback.
            pendingOrderStore.deleteAsync {
                handleGooglePayResult(details, requestCode, data, activity, resultCode, delegate)
            }
        }
    }

    private fun handleGooglePayResult(
        giftCardDTO: GiftCardPurchaseDetailsDTO,
        requestCode: Int,
        intent: Intent?,
        activity: Activity,
        callbackCode: Int,
        callback: PurchaseDelegate,
    ) {
        // PaymentCallback carries the order so a successful payment can complete the purchase.
        val paymentCallback = PaymentCallback(giftCardDTO, this, callback)
        googlePayIntegration.handleActivityResult(requestCode, intent, activity, callbackCode, paymentCallback)
    }

    /**
     * Same flow as redeemGiftCard, but the busyMonitor parameter shadows the field, so the
     * caller's tracker, not the controller's, is attached and increased.
     */
    fun fetchBalance(tag: CallTag?, onSuccess: (GiftCardOptionsDTO) -> Unit, onFailure: (NetworkException) -> Unit, busyMonitor: BusyTracker): CallTag? {
        val service = (sessionManager.getService(AccountApi::class.java) as AccountApi?)
        if (service == null) {
            return null
        }
        val attributesBuilder = BalanceCallback(onSuccess, onFailure, sessionManager, navigatorProvider)
        attributesBuilder.attach(busyMonitor, this)
        busyMonitor.increase(this)
        requestQueue.cancel(tag)
        return requestQueue.enqueue(service.getGiftCardOptions(), attributesBuilder)
    }

    /**
     * Takes a ready-made Call, so it does no service lookup and no busy tracking and never returns
     * null; the earlier call for the tag is cancelled first.
     */
    fun loadGiftCardList(
        tag: CallTag?, call: Call<List<RealizedGiftCardDTO>>,
        onSuccess: (List<RealizedGiftCard>) -> Unit,
        onFailure: (NetworkException) -> Unit = SilentErrorHandler,
        isPurchased: Boolean
    ): CallTag {
        requestQueue.cancel(tag)
        val callback = GiftCardListCallback(sessionManager, onFailure, onSuccess, this, isPurchased)
        return requestQueue.enqueue(call, callback)
    }

    /**
     * Redeemed cards are realized with isPurchased false, and failures go to SilentErrorHandler.
     */
    fun loadRedeemedGiftCards(tag: CallTag?, onSuccess: (List<RealizedGiftCard>) -> Unit): CallTag? {
        val client = (sessionManager.getService(AccountApi::class.java) as AccountApi?) ?: return null
        return loadGiftCardList(tag, client.redeemedGiftCards, onSuccess, isPurchased = false)
    }

    /**
     * Purchased cards are realized with isPurchased true; failures are ignored unless the caller
     * passes a handler.
     */
    fun loadPurchasedGiftCards(
        tag: CallTag?,
        onSuccess: (List<RealizedGiftCard>) -> Unit,
        onFailure: (NetworkException) -> Unit = SilentFailureHandler
    ): CallTag? {
        val client = (sessionManager.getService(AccountApi::class.java) as AccountApi?) ?: return null
        return loadGiftCardList(tag, client.purchasedGiftCards, onSuccess, onFailure, true)
    }

    /**
     * Receives the purchase outcome; onCancelled is the one outcome used for declined, failed or
     * abandoned purchases, including network errors and a missing service.
     */
    interface PurchaseDelegate {
        fun onBuySucceeded(card: RealizedGiftCard)
        fun onScaRequired(giftCardId: String)
        fun onCancelled()
        fun getPurchaseInfo(): PurchaseInfo

        /**
         * Activity and request code used to launch Google Pay.
         */
        class PurchaseInfo(val activity: Activity, val requestCode: Int)
    }

    /**
     * Base error handling for redeem, options and purchase calls: the lambda passed to
     * ServiceCallback shows the generic network error dialog, and 5xx codes get their own dialog.
     */
    private abstract class GiftCardErrorHandler<T>(
        sessionManager: SessionContext,
        val navigatorProvider: ScreenProvider
    ) : ServiceCallback<T>(sessionManager, { _, _ ->
        navigatorProvider.route.showDialog(
            DialogInfo.internalError(R.string.generic_error_network)
        )
    }) {
        override fun afterError(error: NetworkException) {
            val errorMessage = "Request failed: ${error.message}"
            // Passes the wrapped cause as a throwable when there is one, otherwise logs the
            // message alone.
            error.wrappedCause?.let { logger.warn(errorMessage, it) } ?: logger.warn(errorMessage)
        }

        // Returns true when handled: 503 shows the temporary outage dialog and returns true, while
        // 409 returns false here.
        override fun handleOtherHttp(code: Int, exception: NetworkException): Boolean {
            return when (code) {
                in 500..599 -> {
                    navigatorProvider.route.showDialog(
                        DialogInfo.internalError(R.string.generic_error_reason_temporary_outage)
                    )
                    true
                }
                else -> false
            }
        }

        // Shows the generic network error dialog instead of writing to the log.
        override fun logWarning(code: Int, exception: NetworkException) {
            navigatorProvider.route.showDialog(
                DialogInfo.internalError(R.string.generic_error_network)
            )
        }
    }

    /**
     * Inner so it can reach giftCardFactory and navigatorProvider; it extends ServiceCallback
     * directly, so it has none of GiftCardErrorHandler's dialogs.
     */
    private inner class RedeemCallback(
        private val listener: RedeemListener,
        sessionManager: SessionContext
    ) : ServiceCallback<RealizedGiftCardDTO?>(sessionManager) {
        override fun afterError(error: NetworkException) {
            super.afterError(error)
            listener.onFailed()
            // Only HTTP errors go to the crash reporter; other kinds just reach onFailed.
            if (error.kind == NetworkException.ErrorKind.HTTP) {
                CrashReporter.recordException(error)
            }
        }

        override fun onResult(result: RealizedGiftCardDTO?) {
            handleRedeemResult(result)
        }

        /**
         * A null result notifies nobody. SUCCEEDED realizes the card with isPurchased true; FAILED
         * and CANCELLED show a Stripe dialog then onFailed; a missing SCA block or any other
         * status calls onFailed with no dialog.
         */
        private fun handleRedeemResult(result: RealizedGiftCardDTO?) {
            if (result == null) {
                return
            }
            when (result.sca?.status) {
                SCA.ScaStatus.SUCCEEDED -> listener.onRedeemed(giftCardFactory.realizeGiftCard(result, true))
                SCA.ScaStatus.FAILED -> {
                    navigatorProvider.route.showDialog(
                        DialogInfo.internalError(R.string.buy_gift_card_error_stripe_failed)
                    )
                    listener.onFailed()
                }
                SCA.ScaStatus.CANCELLED -> {
                    navigatorProvider.route.showDialog(
                        DialogInfo.internalError(R.string.buy_gift_card_error_stripe_canceled)
                    )
                    listener.onFailed()
                }
                else -> listener.onFailed()
            }
        }
    }

    /**
     * Receives the Google Pay outcome for one stored order and passes it to the purchase delegate.
     */
    private inner class PaymentCallback(
        private val details: GiftCardPurchaseDetailsDTO,
        private val controller: GiftCardController,
        private val delegate: PurchaseDelegate
    ) : GooglePayGateway.PaymentCallback {
        /**
         * Clears the pending order and reports the purchase as cancelled.
         */
        override fun onReady() {
            controller.pendingOrderDetails = null
            delegate.onCancelled()
        }

        override fun onSuccess(result: PaymentMethod) {
            // Stores the Stripe PaymentMethod id in the order's payment object, changing the same
            // details instance, before the purchase request is built.
            details.purchase.payment.mobilePayStripeToken = result.id
            controller.purchaseGiftCard(details.purchase, delegate)
            // Cleared only after the purchase call is enqueued.
            controller.pendingOrderDetails = null
        }

        /**
         * Shows an error dialog, cancels the purchase and records the exception; the pending order
         * is left as it is.
         */
        override fun onError(e: Exception) {
            navigatorProvider.route.showDialog(
                DialogInfo.internalError(R.string.purchase_order_info_generic_error)
            )
            delegate.onCancelled()
            CrashReporter.recordException(e)
        }
    }

    /**
     * Default onFailure for loadGiftCardList, so callers that pass none get no failure callback.
     */
    private object SilentErrorHandler : (NetworkException) -> Unit {
        override fun invoke(error: NetworkException) {
            // no-op: silent error handler
        }
    }

    /**
     * Maps redeem errors to specific dialogs and passes a realized card to onSuccess.
     */
    private inner class RedeemGiftCardCallback(
        private val onSuccess: (RealizedGiftCard) -> Unit,
        private val controller: GiftCardController,
        sessionManager: SessionContext,
        navigatorProvider: ScreenProvider
    ) : GiftCardErrorHandler<RealizedGiftCardDTO?>(sessionManager, navigatorProvider) {
        /**
         * Returns false, leaving default handling, when the body is not a ValidationResponse or
         * its code has no GiftCardRedeemError; the when has no else branch, so it covers every
         * GiftCardRedeemError value.
         */
        override fun handleBadRequest(error: NetworkException): Boolean {
            val errorBody = error.getErrorBody(ValidationResponse::class.java) ?: return false
            val validationError = GiftCardRedeemError.fromKey(errorBody.errorCode) ?: return false

            val errorMessage = when (validationError) {
                GiftCardRedeemError.ALREADY_REDEEMED -> R.string.gift_card_redeem_error_already_redeemed
                GiftCardRedeemError.EXPIRED -> R.string.gift_card_redeem_error_expired
                GiftCardRedeemError.HAS_INVALID_STATUS -> R.string.gift_card_redeem_error_invalid_status
                GiftCardRedeemError.NO_BONUS_ACCOUNT -> R.string.gift_card_redeem_error_no_bonus_account
            }

            navigatorProvider.route.showDialog(DialogInfo.internalError(errorMessage))
            return true
        }

        /**
         * A 404 means the code matched no card.
         */
        override fun handleNotFound(error: NetworkException): Boolean {
            navigatorProvider.route.showDialog(
                DialogInfo.internalError(R.string.gift_card_redeem_error_invalid_code)
            )
            return true
        }

        override fun onResult(result: RealizedGiftCardDTO?) {
            notifyRedeemed(result)
        }

        /**
         * A null result calls nothing; a redeemed card is realized with isPurchased false.
         */
        private fun notifyRedeemed(result: RealizedGiftCardDTO?) {
            if (result != null) {
                onSuccess(controller.giftCardFactory.realizeGiftCard(result, false))
            }
        }
    }

    private inner class BalanceCallback(
        private val onSuccess: (GiftCardOptionsDTO) -> Unit,
        private val onFailure: (NetworkException) -> Unit,
        sessionManager: SessionContext,
        navigatorProvider: ScreenProvider
    ) : GiftCardErrorHandler<GiftCardOptionsDTO?>(sessionManager, navigatorProvider) {
        /**
         * Base logging runs first, then the caller's failure handler.
         */
        override fun afterError(error: NetworkException) {
            super.afterError(error)
            onFailure(error)
        }

        override fun onResult(result: GiftCardOptionsDTO?) {
            notifyBalance(result)
        }

        /**
         * Null results are dropped without calling either handler.
         */
        private fun notifyBalance(result: GiftCardOptionsDTO?) {
            if (result != null) {
                onSuccess(result)
            }
        }
    }

    /**
     * Extends ServiceCallback directly, so list failures get no error dialogs from
     * GiftCardErrorHandler.
     */
    private inner class GiftCardListCallback(
        sessionManager: SessionContext,
        private val onFailure: (NetworkException) -> Unit,
        private val onSuccess: (List<RealizedGiftCard>) -> Unit,
        private val controller: GiftCardController,
        isPurchased: Boolean
    ) : ServiceCallback<List<RealizedGiftCardDTO>?>(sessionManager) {
        /**
         * Kept as a field so onResult can pass it to the factory.
         */
        private val isPurchased: Boolean = isPurchased

        /**
         * Logs and calls onFailure before the base onError runs.
         */
        override fun onError(error: NetworkException) {
            val errorMessage = "Failed to fetch gift cards: ${error.message}"
            error.wrappedCause?.let { logger.warn(errorMessage, it) } ?: run { logger.warn(errorMessage) }
            onFailure(error)
            super.onError(error)
        }

        override fun afterError(error: NetworkException) {
            super.afterError(error)
        }

        /**
         * Each DTO is realized with the same isPurchased flag; an empty list gives onSuccess an
         * empty list, and null calls nothing.
         */
        override fun onResult(result: List<RealizedGiftCardDTO>?) {
            val giftCardDTOs: List<RealizedGiftCardDTO>? = result
            if (giftCardDTOs != null) {
                val realizedCards = giftCardDTOs.map { controller.giftCardFactory.realizeGiftCard(it, isPurchased) }
                onSuccess(realizedCards)
            }
        }
    }

    /**
     * Maps purchase errors to purchase-specific dialogs and the response's SCA status to the
     * delegate.
     */
    private inner class BuyGiftCardCallback(
        private val delegate: PurchaseDelegate,
        private val controller: GiftCardController,
        private val details: GiftCardPurchaseDTO,
        sessionManager: SessionContext,
        navigatorProvider: ScreenProvider
    ) : GiftCardErrorHandler<RealizedGiftCardDTO?>(sessionManager, navigatorProvider) {
        override fun handleBadRequest(error: NetworkException): Boolean {
            navigatorProvider.route.showDialog(
                DialogInfo.internalError(R.string.buy_gift_card_error_bad_request)
            )
            return true
        }

        override fun handleNotFound(error: NetworkException): Boolean {
            navigatorProvider.route.showDialog(
                DialogInfo.internalError(R.string.buy_gift_card_error_not_found)
            )
            return true
        }

        /**
         * 409 gets the conflict dialog; other codes go to the base, so 502 still shows the outage
         * dialog and 418 returns false.
         */
        override fun handleOtherHttp(code: Int, exception: NetworkException): Boolean {
            return when (code) {
                409 -> {
                    navigatorProvider.route.showDialog(
                        DialogInfo.internalError(R.string.buy_gift_card_error_conflict)
                    )
                    true
                }
                else -> super.handleOtherHttp(code, exception)
            }
        }

        /**
         * Every error ends the purchase with onCancelled after the base logging.
         */
        override fun afterError(error: NetworkException) {
            super.afterError(error)
            delegate.onCancelled()
            if (error.kind == NetworkException.ErrorKind.HTTP) {
                CrashReporter.recordException(error)
            }
        }

        override fun onResult(result: RealizedGiftCardDTO?) {
            handleBuyResult(result)
        }

        /**
         * Shows the not-found purchase dialog rather than the generic one.
         */
        override fun logWarning(code: Int, exception: NetworkException) {
            navigatorProvider.route.showDialog(
                DialogInfo.internalError(R.string.buy_gift_card_error_not_found)
            )
        }

        /**
         * SUCCEEDED calls onBuySucceeded and returns. REQUIRES_ACTION with a URL the browser opens
         * calls onScaRequired and returns. If the browser fails it also logs and shows a dialog,
         * then falls through to onCancelled, after onScaRequired has already run. A null URL,
         * FAILED, CANCELLED, any other status or no SCA block also end in onCancelled.
         */
        private fun handleBuyResult(result: RealizedGiftCardDTO?) {
            if (result == null) {
                return
            }
            when (result.sca?.status) {
                SCA.ScaStatus.REQUIRES_ACTION -> {
                    val actionUrl = result.sca?.actionUrl
                    if (actionUrl != null) {
                        // Passes the handle from the request details, not from the response,
                        // before trying to open the URL.
                        delegate.onScaRequired(details.handle)
                        if (!UrlLauncher.openFirstUrl(context, actionUrl)) {
                            if (logger.isErrorEnabled) {
                                logger.log(LogLevel.ERROR, "Failed to display SCA url $actionUrl")
                            }
                            navigatorProvider.route.showDialog(
                                DialogInfo.internalError(R.string.purchase_confirmation_error_browser)
                            )
                        } else {
                            return
                        }
                    }
                }
                SCA.ScaStatus.FAILED -> navigatorProvider.route.showDialog(
                    DialogInfo.internalError(R.string.buy_gift_card_error_stripe_failed)
                )
                SCA.ScaStatus.CANCELLED -> navigatorProvider.route.showDialog(
                    DialogInfo.internalError(R.string.buy_gift_card_error_stripe_canceled)
                )
                SCA.ScaStatus.SUCCEEDED -> {
                    delegate.onBuySucceeded(controller.giftCardFactory.realizeGiftCard(result, true))
                    return
                }
                else -> {}
            }
            // Reached by every non-returning branch above.
            delegate.onCancelled()
        }
    }

    /**
     * Default onFailure for loadPurchasedGiftCards.
     */
    private object SilentFailureHandler : (NetworkException) -> Unit {
        override fun invoke(error: NetworkException) {
            // no-op: silent failure handler
        }
    }

    /**
     * Callback for loadGiftCardByHandle, fed by RedeemCallback.
     */
    interface RedeemListener {
        fun onRedeemed(giftCard: RealizedGiftCard)
        fun onFailed()
    }
}
