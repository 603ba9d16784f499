/*
 * Wraps a data-binding layout for one spice header or row and passes taps on it to a
 * SpiceItemInjector. The layout gets the holder as its holder variable once, at construction, and
 * gets the current item on each bind, so its click bindings can call onItemClick. Holders are
 * built only through the companion's two factories, which differ only in the layout they inflate.
 */
package fi.valrano.app.purchase.spices

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import fi.valrano.app.BR
import fi.valrano.app.R
import fi.valrano.app.spices.SpiceItemInjector
import java.lang.ref.WeakReference

class SpiceViewHolder private constructor(
    private val binding: ViewDataBinding,
    private val itemListener: SpiceItemInjector
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Holds the last bound item weakly. onItemClick does nothing if no item was bound or the item
     * has been collected.
     */
    private var itemRef: WeakReference<SpiceItem>? = null

    init {
        binding.setVariable(BR.holder, this)
    }

    fun bind(spiceItem: SpiceItem) {
        itemRef = WeakReference(spiceItem)
        binding.setVariable(BR.item, spiceItem)
        // Applies the new item now rather than on the next frame, so a recycled row does not
        // briefly show its previous item.
        binding.executePendingBindings()
    }

    fun onItemClick() {
        itemRef?.get()?.let {
            itemListener.injectSpiceItem(it)
        }
    }

    companion object SpiceViewHolderFactory {
        fun createHeader(
            inflater: LayoutInflater,
            parent: ViewGroup,
            itemClickListener: SpiceItemInjector
        ): SpiceViewHolder {
            // attachToRoot is false because RecyclerView adds the view to the parent itself.
            val binding: ViewDataBinding = DataBindingUtil.inflate(inflater, R.layout.view_spice_header_item, parent, false)
            return SpiceViewHolder(binding, itemClickListener)
        }

        fun createItem(
            inflater: LayoutInflater,
            parent: ViewGroup,
            itemClickListener: SpiceItemInjector
        ): SpiceViewHolder {
            val binding: ViewDataBinding = DataBindingUtil.inflate(inflater, R.layout.view_spice_item, parent, false)
            return SpiceViewHolder(binding, itemClickListener)
        }
    }
}
