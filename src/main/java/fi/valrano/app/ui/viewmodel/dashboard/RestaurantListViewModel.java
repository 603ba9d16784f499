/*
 * Holds the bindable state of a restaurant list: an observable list of names, the filter text, and
 * a filter bar view model that is exposed through FilterBarProvider.
 */
package fi.valrano.app.ui.viewmodel.dashboard;

import androidx.databinding.ObservableField;

import fi.valrano.app.filterbar.FilterBarProvider;
import fi.valrano.app.restaurants.filterbar.RestaurantFilterBarViewModel;
import fi.valrano.app.ui.viewmodel.WatchedString;

import kotlin.collections.CollectionsKt;

import org.parceler.Parcel;

@Parcel
public final class RestaurantListViewModel implements FilterBarProvider
{
    /**
     * The list starts as an empty Kotlin list, so bindings see an empty list rather than null
     * before any names are set.
     */
    public final ObservableField restaurantNames = new ObservableField(CollectionsKt.emptyList());

    public final WatchedString filterText = new WatchedString();

    public final RestaurantFilterBarViewModel filterBar = new RestaurantFilterBarViewModel();

    public final ObservableField getRestaurantNames()
    {
        return restaurantNames;
    }

    @Override
    public RestaurantFilterBarViewModel getViewModel()
    {
        return filterBar;
    }
}
