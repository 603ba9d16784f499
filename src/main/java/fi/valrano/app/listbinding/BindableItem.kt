/*
 * One adapter can show rows of any kind, since it needs only each row's type and bind.
 */
package fi.valrano.app.listbinding

import androidx.databinding.ViewDataBinding

/**
 * A list row that [BindingListAdapter] shows: [type] picks the row's view type, and [bind] sets the
 * row's values on the binding the adapter created for that type.
 */
interface BindableItem {
    val type: Any

    fun bind(binding: ViewDataBinding)
}
