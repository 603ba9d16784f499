/*
 * Turns a ProductImageCache into the ProductImageSource binding by passing it to
 * AppModule2.bindFeature. The static provideLocale is shared by get() and by callers that already
 * hold the cache.
 */
package fi.valrano.app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import fi.valrano.app.image.ProductImageCache;
import fi.valrano.app.image.ProductImageSource;
import javax.inject.Provider;

/**
 * Supplies ProductImageSource through AppModule2.bindFeature. The field named stateProvider yields
 * a ProductImageCache and is resolved again on every get().
 */
public final class LocaleFactory implements Factory<ProductImageSource> {
    public final AppModule2 module;

    public final Provider<ProductImageCache> stateProvider;

    public LocaleFactory(AppModule2 module, Provider<ProductImageCache> stateProvider) {
        this.module = module;
        this.stateProvider = stateProvider;
    }

    public static LocaleFactory create(AppModule2 module, Provider<ProductImageCache> stateProvider) {
        return new LocaleFactory(module, stateProvider);
    }

    public static ProductImageSource provideLocale(AppModule2 module, ProductImageCache stateProvider) {
        // Throws NullPointerException if bindFeature returns null, so consumers of
        // ProductImageSource, such as CheckoutFactory and ProductFactory, never get null from
        // here.
        return Preconditions.checkNotNullFromProvides(module.bindFeature(stateProvider));
    }

    @Override
    public ProductImageSource get() {
        return provideLocale(module, stateProvider.get());
    }
}
