/*
 * Row list for the message center; setValue hands the new rows to DiffObservableList.update.
 */
package fi.valrano.app.messages

import androidx.recyclerview.widget.DiffUtil
import me.tatarka.bindingcollectionadapter2.collections.DiffObservableList

/**
 * The rows of the message center. A new list replaces the rows through a diff: rows that
 * [ListItem.isSameContent] pairs are kept (and rebound when they differ by equals).
 */
class ItemList : DiffObservableList<ListItem>(object : DiffUtil.ItemCallback<ListItem>() {
    /**
     * When this returns true but equals returns false, the row is rebound rather than removed and
     * inserted.
     */
    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem.isSameContent(newItem)

    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem == newItem
}) {
    fun setValue(items: List<ListItem>) = update(items)
}
