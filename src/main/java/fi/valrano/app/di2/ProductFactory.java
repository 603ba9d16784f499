/*
 * Supplies ProductConfigurationProvider by passing nine dependencies to
 * PurchaseModule.createProductConfiguration: ProductCatalog, ProductImageSource,
 * ProductMenuSource, CouponManager, FavouriteOrderPresenter, SessionContext, RestaurantRepository,
 * ConfigRepository and Context. The ten constructor arguments, module first, are stored in fields.
 * get() resolves every provider again and hands the values to the static provideProduct, which is
 * also the entry point for callers that hold resolved instances. Three of the inputs,
 * ProductImageSource, SessionContext and RestaurantRepository, are the types that LocaleFactory,
 * ShopInfoFactory and OrderFactory produce in this package.
 */
package fi.valrano.app.di2;

import fi.valrano.app.modules.PurchaseModule;
import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import fi.valrano.app.busy2.ConfigRepository;
import fi.valrano.app.image.FavouriteOrderPresenter;
import fi.valrano.app.image.ProductCatalog;
import fi.valrano.app.image.ProductImageSource;
import fi.valrano.app.image.ProductMenuSource;
import fi.valrano.app.purchase.products.ProductConfigurationProvider;
import fi.valrano.app.restaurant.CouponManager;
import fi.valrano.app.restaurant.RestaurantRepository;
import fi.valrano.app.session2.SessionContext;
import javax.inject.Provider;

public final class ProductFactory implements Factory<ProductConfigurationProvider> {
    public final PurchaseModule module;

    public final Provider<ProductCatalog> itemProvider;

    public final Provider<ProductImageSource> sessionProvider;

    public final Provider<ProductMenuSource> priceProvider;

    public final Provider<CouponManager> settingsProvider;

    public final Provider<FavouriteOrderPresenter> shopProvider;

    public final Provider<SessionContext> clockProvider;

    public final Provider<RestaurantRepository> themeProvider;

    public final Provider<ConfigRepository> spiceProvider;

    public final Provider<Context> contextProvider;

    public ProductFactory(PurchaseModule module, Provider<ProductCatalog> itemProvider,
            Provider<ProductImageSource> sessionProvider, Provider<ProductMenuSource> priceProvider,
            Provider<CouponManager> settingsProvider,
            Provider<FavouriteOrderPresenter> shopProvider, Provider<SessionContext> clockProvider,
            Provider<RestaurantRepository> themeProvider, Provider<ConfigRepository> spiceProvider,
            Provider<Context> contextProvider) {
        this.module = module;
        this.itemProvider = itemProvider;
        this.sessionProvider = sessionProvider;
        this.priceProvider = priceProvider;
        this.settingsProvider = settingsProvider;
        this.shopProvider = shopProvider;
        this.clockProvider = clockProvider;
        this.themeProvider = themeProvider;
        this.spiceProvider = spiceProvider;
        this.contextProvider = contextProvider;
    }

    /**
     * Only stores the module and the nine providers; none of them is resolved here.
     */
    public static ProductFactory create(PurchaseModule module,
            Provider<ProductCatalog> itemProvider, Provider<ProductImageSource> sessionProvider,
            Provider<ProductMenuSource> priceProvider, Provider<CouponManager> settingsProvider,
            Provider<FavouriteOrderPresenter> shopProvider, Provider<SessionContext> clockProvider,
            Provider<RestaurantRepository> themeProvider, Provider<ConfigRepository> spiceProvider,
            Provider<Context> contextProvider) {
        return new ProductFactory(module, itemProvider, sessionProvider, priceProvider,
                settingsProvider, shopProvider, clockProvider, themeProvider, spiceProvider, contextProvider);
    }

    public static ProductConfigurationProvider provideProduct(PurchaseModule module, ProductCatalog item,
            ProductImageSource session, ProductMenuSource price, CouponManager settings,
            FavouriteOrderPresenter shop, SessionContext clock,
            RestaurantRepository theme, ConfigRepository spice, Context context) {
        // Arguments reach createProductConfiguration in this order: item, session, price,
        // settings, shop, clock, theme, spice, context. All nine types differ, so a swap would not
        // compile. A null result throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.createProductConfiguration(item, session, price, settings, shop, clock, theme, spice, context));
    }

    @Override
    public ProductConfigurationProvider get() {
        // All nine providers are resolved left to right before the module is called. If one
        // throws, the providers after it and the module are skipped.
        return provideProduct(module, itemProvider.get(), sessionProvider.get(), priceProvider.get(), settingsProvider.get(), shopProvider.get(), clockProvider.get(), themeProvider.get(), spiceProvider.get(), contextProvider.get());
    }
}
