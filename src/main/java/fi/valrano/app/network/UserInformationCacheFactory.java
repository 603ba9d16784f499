/*
 * Builds UserInformationCache instances for Dagger. Each get call reads the event bus and the
 * ApiServiceFactory from their providers and wraps the session provider in DoubleCheck.lazy, so
 * the session is looked up only when the cache first needs it and is then reused. Every get
 * returns a new cache, which also registers a new subscriber on the bus. create builds this
 * factory, and newInstance builds a cache directly from ready values.
 */
package fi.valrano.app.network;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import fi.valrano.app.navigation.ApiServiceFactory;

public final class UserInformationCacheFactory implements Factory {
    private final javax.inject.Provider eventBusProvider;

    private final javax.inject.Provider serviceProviderProvider;

    private final javax.inject.Provider serviceLocatorProvider;

    public UserInformationCacheFactory(javax.inject.Provider eventBusProvider, javax.inject.Provider serviceProviderProvider, javax.inject.Provider serviceLocatorProvider) {
        this.eventBusProvider = eventBusProvider;
        this.serviceProviderProvider = serviceProviderProvider;
        this.serviceLocatorProvider = serviceLocatorProvider;
    }

    public static UserInformationCacheFactory create(javax.inject.Provider eventBusProvider, javax.inject.Provider serviceProviderProvider, javax.inject.Provider serviceLocatorProvider) {
        return new UserInformationCacheFactory(eventBusProvider, serviceProviderProvider, serviceLocatorProvider);
    }

    public static UserInformationCache newInstance(org.greenrobot.eventbus.EventBus eventBus, dagger.Lazy serviceProvider, ApiServiceFactory serviceLocator) {
        return new UserInformationCache(eventBus, serviceProvider, serviceLocator);
    }

    @Override
    public UserInformationCache get() {
        // The casts rely on the providers supplying an EventBus and an ApiServiceFactory.
        return newInstance((org.greenrobot.eventbus.EventBus) eventBusProvider.get(), DoubleCheck.lazy(serviceProviderProvider), (ApiServiceFactory) serviceLocatorProvider.get());
    }
}
