package fi.valrano.app.listbinding

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import fi.valrano.app.orderdetails.ResourcesProvider
import fi.valrano.app.util2.Assert

/**
 * [RecyclerView.Adapter] that can create view holders automatically
 * in pair with [BindableItem] items.
 */
abstract class BindingListAdapter<T : Any>(
    protected val items: List<*>,
    protected val inflater: LayoutInflater
) : RecyclerView.Adapter<BindingViewHolder>(), ResourcesProvider
{

    /**
     * Defines the view type for the type of the current item.
     * The returned view type should be passed in [itemAt] to get the same
     * item type object.
     *
     * The pair of [viewTypeOf] and [itemAt] should be full-invertible pair of functions,
     * so that `itemAt(viewTypeOf(it)) === it` remains to be `true` when the application runs
     * these functions.
     */
    protected abstract fun viewTypeOf(item: T): Int

    /**
     * Item viewType definition function pair.
     *
     * @see [viewTypeOf]
     */
    protected abstract fun itemAt(viewType: Int): T

    /**
     * Creates a data binding of a view from this [item] with [parent] view and current [inflater].
     * @return [ViewDataBinding]
     */
    protected abstract fun createBinding(item: T, parent: ViewGroup, inflater: LayoutInflater): ViewDataBinding

    /**
     * Binds this view holder item to a view with [binding] and [item].
     */
    open protected fun bindItem(binding: ViewDataBinding, item: BindableItem) {}

    // Final so resources always come from the inflater's context.
    final override fun getResources(): Resources = inflater.context.resources

    private var listObserver: OffsetAdapterObserver? = null

    private var observedItems: ObservableList<*>? = null

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // The view type comes from the item's type, not the item; onCreateViewHolder maps it back
        // with itemAt, so the two must be inverse.
        @Suppress("UNCHECKED_CAST")
        return viewTypeOf((items[position] as BindableItem).type as T)
    }

    /**
     * Subscribes to the changes of the given observable [items] list
     * and passes them on to this adapter.
     *
     * @see [unobserveItems]
     */
    fun observeItems(items: ObservableList<*>) {
        // Only one observer may be attached; a second call fails this check.
        Assert.checkMessage(listObserver == null, "Re-binding observer")
        // The observer holds this adapter weakly and deregisters itself once the adapter is
        // collected.
        val observer = OffsetAdapterObserver(this).apply {
            @Suppress("UNCHECKED_CAST")
            (items as ObservableList<Any?>).addOnListChangedCallback(this)
        }
        listObserver = observer
        observedItems = items
    }

    /**
     * Unsubscribes listener added by [observeItems] from the list
     * it was added to.
     */
    fun unobserveItems() {
        // Removal targets the list that was passed to observeItems.
        listObserver?.also {
            @Suppress("UNCHECKED_CAST")
            (observedItems as? ObservableList<Any?>)?.removeOnListChangedCallback(it)
        }
        listObserver = null
        observedItems = null
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val item = items[position] as BindableItem
        // Catches a holder created for another type, which happens when viewTypeOf and itemAt are
        // not inverse.
        Assert.checkFormatted(
            item.type == holder.itemType,
            "ViewHolder type %s mismatches to item type %s",
            holder.itemType, item.type
        )
        // Generic binding runs first, then the subclass hook, so the hook can override bound
        // values.
        holder.bind(item)
        bindItem(holder.binding, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        // The holder keeps this type so onBindViewHolder can check it against each item.
        val itemType = itemAt(viewType)
        val binding = createBinding(itemType, parent, inflater)
        return BindingViewHolder(binding, itemType)
    }
}
