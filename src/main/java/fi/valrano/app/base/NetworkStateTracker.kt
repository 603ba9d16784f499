/*
 * Turns NetworkState reports from a monitor into EventBus NetworkChange events, posted only when
 * the connected flag actually flips. attach gets a monitor from the PermissionRequester factory,
 * wraps it in a tracker and registers handleStateChangeAndNotify as the monitor's listener. detach
 * revokes the monitor. The last known flag lives in the companion, so all trackers share it, and
 * every update is synchronized on the class object.
 */
package fi.valrano.app.base

import android.app.Activity
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.LogLevel
import org.greenrobot.eventbus.EventBus

/**
 * @see NetworkState
 * @see NetworkMonitor
 */
class
NetworkStateTracker private constructor(
        private val eventBus: EventBus,
        private val monitor: PermissionRequester) {

    private val logger = AppLogger.createLoggerForObject(this)

    private fun
    // Returns true only when lastConnected changes. With a non-null state and an unknown previous
    // value, CONNECTED or DISCONNECTED sets the flag and UNKNOWN is ignored. From true, only
    // DISCONNECTED counts; from false, only CONNECTED counts. A null state sets false unless the
    // flag is already false. For example, previous true with CONNECTED yields null, so the method
    // returns false and no event is posted.
    updateConnectionState(networkState: NetworkState?): Boolean {
        if (logger.isTraceEnabled) {
            logger.logMessage(LogLevel.TRACE, "Network state: ${networkState?.state}")
        }

        // Holding the class lock from the read of previous through setConnected makes the
        // comparison and the write one step for every tracker.
        synchronized(NetworkStateTracker::class.java) {
            val previous = lastConnected
            val connected = when {
                networkState != null -> when (previous) {
                    null -> when (networkState.state) {
                        NetworkState.ConnectionState.CONNECTED    -> true
                        NetworkState.ConnectionState.DISCONNECTED -> false
                        else -> null    // Unknown new: No state change
                    }
                    true -> when (networkState.state) {
                        NetworkState.ConnectionState.DISCONNECTED -> false
                        else -> null    // No state change
                    }
                    else -> when (networkState.state) {
                        NetworkState.ConnectionState.CONNECTED    -> true
                        else -> null    // No state change
                    }
                }
                previous == false -> null      // Already offline: No-op.
                else -> false
            }
            return when (connected) {
                null -> false   // No state change
                else -> {
                    Assert.check(connected != previous)
                    setConnected(connected)
                    true
                }
            }
        }
    }

    private fun
    handleStateChangeAndNotify(networkState: NetworkState?) {
        if ( updateConnectionState(networkState) ) {
            // The flag is non-null here because a change always writes a Boolean, and nothing
            // shown resets it to null.
            lastConnected?.let {
                eventBus.post(NetworkChange(it))
            } ?: Assert.check(false)
        }
    }

    private fun
    setConnected(connected: Boolean) {
        // This is the same lock updateConnectionState already holds, and JVM monitors are
        // reentrant, so this call does not block.
        synchronized(NetworkStateTracker::class.java) {
            if (logger.isInfoEnabled) {
                logger.logMessage(LogLevel.INFO, "Network 'connected'-state changed from $lastConnected to $connected")
            }
            lastConnected = connected
        }
    }

    fun
    removeListener(activity: Activity) {
        if (logger.isTraceEnabled) {
            logger.logMessage(LogLevel.TRACE, "Removing network listener $this")
        }

        monitor.revokePermission(activity)
    }


    class
    NetworkChange(
            val connected: Boolean)


    companion object {
        @JvmStatic
        var lastConnected: Boolean? = null
            private set

        @JvmStatic
        fun
        attach(activity: Activity, eventBus: EventBus): NetworkStateTracker {
            val monitor = PermissionRequester.FACTORY.create()
            val tracker = NetworkStateTracker(eventBus, monitor)

            if (tracker.logger.isTraceEnabled) {
                tracker.logger.logMessage(LogLevel.TRACE, "Adding network listener $tracker")
            }

            // With NetworkMonitor, requestPermission reports the current state at once, so a first
            // event can be posted before attach returns.
            monitor.requestPermission(activity) { tracker.handleStateChangeAndNotify(it) }

            return tracker
        }

        @JvmStatic
        fun
        detach(activity: Activity, tracker: NetworkStateTracker?) {
            // Accepts null, so a tracker that was never attached can be passed.
            tracker?.removeListener(activity)
        }
    }

}
