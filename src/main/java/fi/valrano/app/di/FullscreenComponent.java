/*
 * Declares a component that hands out app-wide services (repositories, image and catalog sources,
 * session, config, offline state, push-token registrar and others), returns an ActivityRouter for
 * a given FilterModule, and injects FullscreenPlayerActivity. Its nested Builder carries a
 * PushTokenRegistrar and an OfflineStateManager as public fields, which BuilderInjector fills
 * after BuilderFactory creates the Builder.
 */
package fi.valrano.app.di;

import android.content.Context;

import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.busy2.BusyTracker;
import fi.valrano.app.busy2.CatalogRepository;
import fi.valrano.app.busy2.DeviceIdStore;
import fi.valrano.app.busy2.LocaleManager;
import fi.valrano.app.busy2.ProductLookup;
import fi.valrano.app.busy2.PushTokenRegistrar;
import fi.valrano.app.busy2.RegionProvider;
import fi.valrano.app.config.AppConfig;
import fi.valrano.app.di2.FilterModule;
import fi.valrano.app.image.ProductCatalog;
import fi.valrano.app.image.ProductImageLoader;
import fi.valrano.app.image.ProductImageSource;
import fi.valrano.app.image.ProductMenuSource;
import fi.valrano.app.lifecycle.AppVersionChecker;
import fi.valrano.app.masking.OfflineStateManager;
import fi.valrano.app.messagecenter.FullscreenPlayerActivity;
import fi.valrano.app.navigation.ApiServiceFactory;
import fi.valrano.app.navigation.MainApi;
import fi.valrano.app.network.UserInformationCache;
import fi.valrano.app.restaurant.CouponManager;
import fi.valrano.app.restaurant.DefaultRestaurantManager;
import fi.valrano.app.restaurant.ProductRepository;
import fi.valrano.app.restaurant.RestaurantListManager;
import fi.valrano.app.restaurant.RestaurantRepository;
import fi.valrano.app.session2.SessionContext;
import fi.valrano.app.util2.SharedPrefs;
import fi.valrano.mobile_services.MessagingServiceComponent;

public interface FullscreenComponent {

    /**
     * The method is component2() rather than component(), so one class can implement this and
     * AppComponent.ComponentProvider together without a return-type clash.
     */
    interface ComponentProvider {

        FullscreenComponent component2();
    }

    /**
     * Returns the nested Builder class below, which holds only the router and bus fields.
     */
    Builder builder();

    androidx.window.layout.WindowMetricsCalculator windowLayout();

    BusyTracker busyTracker();

    ProductLookup productLookup();

    RestaurantRepository restaurantRepository();

    SharedPrefs sharedPrefs();

    ApiServiceFactory apiServiceFactory();

    CouponManager couponManager();

    Context context();

    LocaleManager localeManager();

    UserInformationCache userInformationCache();

    ProductImageLoader productImageLoader();

    ProductImageSource productImageSource();

    ProductCatalog productCatalog();

    AnalyticsEventSink analyticsEventSink();

    DefaultRestaurantManager defaultRestaurantManager();

    AppVersionChecker appVersionChecker();

    OfflineStateManager offlineStateManager();

    /**
     * Returns a builder rather than a built component, so the caller must finish building it.
     */
    MessagingServiceComponent.Builder messagingServiceComponentBuilder();

    CatalogRepository catalogRepository();

    DeviceIdStore deviceIdStore();

    RegionProvider regionProvider();

    RestaurantListManager restaurantListManager();

    org.greenrobot.eventbus.EventBus eventBus();

    SessionContext sessionContext();

    AppConfig appConfig();

    ProductMenuSource productMenuSource();

    ProductRepository productRepository();

    MainApi mainApi();

    PushTokenRegistrar pushTokenRegistrar();

    /**
     * Takes a FilterModule and returns an ActivityRouter. This interface does not say whether
     * repeated calls give the same router.
     */
    ActivityRouter newActivityComponent(FilterModule activityModule);

    void inject(FullscreenPlayerActivity activity);

    /**
     * A plain holder with public fields and no methods. Both fields stay null until
     * BuilderInjector.injectRouter and injectBus assign them, and nothing here checks that either
     * one was set.
     */
    class Builder {

        public PushTokenRegistrar router;

        public OfflineStateManager bus;
    }
}
