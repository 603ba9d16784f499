/*
 * Turns filter items into RecyclerView rows. onCreateViewHolder inflates the selection layout
 * through data binding, and onBindViewHolder hands each row its item view model plus the single
 * shared callbacks object.
 */
package fi.valrano.app.filterbar

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import fi.valrano.app.R
import fi.valrano.app.databinding.SelectionBinding
import fi.valrano.app.listbinding.BindingListAdapter2

/**
 * RecyclerView adapter to display a bar of 'toggle' buttons for the filter items
 */
class FilterBarAdapter(
    inflater: LayoutInflater,
    private val handlers: FilterCallbacks
) : BindingListAdapter2<FilterBarViewHolder, FilterBarServiceItemViewModel>(inflater) {

    override fun onBindViewHolder(holder: FilterBarViewHolder, position: Int) {
        val item = getItem(position)
        // A null item leaves the holder bound to whatever it showed before.
        if (item != null) {
            holder.bind(item, handlers)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterBarViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val binding = DataBindingUtil.inflate<SelectionBinding>(inflater, R.layout.view_restaurant_filter_bar_item, parent, false)
        return FilterBarViewHolder(parent, binding)
    }
}
