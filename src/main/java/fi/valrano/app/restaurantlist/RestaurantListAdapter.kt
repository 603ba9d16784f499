/*
 * Adds category header rows to the restaurant list adapter: getItemViewType gives CATEGORY_HEADER
 * entries their own type, onCreateViewHolder builds a GroupHeaderViewHolder for that type, and
 * onBindViewHolder binds it directly with the current time. Every other row goes to the base
 * class's item creation and binding.
 */
package fi.valrano.app.restaurantlist

import android.view.LayoutInflater
import android.view.ViewGroup
import fi.valrano.app.menu.MenuEntry
import org.joda.time.DateTime

internal open class RestaurantListAdapter(
    inflater: LayoutInflater,
    listener: RestaurantItemViewHolder.RestaurantItemListener
) : RestaurantListAdapter2(inflater, listener) {
    companion object {
        /**
         * Header view type; it must differ from every type the base class returns, or those rows
         * would get header holders.
         */
        const val CATEGORY_HEADER_TYPE = 1
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position);
        if (item.type === MenuEntry.EntryType.CATEGORY_HEADER) {
            return CATEGORY_HEADER_TYPE;
        }
        // Everything else is considered to be as for the base class
        return super.getItemViewType(position);
    }

    override fun onBindViewHolder(holder: RestaurantViewHolder, position: Int) {
        if (holder.itemViewType == CATEGORY_HEADER_TYPE) {
            // Header has special handling
            holder.bind(getItem(position), DateTime.now());
        } else {
            // Everything else is handled as for the base class
            bindItem(holder, position);
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RestaurantViewHolder =
        if (viewType == CATEGORY_HEADER_TYPE) GroupHeaderViewHolder(
            inflater,
            parent
        ) else createItemViewHolder(parent, viewType);
}
