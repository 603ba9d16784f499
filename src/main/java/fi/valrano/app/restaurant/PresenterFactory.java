/*
 * Dagger factory that produces a DefaultRestaurantManager: get pulls SharedPrefs, the EventBus,
 * the RestaurantRepository and the RegionProvider from their providers on each call and passes
 * them to newInstance, which constructs a fresh manager, so no instance is shared between calls.
 */
package fi.valrano.app.restaurant;

import fi.valrano.app.busy2.RegionProvider;
import fi.valrano.app.util2.SharedPrefs;

public final class PresenterFactory implements dagger.internal.Factory<DefaultRestaurantManager> {
  public final javax.inject.Provider<SharedPrefs> locationProvider;

  public final javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider;

  /**
   * Supplies the RestaurantRepository, which newInstance takes as restaurantService.
   */
  public final javax.inject.Provider<RestaurantRepository> restaurantServiceProvider;

  public final javax.inject.Provider<RegionProvider> settingsProvider;

  public PresenterFactory(javax.inject.Provider<SharedPrefs> locationProvider,
      javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider,
      javax.inject.Provider<RestaurantRepository> restaurantServiceProvider,
      javax.inject.Provider<RegionProvider> settingsProvider) {
    this.locationProvider = locationProvider;
    this.eventBusProvider = eventBusProvider;
    this.restaurantServiceProvider = restaurantServiceProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public DefaultRestaurantManager get() {
    // newInstance names its SharedPrefs parameter locationService; keep the positional order
    // identical to the DefaultRestaurantManager constructor when adding or removing a dependency.
    return newInstance(locationProvider.get(), eventBusProvider.get(), restaurantServiceProvider.get(), settingsProvider.get());
  }

  public static PresenterFactory create(
      javax.inject.Provider<SharedPrefs> locationProvider,
      javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider,
      javax.inject.Provider<RestaurantRepository> restaurantServiceProvider,
      javax.inject.Provider<RegionProvider> settingsProvider) {
    return new PresenterFactory(locationProvider, eventBusProvider, restaurantServiceProvider, settingsProvider);
  }

  public static DefaultRestaurantManager newInstance(SharedPrefs locationService,
      org.greenrobot.eventbus.EventBus bus, RestaurantRepository restaurantService,
      RegionProvider settings) {
    return new DefaultRestaurantManager(locationService, bus, restaurantService, settings);
  }
}
