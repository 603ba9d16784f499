/*
 * Because the adapter is held weakly, this callback does not keep a discarded adapter alive. The
 * first change that arrives after the adapter is collected unregisters the callback from its
 * sender instead of forwarding it. Subclasses implement only onListChanged, which receives the
 * property id as changeType.
 */
package fi.valrano.app.listbinding

import androidx.databinding.Observable
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference

/**
 * Watches an observable list holder for [adapter]: each change is handed to [onListChanged] with the
 * adapter. Holds the adapter weakly and removes itself once the adapter is gone.
 */
abstract class ListChangeCallback(adapter: RecyclerView.Adapter<*>) : Observable.OnPropertyChangedCallback() {

    private val adapterRef = WeakReference(adapter)

    override fun onPropertyChanged(sender: Observable, propertyId: Int) {
        val adapter = adapterRef.get()
        if (adapter == null) {
            sender.removeOnPropertyChangedCallback(this)
        } else {
            onListChanged(sender, propertyId, adapter)
        }
    }

    abstract fun onListChanged(sender: Observable, changeType: Int, adapter: RecyclerView.Adapter<*>)
}
