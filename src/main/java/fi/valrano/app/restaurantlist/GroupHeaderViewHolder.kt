/*
 * Row holder for a category header in the restaurant list: it inflates the header layout and shows
 * the entry's name, ignoring the time argument.
 */
package fi.valrano.app.restaurantlist

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import fi.valrano.app.R
import fi.valrano.app.menu.MenuEntry
import org.joda.time.DateTime

internal class GroupHeaderViewHolder(inflater: LayoutInflater, parent: ViewGroup)
    : RestaurantViewHolder(inflater.inflate(R.layout.view_restaurant_list_group_header, parent, false)) {
    override fun bind(item: MenuEntry, now: DateTime) {
        // The ?. call skips binding when header_text is not found in the inflated layout.
        itemView.findViewById<TextView>(R.id.header_text)?.text = item.name;
    }
}
