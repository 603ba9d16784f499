/*
 * setItems swaps the list the adapter reads and moves a single OffsetAdapterObserver from the old
 * list to the new one, so counts and items always come from the list set last. unbind must run
 * before the items field changes, because it removes the observer from the list held in that
 * field; setItems calls it first. A null list shows zero rows and gets no observer.
 */
package fi.valrano.app.listbinding

import android.view.LayoutInflater
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.RecyclerView

/**
 * [RecyclerView.Adapter] over an [ObservableList] of items of type [T]: the list's changes reach
 * this adapter, their positions shifted by [offset]; subclasses create and bind the [VH] holders.
 */
abstract class BindingListAdapter2<VH : RecyclerView.ViewHolder, T> @JvmOverloads constructor(
    protected val inflater: LayoutInflater,
    private val offset: Int = 0
) : RecyclerView.Adapter<VH>() {

    private var items: ObservableList<out T>? = null

    private var listObserver: OffsetAdapterObserver? = null

    fun getItems(): List<T>? = items

    /** Shows [items] and follows their changes; the list shown before is no longer followed. */
    fun setItems(items: ObservableList<out T>?) {
        unbind()
        this.items = items
        if (items != null) {
            val observer = OffsetAdapterObserver(this, offset)
            @Suppress("UNCHECKED_CAST")
            (items as ObservableList<Any?>).addOnListChangedCallback(observer)
            listObserver = observer
        }
        notifyDataSetChanged()
    }

    fun setObservableList(items: ObservableList<out T>?) = setItems(items)

    /** Stops following the list's changes. */
    fun unbind() {
        listObserver?.also {
            @Suppress("UNCHECKED_CAST")
            (items as? ObservableList<Any?>)?.removeOnListChangedCallback(it)
        }
        listObserver = null
    }

    /**
     * An out-of-range position or a null list gives null instead of throwing.
     */
    fun getItem(position: Int): T? = items?.getOrNull(position)

    override fun getItemCount(): Int = items?.size ?: 0
}
