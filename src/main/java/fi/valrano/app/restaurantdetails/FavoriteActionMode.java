/*
 * Builds a one-item contextual menu for a restaurant row and toggles its favourite state. The
 * label is picked from isFavorite when the mode is created. A click writes the opposite state
 * through setServiceSelected and then finishes the mode; closing by any route reaches the
 * listener.
 */
package fi.valrano.app.restaurantdetails;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import fi.valrano.app.R;
import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.menu.MenuEntry;
import fi.valrano.app.restaurant.RestaurantRepository;

/**
 * Action mode of a long-pressed restaurant row: its one action adds the restaurant to the
 * favourites or removes it from them, then the mode closes and the listener is told.
 */
public class FavoriteActionMode implements ActionMode.Callback
{
    public interface Listener
    {
        void onClosed();
    }

    /**
     * The only item id; clicks on other ids return false.
     */
    public static final int ACTION_TOGGLE_FAVORITE = 1;

    public final Context context;
    public final RestaurantRepository favorites;
    public final MenuEntry item;
    public final AnalyticsEventSink analytics;
    public final Listener listener;

    public FavoriteActionMode(Context context, RestaurantRepository favorites, MenuEntry item,
            AnalyticsEventSink analytics, Listener listener)
    {
        this.context = context;
        this.favorites = favorites;
        this.item = item;
        this.analytics = analytics;
        this.listener = listener;
    }

    /**
     * Asks the repository each time instead of caching, so the label and the toggle see the state
     * as it is then.
     */
    public final boolean isFavorite()
    {
        return favorites.isRestaurantVisible(item.getSource());
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu)
    {
        menu.add(Menu.NONE, ACTION_TOGGLE_FAVORITE, Menu.NONE,
                isFavorite() ? R.string.restaurants_favourite_remove : R.string.restaurants_favourite_add)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu)
    {
        // The menu is not updated here, so the label set at creation stays while the mode is open.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem)
    {
        if (menuItem.getItemId() != ACTION_TOGGLE_FAVORITE)
        {
            return false;
        }
        // For example, a restaurant that is a favourite is written as not selected.
        favorites.setServiceSelected(item.getSource(), !isFavorite());
        mode.finish();
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode)
    {
        listener.onClosed();
    }
}
