/*
 * Base holder for restaurant list rows; bind takes an entry and the current time and does nothing
 * here, so fixed rows need not override it.
 */
package fi.valrano.app.restaurantlist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.menu.MenuEntry;

import org.joda.time.DateTime;

public abstract class RestaurantViewHolder extends RecyclerView.ViewHolder
{
public RestaurantViewHolder(final View itemView)
{
    super(itemView);
}

public void bind(final MenuEntry aItem, final DateTime aCurrentDate)
{

}

}
