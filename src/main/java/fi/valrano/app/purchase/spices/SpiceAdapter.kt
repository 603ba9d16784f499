/*
 * Shows a list of SpiceItem entries as header or spice rows, choosing the layout from each item's
 * type. getItemViewType turns an item into its type's ordinal, onCreateViewHolder turns that
 * ordinal back into a header or item holder, and onBindViewHolder passes the item to the holder.
 * Every holder gets the same itemListener.
 */
package fi.valrano.app.purchase.spices

import android.view.LayoutInflater
import android.view.ViewGroup
import fi.valrano.app.listbinding.BindingListAdapter2
import fi.valrano.app.spices.SpiceItemInjector

class SpiceAdapter(
    layoutInflater: LayoutInflater,
    private val itemListener: SpiceItemInjector
) : BindingListAdapter2<SpiceViewHolder, SpiceItem>(layoutInflater) {

    override fun onBindViewHolder(holder: SpiceViewHolder, position: Int) {
        // A position whose item is null is left unbound.
        getItem(position)?.also { item ->
            holder.bind(item)
        }
    }

    /**
     * A missing item gives -1, which onCreateViewHolder rejects with IllegalArgumentException. A
     * SPICE item gives SPICE.ordinal and so a holder from createItem.
     */
    override fun getItemViewType(position: Int) =
        getItem(position)?.type?.ordinal ?: -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpiceViewHolder =
        when (viewType) {
            SpiceItem.ItemType.HEADER.ordinal -> createHeaderViewHolder(parent)
            SpiceItem.ItemType.SPICE.ordinal -> createItemViewHolder(parent)
            else -> throw IllegalArgumentException("Unsupported viewtype $viewType")
        }

    private fun createHeaderViewHolder(parent: ViewGroup) =
        SpiceViewHolder.createHeader(inflater, parent, itemListener)

    private fun createItemViewHolder(parent: ViewGroup) =
        SpiceViewHolder.createItem(inflater, parent, itemListener)
}
