/*
 * Replaces NetworkMonitor's snapshot logic with a check of the active network's transports and
 * keeps the inherited callback handling. The result is CONNECTED only when an active network
 * exists and its capabilities report at least one transport listed in transportTypes. A missing
 * network, missing capabilities or no listed transport each give DISCONNECTED.
 */
package fi.valrano.app.base

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import fi.valrano.app.base.NetworkState.ConnectionState.CONNECTED
import fi.valrano.app.base.NetworkState.ConnectionState.DISCONNECTED

/**
 * Network monitoring based on the transports of the active network.
 *
 * **Note:** Requires also 'android.permission.ACCESS_NETWORK_STATE'
 * @see NetworkState
 * @see NetworkStateTracker
 */
class NetworkMonitorApi23 : NetworkMonitor() {

    override fun getCurrentState(connectivityManager: ConnectivityManager): NetworkState {
        val activeNetwork = connectivityManager.activeNetwork
        return NetworkState(
                state = when {
                    activeNetwork == null -> DISCONNECTED
                    else -> when (connectivityManager.getNetworkCapabilities(activeNetwork)?.let { capabilities ->
                        transportTypes.any(capabilities::hasTransport)
                    }) {
                        null -> DISCONNECTED
                        true -> CONNECTED
                        false -> DISCONNECTED
                    }
                })
    }

    companion object {
        /**
         * A single match is enough. For example, a network whose only transport is Bluetooth
         * matches none of these and reads as DISCONNECTED.
         */
        private val transportTypes = arrayOf(
                NetworkCapabilities.TRANSPORT_CELLULAR, NetworkCapabilities.TRANSPORT_ETHERNET,
                NetworkCapabilities.TRANSPORT_VPN, NetworkCapabilities.TRANSPORT_WIFI)
    }

}
