/*
 * Dagger factory that builds a new OrdersPresenter on each get() from two raw Providers, casting
 * their values to the api client and session context types. newInstance constructs directly, and
 * create wraps the constructor.
 */
package fi.valrano.app.image;

import dagger.internal.Factory;

import fi.valrano.app.network.UserInformationCache;
import fi.valrano.app.session2.SessionContext;

import javax.inject.Provider;

public final class OrdersPresenterFactory implements Factory {

    /**
     * Untyped providers; a value of the wrong type surfaces as ClassCastException in get().
     */
    private final Provider apiClientProvider;
    private final Provider storageProvider;

    public OrdersPresenterFactory(Provider apiClientProvider, Provider storageProvider) {
        super();
        this.apiClientProvider = apiClientProvider;
        this.storageProvider = storageProvider;
    }

    public static OrdersPresenterFactory create(Provider apiClientProvider,
                                                Provider storageProvider) {
        return new OrdersPresenterFactory(apiClientProvider, storageProvider);
    }

    public static OrdersPresenter newInstance(UserInformationCache apiClient, SessionContext storage) {
        return new OrdersPresenter(apiClient, storage);
    }

    @Override
    public OrdersPresenter get() {
        return newInstance((UserInformationCache) apiClientProvider.get(),
                           (SessionContext) storageProvider.get());
    }
}
