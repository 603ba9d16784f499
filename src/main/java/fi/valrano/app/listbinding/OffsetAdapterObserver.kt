/*
 * Forwards ObservableList change events to a weakly held RecyclerView adapter, shifting each
 * position by offset so that list index 0 maps to adapter position offset. Every callback first
 * resolves the adapter. Once the adapter has been collected, the observer unregisters from the
 * sending list and drops that event. BindingListAdapter registers one of these through
 * observeItems.
 */
package fi.valrano.app.listbinding

import androidx.databinding.ObservableList
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference

/**
 * The variant of the [WeakAdapterObserver] that adds the [offset] to the positions
 * of the list change events and removes itself from the list once the adapter is gone.
 * Offset can be changed using [setOffset] function.
 */
class OffsetAdapterObserver @JvmOverloads constructor(
    adapter: RecyclerView.Adapter<*>,
    private var offset: Int = 0
): ObservableList.OnListChangedCallback<ObservableList<Any?>>()
{

    private val adapterRef = WeakReference<RecyclerView.Adapter<*>>(adapter)

    override fun onChanged(sender: ObservableList<Any?>) {
        resolveAdapter(sender)?.notifyDataSetChanged()
    }

    override fun onItemRangeChanged(sender: ObservableList<Any?>, positionStart: Int, itemCount: Int) {
        // With offset 2, a change at list positions 0 to 2 (count 3) notifies adapter positions 2
        // to 4.
        resolveAdapter(sender)?.notifyItemRangeChanged(positionStart + offset, itemCount)
    }

    override fun onItemRangeInserted(sender: ObservableList<Any?>, positionStart: Int, itemCount: Int) {
        resolveAdapter(sender)?.notifyItemRangeInserted(positionStart + offset, itemCount)
    }

    override fun onItemRangeMoved(sender: ObservableList<Any?>, fromPosition: Int, toPosition: Int, itemCount: Int) {
        resolveAdapter(sender)?.also { adapter ->
            if (itemCount == 1) {
                adapter.notifyItemMoved(fromPosition + offset, toPosition + offset)
            } else {
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onItemRangeRemoved(sender: ObservableList<Any?>, positionStart: Int, itemCount: Int) {
        resolveAdapter(sender)?.notifyItemRangeRemoved(positionStart + offset, itemCount)
    }

    private fun resolveAdapter(sender: ObservableList<Any?>): RecyclerView.Adapter<*>? {
        // The null result also skips the caller's notify, so the first event after the adapter is
        // gone is lost along with the subscription.
        return adapterRef.get().also {
            if (it == null) {
                sender.removeOnListChangedCallback(this)
            }
        }
    }

    /**
     * The new offset applies only to events received afterwards; earlier notifications are not
     * re-sent.
     */
    fun setOffset(offset: Int) {
        this.offset = offset
    }
}
