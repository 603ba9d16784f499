/*
 * Shows restaurants as a list split into a favourites section and a remainder section, each headed
 * by a title row. Both the initial bind and every filter result send the restaurant list through
 * groupByFavourites, which asks the filter state whether each restaurant counts as favourite and
 * inserts header items where the list moves into and out of favourites. A tap hands the entry to
 * the filter base class through publishFilterResult.
 */
package fi.valrano.app.restaurantlist2;

import fi.valrano.app.R;
import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.catalog.Restaurant;
import fi.valrano.app.location.LocationHolder;
import fi.valrano.app.menu.MenuEntry;
import fi.valrano.app.menu.RestaurantListItem;
import fi.valrano.app.restaurant.RestaurantListManager;
import fi.valrano.app.restaurant.RestaurantSource;
import fi.valrano.app.ui.navigation.Transition;
import fi.valrano.app.ui.viewmodel.dashboard.RestaurantListViewModel;
import fi.valrano.app.util2.NullSafe;

import java.util.ArrayList;
import java.util.List;

public class RestaurantListPresenter extends ServiceFilterFragment {

    public RestaurantListPresenter(ScreenProvider screen, RestaurantListManager restaurantRepository, LocationHolder locationHolder, AnalyticsEventSink navigator) {
        super(RestaurantListViewModel.class, screen, restaurantRepository, locationHolder, navigator);
    }

    @Override
    public void applyFilter(RestaurantSource source) {
        // A null item list is turned into an empty one first, so the view model always receives a
        // list here.
        List<Restaurant> list = source.getItems();
        ((RestaurantListViewModel) getViewModel()).getRestaurantNames().set(groupByFavourites(NullSafe.nullToEmptyList(list)));
    }

    @Override
    public RestaurantListViewModel createViewModel() {

        return new RestaurantListViewModel();
    }

    public void bindList(RestaurantListViewModel viewModel) {
        // Calls the base class's onViewModelCreated directly; the override in this class would
        // call back into bindList endlessly.
        super.onViewModelCreated(viewModel);
        List<Restaurant> current = restaurantRepository.getItems();
        // Unlike applyFilter, a null current list leaves the view model's names untouched instead
        // of setting an empty list.
        if (current != null) {
            ((RestaurantListViewModel) getViewModel()).getRestaurantNames().set(groupByFavourites(current));
        }
    }

    /**
     * Headers go in only on transitions: the favourites title before the first favourite, the
     * remainder title before the first non-favourite after it. Example: [F1, F2, A, B] gives
     * [favourites title, F1, F2, remainder title, A, B]; [A, F1, B] gives [A, favourites title,
     * F1, remainder title, B]; [F1, A, F2] gives [favourites title, F1, remainder title, A, F2],
     * since expectingFavourites is already false at F2. A list with no favourites gets no headers,
     * and an empty list returns empty.
     */
    public final List<RestaurantListItem> groupByFavourites(List<Restaurant> list) {
        List<RestaurantListItem> groupedList = new ArrayList<>(list.size());

        boolean expectingFavourites = true;
        boolean hasAddedFavourites = false;
        for (Restaurant restaurant : list) {
            boolean isFavourite = getFilterState().isRestaurantVisible(restaurant);
            if (expectingFavourites && isFavourite) {
                expectingFavourites = false;
                hasAddedFavourites = true;
                String favouritesTitle = getText(R.string.generic_restaurant_list_header_favorites);
                groupedList.add(new RestaurantListItem(favouritesTitle));
            } else if (hasAddedFavourites && !isFavourite) {
                // The remainder title reads alphabetical when the manager's update type is
                // FALLBACK_UPDATE and nearest otherwise.
                boolean isFallbackUpdate = restaurantRepository.getUpdateType() == RestaurantListManager.UpdateType.FALLBACK_UPDATE;

                int headerResId = isFallbackUpdate ? R.string.generic_restaurant_list_header_alphabetically : R.string.generic_restaurant_list_header_nearest;
                String restaurantsTitle = getText(headerResId);
                hasAddedFavourites = false;
                groupedList.add(new RestaurantListItem(restaurantsTitle));
            }

            groupedList.add(new RestaurantListItem(restaurant));
        }

        return groupedList;
    }

    @Override
    public Transition createTransition(BundleReader persistence) {
        return new Transition(ScreenName.RESTAURANT_LIST_VIEW, persistence);
    }

    @Override
    public void onViewModelCreated(Object viewModelObj) {
        bindList((RestaurantListViewModel) viewModelObj);
    }

    @Override
    public boolean isSelectable(MenuEntry entry) {
        // Every entry is selectable, and long presses are ignored.
        return true;
    }

    @Override
    public void onItemLongPressed(MenuEntry entry) {

    }

    @Override
    public void onItemTapped(MenuEntry entry) {

        // A tap is forwarded to the base class's publishFilterResult; this class does no
        // navigation itself.
        publishFilterResult(entry);
    }
}
