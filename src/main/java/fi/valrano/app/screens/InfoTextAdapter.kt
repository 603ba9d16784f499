/*
 * Shows a list of info text items, creating an InfoTextViewHolder for every row whatever the view
 * type.
 */
package fi.valrano.app.screens

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fi.valrano.app.items.InfoTextViewHolder
import fi.valrano.app.listbinding.BindingListAdapter2
import fi.valrano.app.purchase.products.configure.InfoTextItem

class InfoTextAdapter(layoutInflater: LayoutInflater) : BindingListAdapter2<RecyclerView.ViewHolder, Any>(layoutInflater) {
    /**
     * A null item at the position throws IllegalArgumentException with the position in its
     * message; any non-null item must be an InfoTextItem, or the cast throws ClassCastException.
     */
    private fun bindInfoTextHolder(holder: InfoTextViewHolder, position: Int) {
        val item = getItem(position) as InfoTextItem?
            ?: throw IllegalArgumentException("item at position $position is null")
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoTextViewHolder =
        InfoTextViewHolder.create(inflater, parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindInfoTextHolder(holder as InfoTextViewHolder, position)
    }
}
