/*
 * Supplies AppVersionChecker instances for dependency injection: get pulls an ApiServiceFactory
 * and a Gate from the two providers and passes them to newInstance, which calls the constructor;
 * createWith only wraps the providers.
 */
package fi.valrano.app.lifecycle;

import fi.valrano.app.navigation.ApiServiceFactory;

public final class GateFactory implements dagger.internal.Factory<AppVersionChecker> {
    public final javax.inject.Provider<ApiServiceFactory> apiServiceFactoryProvider;
    public final javax.inject.Provider<Gate> gateProvider;

    public GateFactory(javax.inject.Provider<ApiServiceFactory> apiServiceFactoryProvider, javax.inject.Provider<Gate> gateProvider) {  this.apiServiceFactoryProvider = apiServiceFactoryProvider;  this.gateProvider = gateProvider;}

    /**
     * Nothing is cached, so each call builds a new AppVersionChecker.
     */
    @Override
    public AppVersionChecker get() {    return newInstance(apiServiceFactoryProvider.get(), gateProvider.get());  }

    public static GateFactory createWith(javax.inject.Provider<ApiServiceFactory> apiServiceFactoryProvider, javax.inject.Provider<Gate> gateProvider) {    return new GateFactory(apiServiceFactoryProvider, gateProvider);  }

    public static AppVersionChecker newInstance(ApiServiceFactory apiServiceFactory, Gate gate) {    return new AppVersionChecker(apiServiceFactory, gate);  }

}
