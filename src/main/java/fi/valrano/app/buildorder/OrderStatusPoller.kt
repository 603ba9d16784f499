/*
 * Fetches one order's status from the backend and hands the outcome to a Listener. A run starts
 * from the Handler or from a direct loadOrderStatus call. Each run builds a ServiceCallback that
 * sends not-found and other failures to onError, and sends a non-null body with the server's Date
 * header to onStatus. The HandlerTask hooks share one class-wide token: attach drops any queued
 * run, and detach queues a single run ten seconds later. A run does not queue another one.
 */
package fi.valrano.app.buildorder

import android.os.Handler
import android.os.SystemClock
import fi.valrano.app.busy.CallManager
import fi.valrano.app.busy.NetworkException
import fi.valrano.app.busy2.BusyTracker
import fi.valrano.app.delivery.GetOrderStatusResponse
import fi.valrano.app.navigation.ErrorHandler
import fi.valrano.app.navigation.ServiceCallback
import fi.valrano.app.network.UserInformationCache
import fi.valrano.app.session2.SessionContext
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.LogLevel
import fi.valrano.app.util2.classLazy
import org.joda.time.DateTime
import java.util.concurrent.TimeUnit

/**
 * Polls order status.
 */
class OrderStatusPoller constructor(
        private val orderHandle: String,
        private val lifecycle: BusyTracker?,
        private val hybridClientProvider: UserInformationCache,
        private val sessionManager: SessionContext,
        private val clientManager: CallManager,
        private val listener: Listener,
        private val requestFactory: ErrorHandler?)
    : HandlerTask, Runnable {

    private val logger: AppLogger by classLazy()

    override fun attach(handler: Handler) {
        cancelPending(handler)
    }

    override fun detach(handler: Handler) {
        // postAtTime uses the uptime clock. For example, at uptime 5000 ms the run is queued for
        // 15000 ms.
        val delayedTime = SystemClock.uptimeMillis() + pollDelay
        handler.postAtTime(this, TAG_CLASS, delayedTime)
    }

    override fun run() {
        loadOrderStatus()
    }

    fun loadOrderStatus() {
        val completion = object : ServiceCallback<GetOrderStatusResponse>(sessionManager, requestFactory) {
            override fun handleNotFound(error: NetworkException): Boolean {
                if (logger.isErrorEnabled) {
                    logger.logMessage(LogLevel.ERROR, "Purchase code not found for order: $error")
                }

                this@OrderStatusPoller.listener.onError(Listener.ErrorType.HANDLE_NOT_FOUND)
                return true
            }

            override fun logWarning(httpCode: Int, error: NetworkException) {
                if (logger.isErrorEnabled) {
                    logger.logMessage(LogLevel.ERROR, "Reading purchase code status " +
                            "failed with httpCode $httpCode and message ${error.message}")
                }

                this@OrderStatusPoller.listener.onError(Listener.ErrorType.GENERIC_ERROR)
            }

            override fun onResult(result: GetOrderStatusResponse?) {
                handleResponse(result)
            }

            private fun handleResponse(dto: GetOrderStatusResponse?) {
                // A null body produces no listener call at all, so the caller hears neither a
                // status nor an error.
                if (dto == null) {
                    return
                }

                if (logger.isInfoEnabled) {
                    logger.logMessage(LogLevel.INFO, "Received dto $dto")
                }

                // A missing response or Date header leaves serverTime null, and onStatus accepts
                // null.
                val dateHeader = response?.headers()?.getDate("Date")
                val serverTime = dateHeader?.let(::DateTime)

                this@OrderStatusPoller.listener.onStatus(dto, serverTime)
            }
        }

        // Without a lifecycle, the call runs untracked. With one, the callback is attached to it
        // and increase is called with this poller before the request is enqueued.
        if (lifecycle != null) {
            completion.attach(lifecycle, this)
            lifecycle.increase(this)
        }

        logger.info("Load order status from backend")
        val request = hybridClientProvider.userInfo.getOrderStatus(orderHandle)
        clientManager.enqueue(request, completion)
    }


    open
    interface Listener {
        fun onStatus(dto: GetOrderStatusResponse, serverTime: DateTime?)
        fun onError(type: ErrorType)

        enum class ErrorType {
            HANDLE_NOT_FOUND,
            GENERIC_ERROR
        }
    }


    companion object {
        /**
         * javaClass here is the companion's class. It is one object used as the token for both
         * postAtTime and removeCallbacksAndMessages, so cancelPending removes every run queued by
         * any poller on that handler.
         */
        private val TAG_CLASS = javaClass

        fun cancelPending(handler: Handler) =
            handler.removeCallbacksAndMessages(TAG_CLASS)

        /**
         * Computed on each read: 10 seconds becomes 10000 ms.
         */
        private val pollDelay
            get() = TimeUnit.SECONDS.toMillis(10)
    }

}
