/*
 * Observable field that, after every set, also calls one weakly held listener, so registering the
 * listener does not keep it alive; setListener replaces any earlier listener.
 */
package fi.valrano.app.binding

import androidx.databinding.ObservableField
import java.lang.ref.WeakReference

class ListenerWeakBinding<T>(value: T?) : ObservableField<T>(value) {

    @Transient private var listenerRef: WeakReference<Listener>? = null

    override fun set(value: T?) {
        super.set(value)

        // Nothing happens when no listener was set or it has been collected; otherwise it fires on
        // every set call, even one with an unchanged value.
        val listener = listenerRef?.get() ?: return

        listener.onChanged()
    }

    fun setListener(listener: Listener) {
        this.listenerRef = WeakReference(listener)
    }

    interface Listener {
        fun onChanged()
    }
}
