/*
 * Holds the bindable state of a restaurant picker list: an observable list of names, filter text,
 * a filter bar view model exposed through FilterBarProvider, and an expanded flag.
 */
package fi.valrano.app.ui.viewmodel.dashboard;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import fi.valrano.app.filterbar.FilterBarProvider;
import fi.valrano.app.restaurants.filterbar.RestaurantFilterBarViewModel;
import fi.valrano.app.ui.viewmodel.WatchedString;

import kotlin.collections.CollectionsKt;

import org.parceler.Parcel;

@Parcel
public final class SelectRestaurantFromListViewModel implements FilterBarProvider
{
    public final ObservableField restaurantNames = new ObservableField(CollectionsKt.emptyList());

    public final RestaurantFilterBarViewModel filterBar = new RestaurantFilterBarViewModel();

    public final WatchedString filterText = new WatchedString();

    /**
     * The list starts expanded, and an unparcelled instance also comes back expanded because its
     * wrapper writes no field values.
     */
    public final ObservableBoolean expanded = new ObservableBoolean(true);

    /**
     * The Parcelable wrapper's read uses this constructor, so any state set here would also be the
     * state after unparcelling.
     */
    public SelectRestaurantFromListViewModel()
    {
    }

    public final WatchedString getFilterText()
    {
        return filterText;
    }

    public final ObservableField getRestaurantNames()
    {
        return restaurantNames;
    }

    public final ObservableBoolean getExpanded()
    {
        return expanded;
    }

    @Override
    public RestaurantFilterBarViewModel getViewModel()
    {
        return filterBar;
    }
}
