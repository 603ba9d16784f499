/*
 * Supplies the GooglePayGateway binding through AppModule.createCatalogService, which picks
 * MockPayProvider or GooglePayService at call time from FeatureSupport.isSupported(context). get()
 * resolves the context, AppConfig and RestaurantRepository providers every time, even though the
 * MockPayProvider branch uses only the context.
 */
package fi.valrano.app.di2;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import fi.valrano.app.config.AppConfig;
import fi.valrano.app.mockpay.GooglePayGateway;
import fi.valrano.app.restaurant.RestaurantRepository;
import javax.inject.Provider;

public final class PriceFactory implements Factory<GooglePayGateway> {
    public final AppModule appModule;

    public final Provider<Context> contextProvider;

    public final Provider<AppConfig> catalogProvider;

    public final Provider<RestaurantRepository> orderProvider;

    public PriceFactory(AppModule appModule, Provider<Context> contextProvider,
            Provider<AppConfig> catalogProvider, Provider<RestaurantRepository> orderProvider) {
        this.appModule = appModule;
        this.contextProvider = contextProvider;
        this.catalogProvider = catalogProvider;
        this.orderProvider = orderProvider;
    }

    public static PriceFactory create(AppModule appModule,
            Provider<Context> contextProvider, Provider<AppConfig> catalogProvider,
            Provider<RestaurantRepository> orderProvider) {
        return new PriceFactory(appModule, contextProvider, catalogProvider, orderProvider);
    }

    public static GooglePayGateway providePrice(AppModule appModule, Context context,
            AppConfig config, RestaurantRepository mall) {
        // Both branches of createCatalogService end in a constructor call, so the null check
        // passes the gateway through. The config and mall arguments reach only GooglePayService.
        return Preconditions.checkNotNullFromProvides(appModule.createCatalogService(context, config, mall));
    }

    @Override
    public GooglePayGateway get() {
        // Resolution order is context, then config, then repository. An exception from an earlier
        // provider skips the later ones.
        return providePrice(appModule, contextProvider.get(), catalogProvider.get(), orderProvider.get());
    }
}
