/*
 * Dagger factory for FavouriteOrderPresenter that holds four raw Providers. On each get() it pulls
 * one value from each provider, casts it to the matching constructor parameter type and builds a
 * new presenter. newInstance is the direct construction path that get() delegates to, and create
 * is a static wrapper for the constructor.
 */
package fi.valrano.app.image;

import dagger.internal.Factory;

import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.busy2.BusyTracker;
import fi.valrano.app.network.UserInformationCache;
import fi.valrano.app.session2.SessionContext;

import javax.inject.Provider;

public final class FavouriteOrderPresenterFactory implements Factory {

    /**
     * Providers are raw, so types are checked only by the casts in get(); a provider returning the
     * wrong type fails there with ClassCastException.
     */
    private final Provider apiProvider;
    private final Provider storageProvider;
    private final Provider sessionProvider;
    private final Provider cartProvider;

    public FavouriteOrderPresenterFactory(Provider apiProvider, Provider storageProvider,
                                          Provider sessionProvider, Provider cartProvider) {
        super();
        this.apiProvider = apiProvider;
        this.storageProvider = storageProvider;
        this.sessionProvider = sessionProvider;
        this.cartProvider = cartProvider;
    }

    public static FavouriteOrderPresenterFactory create(Provider apiProvider, Provider storageProvider,
                                                        Provider sessionProvider, Provider cartProvider) {
        return new FavouriteOrderPresenterFactory(apiProvider,
                                                  storageProvider,
                                                  sessionProvider,
                                                  cartProvider);
    }

    /**
     * Argument order matches the presenter constructor: api client, session context, busy tracker,
     * analytics sink.
     */
    public static FavouriteOrderPresenter newInstance(UserInformationCache apiClient,
                                                      SessionContext storage,
                                                      BusyTracker session,
                                                      AnalyticsEventSink cart) {
        return new FavouriteOrderPresenter(apiClient, storage, session, cart);
    }

    @Override
    public FavouriteOrderPresenter get() {
        // Every call asks each provider again, so whether instances are shared depends on the
        // providers.
        return newInstance((UserInformationCache) apiProvider.get(),
                           (SessionContext) storageProvider.get(),
                           (BusyTracker) sessionProvider.get(),
                           (AnalyticsEventSink) cartProvider.get());
    }
}
