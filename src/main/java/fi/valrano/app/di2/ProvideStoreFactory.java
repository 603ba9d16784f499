/*
 * Produces a RestaurantListManager from AppModule2.provideStore, which receives an EventBus, a
 * RestaurantRepository and a RegionProvider. The four fields are fixed at construction. Each get()
 * then reads the three providers in that order and hands the values, plus the module, to the
 * static provideStore. Because nothing is cached, every get() yields whatever provideStore returns
 * for that call, and a null result raises a NullPointerException.
 */
package fi.valrano.app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fi.valrano.app.restaurant.RestaurantListManager;
import fi.valrano.app.restaurant.RestaurantRepository;
import fi.valrano.app.busy2.RegionProvider;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ProvideStoreFactory implements Factory<RestaurantListManager> {
  public final AppModule2 module;

  public final Provider<EventBus> eventBusProvider;

  public final Provider<RestaurantRepository> restaurantRepositoryProvider;

  public final Provider<RegionProvider> regionProvider;

  public ProvideStoreFactory(AppModule2 module, Provider<EventBus> eventBusProvider,
      Provider<RestaurantRepository> restaurantRepositoryProvider,
      Provider<RegionProvider> regionProvider) {
    this.module = module;
    this.eventBusProvider = eventBusProvider;
    this.restaurantRepositoryProvider = restaurantRepositoryProvider;
    this.regionProvider = regionProvider;
  }

  @Override
  public RestaurantListManager get() {
    return provideStore(module, eventBusProvider.get(), restaurantRepositoryProvider.get(), regionProvider.get());
  }

  public static ProvideStoreFactory create(AppModule2 module,
      Provider<EventBus> eventBusProvider,
      Provider<RestaurantRepository> restaurantRepositoryProvider,
      Provider<RegionProvider> regionProvider) {
    return new ProvideStoreFactory(module, eventBusProvider, restaurantRepositoryProvider, regionProvider);
  }

  /**
   * A caller that already holds all three objects can call this directly and skip the providers.
   */
  public static RestaurantListManager provideStore(AppModule2 instance, EventBus eventBus,
      RestaurantRepository restaurantRepository, RegionProvider regionProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideStore(eventBus, restaurantRepository, regionProvider));
  }
}
