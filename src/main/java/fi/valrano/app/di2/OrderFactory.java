/*
 * Builds the RestaurantRepository binding by routing an EventBus, MainApi and FavoritesStore
 * through the static provideOrder to AppModule2.provideSupervisor. CardRepositoryFactory,
 * PriceFactory and ProductFactory all take RestaurantRepository as input. This factory holds no
 * instance, so any sharing of one repository among them has to come from the component that wraps
 * it.
 */
package fi.valrano.app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import fi.valrano.app.navigation.MainApi;
import fi.valrano.app.restaurant.FavoritesStore;
import fi.valrano.app.restaurant.RestaurantRepository;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

/**
 * Supplies RestaurantRepository from AppModule2.provideSupervisor, built from the event bus,
 * MainApi and FavoritesStore. Each get() resolves all three again.
 */
public final class OrderFactory implements Factory<RestaurantRepository> {
    public final AppModule2 module;

    public final Provider<EventBus> busProvider;

    public final Provider<MainApi> keyProvider;

    public final Provider<FavoritesStore> nodeProvider;

    public OrderFactory(AppModule2 module, Provider<EventBus> busProvider,
            Provider<MainApi> keyProvider, Provider<FavoritesStore> nodeProvider) {
        this.module = module;
        this.busProvider = busProvider;
        this.keyProvider = keyProvider;
        this.nodeProvider = nodeProvider;
    }

    public static OrderFactory create(AppModule2 module, Provider<EventBus> busProvider,
            Provider<MainApi> keyProvider, Provider<FavoritesStore> nodeProvider) {
        return new OrderFactory(module, busProvider, keyProvider, nodeProvider);
    }

    public static RestaurantRepository provideOrder(AppModule2 module, EventBus bus,
            MainApi keyProvider, FavoritesStore nodeProvider) {
        // Arguments go to provideSupervisor in bus, API, favourites order. A null return throws
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.provideSupervisor(bus, keyProvider, nodeProvider));
    }

    @Override
    public RestaurantRepository get() {
        // The bus is resolved first, so if busProvider throws, the API and favourites providers
        // are never called.
        return provideOrder(module, busProvider.get(), keyProvider.get(), nodeProvider.get());
    }
}
