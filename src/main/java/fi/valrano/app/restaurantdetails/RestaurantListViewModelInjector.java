/*
 * Static setters that fill three fields of RestaurantDetailsMapFragment; pick them by parameter
 * type. setFilterSettings stores the RestaurantDetailsPresenter as controller, setFilterState
 * stores the LocationHolder as locationHolder, and setLocationProvider stores the RegionProvider
 * as regionService. Each overwrites its field without checks.
 */
package fi.valrano.app.restaurantdetails;

import fi.valrano.app.busy2.RegionProvider;
import fi.valrano.app.location.LocationHolder;
import fi.valrano.app.restaurantlist2.RestaurantDetailsPresenter;

/** Injects dependencies into {@link RestaurantDetailsMapFragment}. */
public abstract class RestaurantListViewModelInjector
{
    public static void setFilterSettings(RestaurantDetailsMapFragment restaurantDetailsMapFragment, RestaurantDetailsPresenter controller)
    {
        restaurantDetailsMapFragment.controller = controller;
    }

    public static void setFilterState(RestaurantDetailsMapFragment restaurantDetailsMapFragment, LocationHolder locationHolder)
    {
        restaurantDetailsMapFragment.locationHolder = locationHolder;
    }

    public static void setLocationProvider(RestaurantDetailsMapFragment restaurantDetailsMapFragment, RegionProvider regionProvider)
    {
        restaurantDetailsMapFragment.regionService = regionProvider;
    }
}
