/*
 * Static factory that builds RestaurantListPresenter2 from its five constructor dependencies,
 * passed through in the same order; the availability loader field is left for the members injector
 * to set.
 */
package fi.valrano.app.restaurantlist2;

import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.busy2.RegionProvider;
import fi.valrano.app.location.LocationHolder;
import fi.valrano.app.restaurant.RestaurantListManager;

public abstract class RestaurantListPresenterFactory implements dagger.internal.Factory {
  public static RestaurantListPresenter2 newInstance(ScreenProvider navigationHost, RestaurantListManager restaurantRepository,
      LocationHolder loadingState, RegionProvider availabilityService, AnalyticsEventSink serviceController) {
    return new RestaurantListPresenter2(navigationHost, restaurantRepository, loadingState, availabilityService, serviceController);
  }
}
