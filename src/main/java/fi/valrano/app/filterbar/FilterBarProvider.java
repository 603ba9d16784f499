/*
 * Declares one getter supplying a restaurant filter bar view model.
 */
package fi.valrano.app.filterbar;

import fi.valrano.app.restaurants.filterbar.RestaurantFilterBarViewModel;

public interface FilterBarProvider {
    RestaurantFilterBarViewModel getViewModel();
}
