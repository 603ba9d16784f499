/*
 * Builds PurchaseBuildOrderFragment instances for dependency injection from thirteen providers.
 * get pulls one value from each of the first nine providers to call the fragment's constructor
 * through newPresenter, then passes the remaining four values to ControllerInjector for the new
 * instance, in that order. Which dependency each field supplies is given by its type parameter;
 * for example presenterProvider yields the ScreenProvider and sessionProvider the BusyTracker. The
 * constructor, create and newPresenter all take their arguments in the same positional order.
 */
package fi.valrano.app.buildorder2;

import android.content.Context;

import dagger.internal.Factory;
import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.busy2.BusyTracker;
import fi.valrano.app.coupon.ControllerInjector;
import fi.valrano.app.infobar.PurchaseInfoBarPresenter;
import fi.valrano.app.order.CreateOrderUseCase;
import fi.valrano.app.productselection.ProductSelectionPresenterFactory;
import fi.valrano.app.productselection.SalesSessionFactory;
import fi.valrano.app.restaurant.RestaurantRepository;
import fi.valrano.app.session2.SessionContext;
import fi.valrano.app.util2.SharedPrefs;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ProductPresenterFactory implements Factory<PurchaseBuildOrderFragment> {
    /**
     * Providers are kept rather than resolved values so that each get call asks them afresh;
     * whether that yields a new object is up to each provider's binding.
     */
    public final Provider<ScreenProvider>
            presenterProvider;
    public final Provider<fi.valrano.app.analytics6.ScreenProvider>
            stockProvider;
    public final Provider<CreateOrderUseCase>
            priceProvider;
    public final Provider<RestaurantRepository>
            cartProvider;
    public final Provider<AnalyticsEventSink>
            settingsProvider;
    public final Provider<PurchaseInfoBarPresenter>
            priceFormatProvider;
    public final Provider<SharedPrefs>
            dataProvider;
    public final Provider<ProductSelectionPresenterFactory>
            restaurantProvider;
    public final Provider<SalesSessionFactory>
            menuProvider;
    public final Provider<SessionContext>
            analyticsProvider;
    public final Provider<EventBus>
            eventBusProvider;
    public final Provider<BusyTracker>
            sessionProvider;
    public final Provider<Context>
            contextProvider;

    /**
     * Only stores the providers; nothing is resolved until get is called.
     */
    public ProductPresenterFactory(Provider<ScreenProvider> presenterProvider,
                                   Provider<fi.valrano.app.analytics6.ScreenProvider> stockProvider,
                                   Provider<CreateOrderUseCase> priceProvider,
                                   Provider<RestaurantRepository> cartProvider,
                                   Provider<AnalyticsEventSink> settingsProvider,
                                   Provider<PurchaseInfoBarPresenter> priceFormatProvider,
                                   Provider<SharedPrefs> dataProvider,
                                   Provider<ProductSelectionPresenterFactory> restaurantProvider,
                                   Provider<SalesSessionFactory> menuProvider,
                                   Provider<SessionContext> analyticsProvider,
                                   Provider<EventBus> eventBusProvider,
                                   Provider<BusyTracker> sessionProvider,
                                   Provider<Context> contextProvider) {
        this.presenterProvider = presenterProvider;
        this.stockProvider = stockProvider;
        this.priceProvider = priceProvider;
        this.cartProvider = cartProvider;
        this.settingsProvider = settingsProvider;
        this.priceFormatProvider = priceFormatProvider;
        this.dataProvider = dataProvider;
        this.restaurantProvider = restaurantProvider;
        this.menuProvider = menuProvider;
        this.analyticsProvider = analyticsProvider;
        this.eventBusProvider = eventBusProvider;
        this.sessionProvider = sessionProvider;
        this.contextProvider = contextProvider;
    }

    /**
     * Static entry point taking the same thirteen providers in the constructor's order.
     */
    public static ProductPresenterFactory create(
            Provider<ScreenProvider> presenterProvider,
            Provider<fi.valrano.app.analytics6.ScreenProvider> stockProvider,
            Provider<CreateOrderUseCase> priceProvider,
            Provider<RestaurantRepository> cartProvider,
            Provider<AnalyticsEventSink> settingsProvider,
            Provider<PurchaseInfoBarPresenter> priceFormatProvider,
            Provider<SharedPrefs> dataProvider,
            Provider<ProductSelectionPresenterFactory> restaurantProvider,
            Provider<SalesSessionFactory> menuProvider,
            Provider<SessionContext> analyticsProvider,
            Provider<EventBus> eventBusProvider,
            Provider<BusyTracker> sessionProvider,
            Provider<Context> contextProvider) {
        return new ProductPresenterFactory(
                presenterProvider,
                stockProvider,
                priceProvider,
                cartProvider,
                settingsProvider,
                priceFormatProvider,
                dataProvider,
                restaurantProvider,
                menuProvider,
                analyticsProvider,
                eventBusProvider,
                sessionProvider,
                contextProvider);
    }

    /**
     * Builds the fragment from already resolved values; a fragment made here does not receive the
     * session context, event bus, busy tracker and context that get passes to ControllerInjector
     * afterwards.
     */
    public static PurchaseBuildOrderFragment newPresenter(
            ScreenProvider screenProvider,
            fi.valrano.app.analytics6.ScreenProvider analyticsScreenProvider,
            CreateOrderUseCase createOrderUseCase,
            RestaurantRepository restaurantRepository, AnalyticsEventSink analyticsEventSink,
            PurchaseInfoBarPresenter infoBarPresenter,
            SharedPrefs sharedPrefs, ProductSelectionPresenterFactory selectionPresenterFactory,
            SalesSessionFactory salesSessionFactory) {
        // Argument order must match the fragment constructor's positional parameters; the two
        // ScreenProvider types are told apart only by their packages.
        return new PurchaseBuildOrderFragment(screenProvider, analyticsScreenProvider, createOrderUseCase,
                restaurantRepository, analyticsEventSink, infoBarPresenter, sharedPrefs,
                selectionPresenterFactory, salesSessionFactory);
    }


    @Override
    public PurchaseBuildOrderFragment get() {
        // Each of the nine providers is asked once per get call, in field order.
        PurchaseBuildOrderFragment instance =
        newPresenter(
                presenterProvider.get(),
                stockProvider.get(),
                priceProvider.get(),
                cartProvider.get(),
                settingsProvider.get(),
                priceFormatProvider.get(),
                dataProvider.get(),
                restaurantProvider.get(),
                menuProvider.get());
        // Member injection follows construction because it needs the instance; the SessionContext
        // comes from analyticsProvider here.
        ControllerInjector.injectSessionManager(instance, analyticsProvider.get());
        ControllerInjector.injectEventBus(instance, eventBusProvider.get());
        // The BusyTracker from sessionProvider goes to injectNavigator.
        ControllerInjector.injectNavigator(instance, sessionProvider.get());
        // The Context is injected last, after which the instance is returned.
        ControllerInjector.injectContext(instance, contextProvider.get());
        return instance;
  }

}
