/*
 * Sends orders to the server. startOrder builds an OrderRequest from the checkout state. If part
 * of the payment goes through Google Pay, the request is kept in memory and in an encrypted file
 * and the payment sheet is launched. Otherwise it is sent to the order API at once. The activity
 * result comes back through resumePendingPurchase, which recovers the request, sets the Stripe
 * payment method id and submits it. Server replies and errors reach the caller as ResultHandler
 * callbacks, with HTTP errors passed through a ConfirmationErrorMapper. All calls share one
 * CallManager.
 */
package fi.valrano.app.checkout

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.stripe.android.model.PaymentMethod
import fi.valrano.app.R
import fi.valrano.app.busy.CallManager
import fi.valrano.app.busy2.BusyTracker
import fi.valrano.app.delivery.GetOrderStatusResponse
import fi.valrano.app.delivery.OrderRequest
import fi.valrano.app.delivery.PendingOrderResponse
import fi.valrano.app.domain.dto.DateTimeDTO
import fi.valrano.app.mockpay.GooglePayGateway
import fi.valrano.app.model.ValidationResponse
import fi.valrano.app.navigation.MiscApi
import fi.valrano.app.navigation.OrderApi
import fi.valrano.app.navigation.ServiceCallback
import fi.valrano.app.network.UserInformationCache
import fi.valrano.app.order.CreateOrderUseCase
import fi.valrano.app.session2.SessionContext
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.BundleStateListener
import fi.valrano.app.util2.CrashReporter
import fi.valrano.app.util2.EncryptedDtoStore
import fi.valrano.app.util2.LogLevel
import fi.valrano.app.busy.NetworkException
import fi.valrano.app.busy.NetworkException.ErrorKind
import org.joda.time.DateTimeZone
import java.math.BigDecimal

