/*
 * Static factory that builds a RestaurantListPresenter, passing the screen, list manager, location
 * holder and analytics sink to the constructor in that order.
 */
package fi.valrano.app.restaurantlist2;

import dagger.internal.Factory;

import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.location.LocationHolder;
import fi.valrano.app.restaurant.RestaurantListManager;

public abstract class RestaurantListFactory implements Factory<RestaurantListPresenter> {

    public static RestaurantListPresenter newInstance(ScreenProvider screen, RestaurantListManager restaurantRepository, LocationHolder locationHolder, AnalyticsEventSink navigator) {
        return new RestaurantListPresenter(screen, restaurantRepository, locationHolder, navigator);
    }
}
