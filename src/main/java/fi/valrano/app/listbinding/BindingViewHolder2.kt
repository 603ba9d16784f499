/*
 * Subclasses override bind to fill the binding from an item; the default does nothing, and
 * itemListener is untyped and may be null.
 */
package fi.valrano.app.listbinding

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * [RecyclerView.ViewHolder] of a row's [binding], with the listener its views report to; [bind]
 * shows an item of type [D].
 */
abstract class BindingViewHolder2<D, B : ViewDataBinding> @JvmOverloads constructor(
    val binding: B,
    val itemListener: Any? = null
) : RecyclerView.ViewHolder(binding.root) {

    open fun bind(item: D) {}
}
