/*
 * Fetches the order status view from the backend and reports the outcome to a StatusListener. A
 * run is scheduled on a Handler through detach, which posts this Runnable sixty seconds ahead,
 * tagged with a shared token. attach cancels anything posted with that token. Each run calls
 * loadStatus, which enqueues one request through CallManager and, when a BusyTracker is given,
 * registers the callback with it first.
 */
package fi.valrano.app.buildorder

import android.os.Handler
import android.os.SystemClock
import fi.valrano.app.busy.CallManager
import fi.valrano.app.busy.NetworkException
import fi.valrano.app.busy2.BusyTracker
import fi.valrano.app.model.ServerStatus
import fi.valrano.app.navigation.ErrorHandler
import fi.valrano.app.navigation.RetrofitCallback
import fi.valrano.app.network.UserInformationCache
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.LogLevel
import fi.valrano.app.util2.classLazy
import java.util.concurrent.TimeUnit

class NetworkStatusPoller(
    private val owner: BusyTracker?,
    private val hybridClientProvider: UserInformationCache,
    private val clientManager: CallManager,
    private val listener: StatusListener,
    private val statusRepository: ErrorHandler?
) : HandlerTask, Runnable {
    private val logger: AppLogger by classLazy()

    override fun attach(handler: Handler) {
        removeCallbacks(handler)
    }

    override fun detach(handler: Handler) {
        // postAtTime counts in uptime, so time the device spends in deep sleep does not count
        // toward the delay.
        handler.postAtTime(this, handlerToken, SystemClock.uptimeMillis() + intervalMillis)
    }

    fun loadStatus() {
        val callback = object : RetrofitCallback<ServerStatus>(statusRepository) {
            override fun afterError(error: NetworkException) {
                if (logger.isErrorEnabled) {
                    logger.log(LogLevel.ERROR, "Failed to load network status")
                }

                // The base callback's own error handling runs before the listener hears of the
                // failure.
                super.afterError(error)

                this@NetworkStatusPoller.listener.onError()
            }

            override fun onResult(status: ServerStatus) {
                if (logger.isInfoEnabled) {
                    logger.log(LogLevel.INFO, "Received dto $status")
                }
                this@NetworkStatusPoller.listener.onStatusReceived(status)
            }
        }

        // With no owner, the request runs without any busy tracking.
        owner?.also {
            callback.attach(it, this)
            it.increase(this)
        }

        logger.info("Load server status from backend")
        clientManager.enqueue(hybridClientProvider.userInfo.getOrderStatusView(), callback)
    }

    override fun run() {
        loadStatus()
    }

    interface StatusListener {
        fun onStatusReceived(status: ServerStatus)

        fun onError()
    }

    companion object {
        /**
         * One token for the companion class is shared by every instance, so removeCallbacks
         * cancels the pending runs of all pollers on that Handler.
         */
        private val handlerToken: Class<*> = NetworkStatusPoller.Companion::class.java

        fun removeCallbacks(handler: Handler) {
            handler.removeCallbacksAndMessages(handlerToken)
        }

        private val intervalMillis: Long
            get() = TimeUnit.SECONDS.toMillis(60)
    }
}