class OrderCheckout(
    private val clientProvider: UserInformationCache,
    private val sessionManager: SessionContext,
    private val orderUseCase: CreateOrderUseCase,
    private val googlePayIntegration: GooglePayGateway,
    private val busyMonitor: BusyTracker,
    private val context: Context
) : BundleStateListener {
    /**
     * Every request from this class is queued here, so cancelRequests drops them all at once and
     * isBusy reports whether any are still outstanding.
     */
    private val requestManager = CallManager()
    /**
     * Holds the order between launching Google Pay and receiving its result, and is cleared when
     * payment succeeds or is abandoned. When it is null at result time, resumePendingPurchase
     * falls back to orderStore.
     */
    private var pendingOrder: OrderRequest? = null

    private val logger = AppLogger.createLoggerForObject(this)
    /**
     * An encrypted copy of the order waiting for Google Pay. It is written before the payment
     * sheet opens, and its state travels with saveState and restoreState.
     */
    private val orderStore = EncryptedDtoStore(context, "order.dat")

    /**
     * Receives checkOrderStatus outcomes. Failed lookups are reported as still pending rather than
     * as errors.
     */
    interface StatusHandler {
        fun onStillPending()
        fun onOrderReady(result: PendingOrderResponse)
    }

    /**
     * The caller side of a submission: it supplies the activity used to start Google Pay and
     * receives errors, the created order, a pending order or a cancellation.
     */
    interface ResultHandler {
        class ActivityContext(val activity: Activity, val requestCode: Int)

        fun getActivityContext(): ActivityContext
        fun onError(message: String, throwable: NetworkException?)
        fun onOrderCode(code: String)
        fun onPendingOrder(orderID: String, order: PendingOrderResponse.PendingOrder)
        fun onCancelled()
    }

    /**
     * Gives ConfirmationErrorMapper the order and resources it needs, and forwards every error it
     * shows to the result handler as text.
     */
    inner class CheckoutHost(
        private val resultHandler: ResultHandler
    ) : ConfirmationErrorMapper.ErrorView {
        override fun getOrder() = orderUseCase

        override fun getResources() = context.resources

        override fun showErrorResource(resourceId: Int, error: NetworkException?) {
            resultHandler.onError(context.getString(resourceId), error)
        }

        override fun showErrorMessage(message: String, networkError: NetworkException?) {
            resultHandler.onError(message, networkError)
        }
    }

    /**
     * Calls the handler whether the cancel request succeeds or fails, and only logs a failure, so
     * the caller can always continue.
     */
    inner class CancelOrderCallback(
        private val handler: () -> Unit,
        sessionContext: SessionContext
    ) : ServiceCallback<Void>(sessionContext) {
        override fun onResult(result: Void?) {
            handler()
        }

        override fun afterError(error: NetworkException) {
            val logger = logger
            if (logger.isErrorEnabled) {
                logger.logMessage(LogLevel.ERROR, "Cancelling pending order failed: " + error.message)
            }
            handler()
        }
    }

    inner class PaymentCallback internal constructor(
        private val orderRequest: OrderRequest,
        private val resultHandler: ResultHandler
    ) : GooglePayGateway.PaymentCallback {
        override fun onReady() {
            // Ends the Google Pay flow without a payment: the held order is dropped and the
            // handler is told the purchase was cancelled.
            pendingOrder = null
            resultHandler.onCancelled()
        }

        override fun onError(error: Exception) {
            reportErrorResource(resultHandler, R.string.purchase_order_info_generic_error, null)
            CrashReporter.recordException(error)
        }

        override fun onSuccess(result: PaymentMethod) {
            // Only orders with a positive googlePay share enter this flow, so payment is set here.
            // The Google Pay payment method id is sent as the Stripe token.
            orderRequest.payment!!.mobilePayStripeToken = result.id

            submitOrder(orderRequest, resultHandler)
            pendingOrder = null
        }
    }

    /**
     * Handles the create-order reply. One response may carry a finished order, a pending order, or
     * both, and each is passed on separately.
     */
    inner class PurchaseRequestCallback(
        private val errorMapper: ConfirmationErrorMapper,
        private val resultHandler: ResultHandler,
        private val orderRequest: OrderRequest,
        sessionContext: SessionContext
    ) : ServiceCallback<PendingOrderResponse>(sessionContext, errorMapper) {
        override fun onResult(result: PendingOrderResponse?) {
            if (result != null) {
                if (result.order != null) {
                    handleOrderCreated(result.order!!.code, result.order!!.creationTime)
                }
            }
            if (result?.pendingOrder != null) {
                // A pending order is reported with the order handle, which cancelPendingOrder and
                // checkOrderStatus later take.
                resultHandler.onPendingOrder(orderUseCase.orderHandle, result.pendingOrder!!)
            }
        }

        override fun handleBadRequest(error: NetworkException): Boolean {
            val validation = error.getErrorBody(ValidationResponse::class.java)

            // A lone handleExists error means the server already holds an order with this handle.
            // Instead of showing an error, its status is fetched, and a found order is treated as
            // created. If other validation errors come with it, all of them are shown.
            if (validation != null && validation.hasFieldError("validation.error.order.handleExists")) {
                val errors = validation.validationErrors.orEmpty()
                if (errors.size <= 1) {
                    requestManager.enqueue(
                        hybridClientInstance.getOrderStatus(orderRequest.handle),
                        PurchaseStatusCallback(errorMapper, error, sessionManager)
                    )
                    return true
                }
            }
            errorMapper.showValidationErrors(error)
            // The error counts as handled on every path of this method.
            return true
        }

        override fun handleNotFound(error: NetworkException): Boolean {
            reportErrorResource(
                resultHandler,
                R.string.purchase_send_error_notFoundError, error
            )
            return true
        }

        override fun handleUnprocessable(error: NetworkException): Boolean {
            val validation = error.getErrorBody(ValidationResponse::class.java)
            // Returns false when the body is not a ValidationResponse or has no message, leaving
            // the error unhandled here.
            return validation != null && reportErrorMessage(
                resultHandler,
                validation.message, error
            )
        }

        override fun handleBadGateway(error: NetworkException): Boolean {
            val transactionError = error.getErrorBody(ValidationResponse::class.java)

            if (transactionError != null) {
                val errorCode = transactionError.errorCode

                // An error whose code starts with "stripe" shows the server's own message. If that
                // message is null, this returns false instead of falling back to the generic text
                // below.
                if (errorCode != null && errorCode.startsWith("stripe")) {
                    return reportErrorMessage(resultHandler, transactionError.message, error)
                }
            }

            reportErrorResource(
                resultHandler,
                R.string.purchase_send_error_generic_message, error
            )
            return true
        }

        /**
         * HTTP errors go to the mapper here instead of just being logged.
         */
        override fun logWarning(call: Int, error: NetworkException) {
            errorMapper.handleHttpError(error)
        }

        override fun afterError(error: NetworkException) {
            super.afterError(error)

            // After the base handling, only HTTP-kind errors are recorded with the crash reporter.
            if (error.kind == ErrorKind.HTTP) {
                CrashReporter.recordException(error)
            }
        }

        /**
         * Looks up an order the server said already exists. If the lookup itself fails, the
         * validation errors from the original purchase error are shown instead of the lookup's own
         * error.
         */
        internal inner class PurchaseStatusCallback(
            private val errorMapper: ConfirmationErrorMapper,
            private val error: NetworkException,
            sessionContext: SessionContext
        ) : ServiceCallback<GetOrderStatusResponse>(sessionContext, errorMapper) {
            override fun onResult(result: GetOrderStatusResponse?) {
                if (result != null) {
                    handleOrderCreated(result.code, result.creationTime)
                }
            }

            override fun logWarning(call: Int, getStatusError: NetworkException) {
                //Show errors found in purchase error
                errorMapper.showValidationErrors(error)
            }
        }

        /**
         * Stores the purchase code and the creation time converted to the device's default zone,
         * then refreshes the session. The handler receives orderHandle, not the purchase code. A
         * creation time without a dateTime throws.
         */
        private fun handleOrderCreated(orderCode: String, orderTime: DateTimeDTO) {
            val logger = logger
            if (logger.isInfoEnabled) {
                logger.logMessage(LogLevel.INFO, "Purchase code received: $orderCode")
            }
            orderUseCase.purchaseCode = orderCode
            orderUseCase.creationTime = orderTime.dateTime!!.withZone(DateTimeZone.getDefault())
            sessionManager.refresh()
            resultHandler.onOrderCode(orderUseCase.orderHandle)
        }
    }

    companion object

    internal fun createHost(resultHandler: ResultHandler): ConfirmationErrorMapper {
        return ConfirmationErrorMapper(CheckoutHost(resultHandler))
    }

    /**
     * Each submission gets a fresh error mapper and callback. The callback is attached to the busy
     * tracker and the busy count is raised before the request is queued.
     */
    private fun submitOrder(orderRequest: OrderRequest, resultHandler: ResultHandler) {
        val errorMapper = createHost(resultHandler)

        val callback = PurchaseRequestCallback(errorMapper, resultHandler, orderRequest, sessionManager)
        callback.attach(busyMonitor, this)

        busyMonitor.increase(this)

        this.requestManager.enqueue(orderClient.createOrder(orderRequest), callback)
    }

    /**
     * Returns false only when OrderDtoMapper cannot build an order, and true whether the order was
     * sent or handed to Google Pay. For example, a googlePay share of 12.50 stores the order and
     * opens the payment sheet, while a null or 0 share submits it at once.
     */
    fun startOrder(selectedChildProductUpgrades: List<SelectedUpgrade>, resultHandler: ResultHandler): Boolean {
        val mapper = OrderDtoMapper()
        val order = mapper.buildOrder(sessionManager, orderUseCase, selectedChildProductUpgrades)
            ?: return false

        val googlePay = order.payment?.googlePay

        if (googlePay != null && googlePay > BigDecimal.ZERO) {
            pendingOrder = order

            // The payment sheet is launched only after the write finishes, so the stored copy
            // exists if pendingOrder is gone by the time the result arrives.
            orderStore.writeAsync(order) {
                val activityContext = resultHandler.getActivityContext()
                googlePayIntegration.loadPaymentDataForRestaurant(googlePay, orderUseCase.currencyCode, orderUseCase.restaurantId, activityContext.activity, activityContext.requestCode)
            }
        } else {
            submitOrder(order, resultHandler)
        }

        return true
    }

    private fun reportErrorResource(resultHandler: ResultHandler, stringId: Int, error: NetworkException?) {
        resultHandler.onError(context.getString(stringId), error)
    }

    /**
     * Returns whether a message was shown, so error handlers can report the error as unhandled
     * when the server sent no text.
     */
    private fun reportErrorMessage(resultHandler: ResultHandler, message: String?, error: NetworkException?): Boolean {
        return if (message != null) {
            resultHandler.onError(message, error)
            true
        } else {
            false
        }
    }

    override fun saveState(outState: Bundle) {
        orderStore.saveState(outState)
    }

    override fun restoreState(inState: Bundle) {
        orderStore.restoreState(inState)
    }

    fun cancelPendingOrder(orderHandle: String, handler: () -> Unit) {
        val callback = CancelOrderCallback(handler, sessionManager)
        callback.attach(busyMonitor, this)

        busyMonitor.increase(this)

        requestManager.enqueue(hybridClientInstance.deleteOrderPending(orderHandle), callback)
    }

    fun cancelRequests() {
        requestManager.cancelAll()
    }

    /**
     * A response with a pendingOrder means still pending, and one without it means ready. A null
     * result calls neither. Every error is reported as still pending, and HTTP errors are also
     * recorded.
     */
    fun checkOrderStatus(orderHandle: String, handler: StatusHandler) {
        val callback = object : ServiceCallback<PendingOrderResponse>(sessionManager) {
            override fun onResult(result: PendingOrderResponse?) {
                if (result != null) {
                    if (result.pendingOrder != null) {
                        val logger = logger
                        if (logger.isDebugEnabled) {
                            logger.logMessage(LogLevel.DEBUG, "Got status " + result.pendingOrder?.sca?.status)
                        }
                        handler.onStillPending()
                    } else {
                        handler.onOrderReady(result)
                    }
                }
            }

            override fun afterError(error: NetworkException) {
                handler.onStillPending()

                if (error.kind == ErrorKind.HTTP) {
                    CrashReporter.recordException(error)
                }
            }
        }
        callback.attach(busyMonitor, this)

        busyMonitor.increase(this)

        requestManager.enqueue(orderClient.getOrderConfirmation(orderHandle), callback)
    }

    /**
     * Uses the in-memory order when present, deleting the stored copy before continuing. Otherwise
     * it reads the order from the store, and if nothing is stored it reports a generic error.
     */
    fun resumePendingPurchase(requestCode: Int, data: Intent?, activity: Activity, returnId: Int, handler: ResultHandler) {
        val order = pendingOrder

        if (order != null) {
            orderStore.deleteAsync { startGooglePayFlow(order, requestCode, data, activity, returnId, handler) }
        } else {
            orderStore.readAsync(OrderRequest::class.java, object : EncryptedDtoStore.ResultCallback<OrderRequest> {
                override fun onResult(request: OrderRequest?) {
                    if (request != null) {
                        startGooglePayFlow(request, requestCode, data, activity, returnId, handler)
                    } else {
                        reportErrorResource(handler, R.string.purchase_order_info_generic_error, null)
                    }
                }
            })
        }
    }

    private fun startGooglePayFlow(orderRequest: OrderRequest, requestCode: Int, data: Intent?, activity: Activity, returnId: Int, resultHandler: ResultHandler) {
        val callback = PaymentCallback(orderRequest, resultHandler)
        googlePayIntegration.handleActivityResult(requestCode, data, activity, returnId, callback)
    }

    /**
     * Both getters read clientProvider again on each access, so a changed client takes effect for
     * the next request.
     */
    private val hybridClientInstance: MiscApi
        get() = clientProvider.userInfo

    val orderClient: OrderApi
        get() = clientProvider.getService(OrderApi::class.java) as OrderApi

    fun isBusy(): Boolean {
        return requestManager.hasPending()
    }

    fun addResultListener(id: Int, listener: (Boolean) -> Unit) {
        googlePayIntegration.checkResult(id, listener)
    }
}
