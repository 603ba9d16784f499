/*
 * Static select and deselect hooks that take the item listener, an entry and an adapter position;
 * as shown, both return without doing anything.
 */
package fi.valrano.app.restaurantlist;

import fi.valrano.app.menu.MenuEntry;

public abstract class RestaurantListActions
{
public static void onSelect(final RestaurantItemViewHolder.RestaurantItemListener aListener, final MenuEntry aRestaurant, int aAdapterPosition)
{

}

public static void onDeselect(final RestaurantItemViewHolder.RestaurantItemListener aListener, final MenuEntry aRestaurant, int aAdapterPosition)
{

}

}
