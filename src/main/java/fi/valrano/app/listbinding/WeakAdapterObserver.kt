/*
 * Relays ObservableList changes to a weakly held RecyclerView adapter with positions unchanged.
 * Once the adapter is collected, every event is ignored, but the observer stays registered. Moves
 * are sent as single notifyItemMoved calls rather than a full refresh.
 */
package fi.valrano.app.listbinding

import androidx.databinding.ObservableList
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference

class WeakAdapterObserver(adapter: RecyclerView.Adapter<*>):
    ObservableList.OnListChangedCallback<ObservableList<Any?>>()
{

    private val adapterRef = WeakReference(adapter)

    override fun onChanged(sender: ObservableList<Any?>?) {
        adapterRef.get()?.notifyDataSetChanged()
    }

    override fun onItemRangeChanged(sender: ObservableList<Any?>?, positionStart: Int, itemCount: Int) {
        adapterRef.get()?.notifyItemRangeChanged(positionStart, itemCount)
    }

    override fun onItemRangeInserted(sender: ObservableList<Any?>?, positionStart: Int, itemCount: Int) {
        adapterRef.get()?.notifyItemRangeInserted(positionStart, itemCount)
    }

    override fun onItemRangeMoved(sender: ObservableList<Any?>?, fromPosition: Int, toPosition: Int, itemCount: Int) {
        // A backward move sends each block position to its matching target, so fromPosition 5,
        // toPosition 2 and itemCount 2 notify 5→2 and then 6→3. Equal positions notify nothing.
        adapterRef.get()?.also { adapter ->
            if (toPosition < fromPosition) {
                (fromPosition until fromPosition + itemCount).forEachIndexed { index, position ->
                    adapter.notifyItemMoved(position, index + toPosition)
                }
            } else if (toPosition != fromPosition) {
                // toPosition > fromPosition: the first item of the block goes to the block's last
                // target position each time
                for (i in 0 until itemCount) {
                    // For example, fromPosition 1, toPosition 4 and itemCount 2 notify 1→5 twice.
                    adapter.notifyItemMoved(fromPosition, toPosition + itemCount - 1)
                }
            }
        }
    }

    override fun onItemRangeRemoved(sender: ObservableList<Any?>?, positionStart: Int, itemCount: Int) {
        adapterRef.get()?.notifyItemRangeRemoved(positionStart, itemCount)
    }
}
