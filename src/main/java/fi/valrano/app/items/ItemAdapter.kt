/*
 * Turns a list of ListItem values into RecyclerView rows. getItemViewType picks a layout id for
 * each item, onCreateViewHolder builds the holder that matches that id, and onBindViewHolder
 * passes the item to it. The two constructor listeners go only to link holders and orderable
 * holders.
 */
package fi.valrano.app.items

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fi.valrano.app.R
import fi.valrano.app.listbinding.BindingListAdapter2
import fi.valrano.app.purchase.products.configure.InfoTextItem

class ItemAdapter(
        layoutInflater: LayoutInflater,
        val itemListener: OrderableSelectionListener, val linkListener: NavigationListener) :
BindingListAdapter2<RecyclerView.ViewHolder, ListItem>(layoutInflater) {

    /**
     * The layout resource id doubles as the view type, so onCreateViewHolder switches on the same
     * ids. An item of a ListItem subclass with no branch here throws.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is SelectableItem -> R.layout.view_orderable_selectable_item
        is InfoTextItem -> R.layout.view_product_info_text
        is LinkItem -> R.layout.view_link_button
        // NoOpLoadState is matched by equality rather than by type check, and it is shown as a
        // divider.
        NoOpLoadState -> R.layout.view_divider
        null -> throw IllegalArgumentException("item unexpectedly null")
        else -> throw IllegalArgumentException("unexpected item at $position")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Positions are expected to hold non-null items; a null fails here as well as in
        // getItemViewType.
        val result = getItem(position);
        when (result) {
            is SelectableItem -> (holder as? OrderableItemViewHolder)?.bind(result)
            is InfoTextItem -> (holder as? InfoTextViewHolder)?.bind(result)
            is LinkItem -> (holder as? LinkViewHolder)?.bind(result)
            // A divider has no data, so its holder is never bound.
            NoOpLoadState -> {} // NOOP; ignore
            null -> throw IllegalArgumentException("item unexpectedly null")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Only link and orderable holders receive a listener, once at creation, and reuse it
            // for every item they are later bound to.
            R.layout.view_divider -> DividerViewHolder.create(inflater, parent)
            R.layout.view_link_button -> LinkViewHolder.create(inflater, parent, linkListener)
            R.layout.view_orderable_selectable_item -> OrderableItemViewHolder.create(inflater, parent, itemListener)
            R.layout.view_product_info_text -> InfoTextViewHolder.create(inflater, parent)
            else -> throw IllegalArgumentException("unexpected viewType $viewType")
        }
    }
}
