/*
 * Dagger factory that builds a new ProductCatalogImpl on each get(), casting its single raw
 * Provider's value to UserInformationCache; newInstance is the direct path that get() uses.
 */
package fi.valrano.app.image;

import dagger.internal.Factory;

import fi.valrano.app.network.UserInformationCache;

import javax.inject.Provider;

public final class ProductCatalogImplFactory implements Factory {

    private final Provider apiProvider;

    public ProductCatalogImplFactory(Provider apiProvider) {
        super();
        this.apiProvider = apiProvider;
    }

    public static ProductCatalogImplFactory create(Provider apiProvider) {
        return new ProductCatalogImplFactory(apiProvider);
    }

    public static ProductCatalogImpl newInstance(UserInformationCache apiClient) {
        return new ProductCatalogImpl(apiClient);
    }

    @Override
    public ProductCatalogImpl get() {
        return newInstance((UserInformationCache) apiProvider.get());
    }
}
