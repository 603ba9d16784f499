/*
 * Dagger factory that builds a new ProductAvailabilityLoader on each get() from one raw Provider,
 * casting its value to UserInformationCache.
 */
package fi.valrano.app.image;

import dagger.internal.Factory;

import fi.valrano.app.network.UserInformationCache;

import javax.inject.Provider;

public final class ProductBrowserFactory implements Factory {

    private final Provider apiClientProvider;

    public ProductBrowserFactory(Provider apiClientProvider) {
        super();
        this.apiClientProvider = apiClientProvider;
    }

    public static ProductBrowserFactory create(Provider apiClientProvider) {
        return new ProductBrowserFactory(apiClientProvider);
    }

    /**
     * Direct construction path that get() delegates to.
     */
    public static ProductAvailabilityLoader newInstance(UserInformationCache apiClient) {
        return new ProductAvailabilityLoader(apiClient);
    }

    @Override
    public ProductAvailabilityLoader get() {
        return newInstance((UserInformationCache) apiClientProvider.get());
    }
}
