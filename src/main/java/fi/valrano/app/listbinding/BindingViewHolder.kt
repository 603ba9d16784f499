/*
 * Holds a data binding and its item type; bind applies an item and flushes pending bindings at
 * once.
 */
package fi.valrano.app.listbinding

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder(val binding: ViewDataBinding, val itemType: Any) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: BindableItem) {
        data.bind(binding)
        binding.executePendingBindings()
    }
}
