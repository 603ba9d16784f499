/*
 * Wraps one inflated selection binding, and on each bind sets the item view model and the shared
 * callbacks as its two binding variables.
 */
package fi.valrano.app.filterbar

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fi.valrano.app.databinding.SelectionBinding

/**
 * RecyclerView holder for the filter bar service items
 */
class FilterBarViewHolder(
    private val parent: ViewGroup,
    private val binding: SelectionBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(viewModel: FilterBarServiceItemViewModel, handlers: FilterCallbacks) {
        binding.setSecondItem(viewModel)
        binding.setFirstItem(handlers)
    }
}
