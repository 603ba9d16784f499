/*
 * Wires six dependencies into AppModule2.provideCoordinator to obtain a ProductRepository: the API
 * client, user information cache, busy tracker, image source, region provider and EventBus. The
 * static provideCheckout is the only path to the module. Both get() and component code that
 * already holds the instances use it, and its result passes Dagger's non-null check before it is
 * returned.
 */
package fi.valrano.app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import fi.valrano.app.navigation.MainApi;
import fi.valrano.app.busy2.BusyTracker;
import fi.valrano.app.busy2.RegionProvider;
import fi.valrano.app.image.ProductImageSource;
import fi.valrano.app.restaurant.ProductRepository;
import fi.valrano.app.network.UserInformationCache;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

/**
 * Supplies ProductRepository from AppModule2.provideCoordinator with six dependencies. Each get()
 * resolves every provider again, left to right in the order they appear in the call.
 */
public final class CheckoutFactory implements Factory<ProductRepository> {
    public final AppModule2 module;

    public final Provider<MainApi> keyProvider;

    public final Provider<UserInformationCache> catalogProvider;

    public final Provider<BusyTracker> filterProvider;

    public final Provider<ProductImageSource> stateProvider;

    public final Provider<RegionProvider> sessionProvider;

    public final Provider<EventBus> busProvider;

    public CheckoutFactory(AppModule2 module, Provider<MainApi> keyProvider,
            Provider<UserInformationCache> catalogProvider, Provider<BusyTracker> filterProvider,
            Provider<ProductImageSource> stateProvider, Provider<RegionProvider> sessionProvider,
            Provider<EventBus> busProvider) {
        this.module = module;
        this.keyProvider = keyProvider;
        this.catalogProvider = catalogProvider;
        this.filterProvider = filterProvider;
        this.stateProvider = stateProvider;
        this.sessionProvider = sessionProvider;
        this.busProvider = busProvider;
    }

    /**
     * Only stores the seven arguments; no provider is called until get().
     */
    public static CheckoutFactory create(AppModule2 module, Provider<MainApi> keyProvider,
            Provider<UserInformationCache> catalogProvider, Provider<BusyTracker> filterProvider,
            Provider<ProductImageSource> stateProvider, Provider<RegionProvider> sessionProvider,
            Provider<EventBus> busProvider) {
        return new CheckoutFactory(module, keyProvider, catalogProvider, filterProvider, stateProvider, sessionProvider, busProvider);
    }

    public static ProductRepository provideCheckout(AppModule2 module, MainApi keyProvider,
            UserInformationCache catalog, BusyTracker filter, ProductImageSource state,
            RegionProvider session, EventBus bus) {
        // The parameter named keyProvider is a resolved MainApi, not a Provider. All six argument
        // types differ, so reordering them would fail to compile. A null from provideCoordinator
        // throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.provideCoordinator(keyProvider, catalog, filter, state, session, bus));
    }

    @Override
    public ProductRepository get() {
        return provideCheckout(module, keyProvider.get(), catalogProvider.get(), filterProvider.get(), stateProvider.get(), sessionProvider.get(), busProvider.get());
    }
}
