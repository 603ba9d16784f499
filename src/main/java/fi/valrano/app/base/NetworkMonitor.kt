/*
 * Reports connectivity to a single listener through one shared callback. requestPermission stores
 * the listener and immediately passes it the result of currentState. currentState also registers
 * the callback for networks with internet capability. After that, the callback tracks which
 * networks are available and turns each onAvailable, onLost and onUnavailable into a NetworkState
 * for the same listener. revokePermission unregisters the callback and empties the tracked set.
 * The listener is set only in requestPermission, so callbacks depend on that call having been
 * made.
 */
package fi.valrano.app.base

import android.annotation.SuppressLint
import android.app.Activity
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import fi.valrano.app.base.ConnectivityUtilsKt.connectivityManager

/**
 * Network monitoring with [ConnectivityManager.NetworkCallback].
 *
 * **Note:** Requires also 'android.permission.ACCESS_NETWORK_STATE'
 * @see NetworkState
 * @see NetworkStateTracker
 */
open
class NetworkMonitor : PermissionRequester {

    /**
     * Networks reported by onAvailable and not yet lost. onLost checks whether the set is empty to
     * decide if another network still serves. For example, losing Wi-Fi while cellular remains in
     * the set still reports CONNECTED.
     */
    private val availableNetworks = mutableSetOf<Network>()

    /**
     * onLost maps to DISCONNECTED once no reported network remains, onUnavailable maps to
     * DISCONNECTED, and onAvailable maps to CONNECTED.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            availableNetworks.add(network)
            listener(NetworkState(NetworkState.ConnectionState.CONNECTED))
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            availableNetworks.remove(network)
            listener(NetworkState(
                    if (availableNetworks.isEmpty()) NetworkState.ConnectionState.DISCONNECTED
                    else NetworkState.ConnectionState.CONNECTED))
        }

        override fun onUnavailable() {
            super.onUnavailable()
            listener(NetworkState(NetworkState.ConnectionState.DISCONNECTED))
        }
    }

    private lateinit var listener: (data: NetworkState?) -> Unit

    @SuppressLint("MissingPermission")    // for ACCESS_NETWORK_STATE
    override
    fun requestPermission(activity: Activity, listener: (data: NetworkState?) -> Unit) {
        this.listener = listener

        listener( currentState(activity) )
    }

    override fun
    revokePermission(activity: Activity) {
        connectivityManager(activity)?.unregisterNetworkCallback(networkCallback)
        // Emptying the set keeps a later registration from counting networks reported under the
        // old one.
        availableNetworks.clear()
    }

    @SuppressLint("MissingPermission")    // for ACCESS_NETWORK_STATE
    fun
    /**
     * Registers the callback on every call, then returns a snapshot from getCurrentState. When no
     * ConnectivityManager is obtained, it returns null and registers nothing.
     */
    currentState(activity: Activity): NetworkState? {
        connectivityManager(activity)?.let {
            val request = NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()

            it.registerNetworkCallback(request, networkCallback)

            return getCurrentState(it)
        }

        return null
    }

    @Suppress("DEPRECATED")
    open
    protected fun
    /**
     * Reads the active network info. The result is CONNECTED only when isConnected is true; a null
     * info or false gives DISCONNECTED. This method is open so subclasses can replace the snapshot
     * logic.
     */
    getCurrentState(connectivityManager: ConnectivityManager): NetworkState {
        val info = connectivityManager.activeNetworkInfo
        return NetworkState(
                state = when (info?.isConnected) {
                    true -> NetworkState.ConnectionState.CONNECTED
                    else -> NetworkState.ConnectionState.DISCONNECTED
                } )
    }

}
