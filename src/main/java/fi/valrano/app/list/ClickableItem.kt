package fi.valrano.app.list

import androidx.databinding.ViewDataBinding
import fi.valrano.app.listbinding.BindableItem
import fi.valrano.app.listbinding.ListRowType

/**
 * List item containing a selectable item with details and a selected state
 */
class ClickableItem(title: String, details: String, selected: Boolean, var clickAction: ((ClickableItem) -> Unit)?): SelectableItem(title, details, selected), BindableItem {
    override val type = ListRowType.ITEM

    /**
     * Refresh runs the click action with this item. With a null action it does nothing.
     */
    override fun refresh() {
        clickAction?.invoke(this)
    }

    override fun bind(binding: ViewDataBinding) {
        // Binds this item under the same variable id that ClickableListItem uses.
        binding.setVariable(33, this)
    }
}
