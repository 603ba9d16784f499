/*
 * A Dagger factory that builds an ApiServiceFactory from three raw providers. get() asks each
 * provider again, casts the results to AppConfig, DeviceIdStore and Context, and constructs a new
 * instance with nothing cached here. newInstance is the static form used when the dependencies are
 * already in hand.
 */
package fi.valrano.app.navigation;

import android.content.Context;

import fi.valrano.app.busy2.DeviceIdStore;
import fi.valrano.app.config.AppConfig;

public final class ApiServiceFactoryFactory implements dagger.internal.Factory<ApiServiceFactory> {
    public final javax.inject.Provider environmentProvider;

    public final javax.inject.Provider sessionProvider;

    public final javax.inject.Provider contextProvider;

    public ApiServiceFactoryFactory(javax.inject.Provider environmentProvider, javax.inject.Provider sessionProvider, javax.inject.Provider contextProvider) {
        this.environmentProvider = environmentProvider;
        this.sessionProvider = sessionProvider;
        this.contextProvider = contextProvider;
    }

    public static ApiServiceFactoryFactory create(javax.inject.Provider environmentProvider, javax.inject.Provider sessionProvider, javax.inject.Provider contextProvider) {
        return new ApiServiceFactoryFactory(environmentProvider, sessionProvider, contextProvider);
    }

    public static ApiServiceFactory newInstance(AppConfig appConfig, DeviceIdStore deviceIdStore, Context context) {
        return new ApiServiceFactory(appConfig, deviceIdStore, context);
    }

    @Override // javax.inject.Provider
    public ApiServiceFactory get() {
        // The provider order must match the constructor: environment, then session, then context.
        // A provider of the wrong type fails with ClassCastException.
        return newInstance((AppConfig) this.environmentProvider.get(), (DeviceIdStore) this.sessionProvider.get(), (Context) this.contextProvider.get());
    }
}
