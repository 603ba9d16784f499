/*
 * Collects load callbacks and registers a single forwarding callback with an optional parent, so a
 * parent result reaches every registered callback. notifyListeners copies and clears the list
 * under the lock, then calls each callback outside it, so each registration fires at most once.
 */
package fi.valrano.app.restaurant

abstract class ObservableListenerBase(private val parent: RestaurantSelectionListener? = null) :
    RestaurantSelectionListener {

    private val listeners = ArrayList<LoadCallback>()

    private val parentCallback: LoadCallback = LoadCallback {
        notifyListeners(it)
    }

    override fun onSelected(callback: LoadCallback) {
        synchronized(this) {
            if (!listeners.contains(callback)) {
                listeners.add(callback)
            }
        }
        parent?.onSelected(parentCallback)
    }

    override fun onDeselected(callback: LoadCallback?) {
        callback ?: return

        val empty = synchronized(this) {
            listeners.remove(callback)
            listeners.isEmpty()
        }
        // The parent is deregistered only when the last local callback leaves.
        if (empty) {
            parent?.onDeselected(parentCallback)
        }
    }

    open fun notifyListeners(success: Boolean) {
        val events = synchronized(this) {
            if (listeners.isNotEmpty()) {
                ArrayList(listeners).also { listeners.clear() }
            } else {
                emptyList()
            }
        }
        events.forEach { it.onResult(success) }
    }
}
