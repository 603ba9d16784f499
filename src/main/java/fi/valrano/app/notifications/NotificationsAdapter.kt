/*
 * Feeds a list of ListItems to a RecyclerView and picks a holder per item type. Each type's
 * ordinal serves as the view type, and holder creation maps it back to a factory that inflates and
 * wraps the row.
 */
package fi.valrano.app.notifications

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fi.valrano.app.list.ListItem
import fi.valrano.app.list.ListItemType

internal class NotificationsAdapter(
    private val inflater: LayoutInflater,
    private var items: List<ListItem>
) : RecyclerView.Adapter<NotificationViewHolder>() {

    companion object {
        // View types are the ordinals of the item types
        fun getViewType(itemType: ListItemType): Int = itemType.ordinal
    }

    /**
     * Replaces the whole list and redraws every row; no per-item difference is computed.
     */
    fun setItems(items: List<ListItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size
    override fun getItemViewType(position: Int): Int = getViewType(items[position].type)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        // Decoding with values()[viewType] mirrors getViewType, so the two stay consistent if the
        // constants are reordered. Because this when has no else, it covers every ListItemType
        // constant.
        val factory = when (ListItemType.values()[viewType]) {
            ListItemType.ALERT -> AlertViewHolder.Companion
            ListItemType.HEADER -> HeadingViewHolder.Companion
            ListItemType.ITEM -> ToggleViewHolder.Companion
        }
        val view = factory.inflateView(inflater, parent)
        return factory.createViewHolder(view)
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        holder.bind(items[position])
    }
}
