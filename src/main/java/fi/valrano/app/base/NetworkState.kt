/*
 * Wraps one connection state value, which monitors send to the tracker.
 */
package fi.valrano.app.base

/**
 * @see NetworkMonitor
 */
class
NetworkState constructor(
        val state: ConnectionState ) {


    enum
    class ConnectionState {
        CONNECTED,
        DISCONNECTED,
        UNKNOWN;

        companion object
    }

}
