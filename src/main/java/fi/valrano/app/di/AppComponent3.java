/*
 * Builds and holds the application-level dependency graph with Dagger runtime helpers. A caller
 * goes through builder(), supplies an AppModule2 and an ApplicationComponent, and build() creates
 * AppComponentImpl, whose constructor runs initialize to connect every provider field. Accessor
 * and injection methods then read those providers, most of which are wrapped in DoubleCheck so
 * each component instance hands out one shared object per binding. Two child components, one for
 * messaging and one for activities, keep a reference to the parent and draw on its providers
 * instead of holding their own; the activity one also carries a FilterModule.
 */
package fi.valrano.app.di;

import android.app.Application;
import android.content.Context;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.analytics.ClubCodePresenterFactory;
import fi.valrano.app.busy2.BusyTracker;
import fi.valrano.app.busy2.CatalogRepository;
import fi.valrano.app.busy2.DeviceIdStore;
import fi.valrano.app.busy2.DeviceIdStoreFactory;
import fi.valrano.app.busy2.LocaleManager;
import fi.valrano.app.busy2.PersistentTokenStoreFactory;
import fi.valrano.app.busy2.ProductLookup;
import fi.valrano.app.busy2.PushTokenRegistrar;
import fi.valrano.app.busy2.RegionProvider;
import fi.valrano.app.busy2.ServiceProviderFactory;
import fi.valrano.app.config.AppConfig;
import fi.valrano.app.coupon.ControllerInjector;
import fi.valrano.app.coupon.UrlNavigationController;
import fi.valrano.app.di2.AccountProviderFactory;
import fi.valrano.app.di2.ApplicationContextFactory;
import fi.valrano.app.di2.ApplicationFactory;
import fi.valrano.app.di2.AppModule2;
import fi.valrano.app.di2.BinderFactory;
import fi.valrano.app.di2.CastFactory;
import fi.valrano.app.di2.CheckoutFactory;
import fi.valrano.app.di2.ContextProviderModule;
import fi.valrano.app.di2.EnvironmentFactory;
import fi.valrano.app.di2.EventHandlerFactory;
import fi.valrano.app.di2.FeatureFactory;
import fi.valrano.app.di2.FilterModule;
import fi.valrano.app.di2.FilterProviderModule;
import fi.valrano.app.di2.LocaleFactory;
import fi.valrano.app.di2.LocalStoreProviderFactory;
import fi.valrano.app.di2.OrderFactory;
import fi.valrano.app.di2.ProvideRouterFactory;
import fi.valrano.app.di2.ProvideMessagingFactory;
import fi.valrano.app.di2.BindSinkFactory;
import fi.valrano.app.di2.ProvideStoreFactory;
import fi.valrano.app.di2.ProvideLoggerFactory;
import fi.valrano.app.di2.SecondFilterProviderModule;
import fi.valrano.app.di2.SessionFactory;
import fi.valrano.app.di2.SessionStoreFactory;
import fi.valrano.app.di2.ShopInfoFactory;
import fi.valrano.app.di2.UserFactory;
import fi.valrano.app.di2.WindowLayoutFactory;
import fi.valrano.app.image.ProductBrowserFactory;
import fi.valrano.app.image.ProductCatalog;
import fi.valrano.app.image.ProductCatalogImplFactory;
import fi.valrano.app.image.ProductImageCache_Factory;
import fi.valrano.app.image.ProductImageLoader;
import fi.valrano.app.image.ProductImageSource;
import fi.valrano.app.image.ProductMenuSource;
import fi.valrano.app.lifecycle.AppVersionChecker;
import fi.valrano.app.lifecycle.GateFactory;
import fi.valrano.app.masking.OfflineStateManager;
import fi.valrano.app.masking.ServiceFactory;
import fi.valrano.app.messagecenter.FullscreenPlayerActivity;
import fi.valrano.app.messages.FullscreenPlayerInjector;
import fi.valrano.app.navigation.ApiServiceFactory;
import fi.valrano.app.navigation.ApiServiceFactoryFactory;
import fi.valrano.app.navigation.MainApi;
import fi.valrano.app.network.UserInformationCache;
import fi.valrano.app.network.UserInformationCacheFactory;
import fi.valrano.app.productdetails.ProductExtraInfo;
import fi.valrano.app.productdetails.ProductExtraInfoFactory;
import fi.valrano.app.products.ProductExtraInfoFragment;
import fi.valrano.app.products.ProductExtraInfoInjector;
import fi.valrano.app.restaurant.CacheFactory;
import fi.valrano.app.restaurant.CouponManager;
import fi.valrano.app.restaurant.DefaultRestaurantManager;
import fi.valrano.app.restaurant.LocationSourceFactory;
import fi.valrano.app.restaurant.PresenterFactory;
import fi.valrano.app.restaurant.ProductRepository;
import fi.valrano.app.restaurant.RestaurantListManager;
import fi.valrano.app.restaurant.RestaurantRepository;
import fi.valrano.app.screens.ActivityFragment;
import fi.valrano.app.session2.SessionContext;
import fi.valrano.app.session2.SessionManagerFactory;
import fi.valrano.app.session2.SessionProviderFactory;
import fi.valrano.app.session2.SessionServiceFactory;
import fi.valrano.app.util2.SharedPrefs;
import fi.valrano.core.messaging.IdentityProvider;
import fi.valrano.core.messaging.MessagingDelegate;
import fi.valrano.core.messaging.dto.MessagingProvider;
import fi.valrano.mobile_services.MessageMapperFactory;
import fi.valrano.mobile_services.MessagingHandlerPrimaryFactory;
import fi.valrano.mobile_services.MessagingHandlerSecondaryFactory;
import fi.valrano.mobile_services.MessagingServiceComponent;
import fi.valrano.mobile_services.gms.messaging.FirebaseIdentityProvider;
import fi.valrano.mobile_services.gms.messaging.GMSMessagingService;
import fi.valrano.mobile_services.gms.messaging.GMSMessagingServiceInjector;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

/**
 * Declares no instance members of its own and only groups the nested component classes and the
 * static builder() entry point.
 */
public abstract class AppComponent3
{

    /**
     * Root component. Its provider fields form the object graph, and the child components created
     * here read those fields directly, so a child sees the same cached instances as this parent.
     */
    public static final class AppComponentImpl implements FullscreenComponent
    {

        /**
         * Kept so accessors such as context(), localeManager() and windowLayout() can call module
         * methods directly on each request.
         */
        public final AppModule2 appModule;
        /**
         * Source of the EventBus, which is fetched from it on every request instead of being
         * cached here.
         */
        public final ApplicationComponent applicationComponent;
        /**
         * Provider fields use the raw type, so every read must cast the result. All of them are
         * assigned in initialize, and a field read before that point is still null.
         */
        public Provider regionProvider;
        public Provider appConfigProvider;
        public Provider sharedPrefsProvider;
        public Provider mainApiProvider;
        public Provider userInformationCacheProvider;
        public Provider tokenStoreProvider;
        public Provider sessionContextProvider;
        public Provider locationSourceProvider;
        public Provider restaurantRepositoryProvider;
        public Provider defaultRestaurantManagerProvider;
        public Provider restaurantListManagerProvider;
        public Provider productImageCacheProvider;
        public Provider productImageSourceProvider;
        public Provider productRepositoryProvider;
        public Provider productImageLoaderProvider;
        public Provider productCatalogFactory;
        public Provider productCatalogProvider;
        public Provider productBrowserFactory;
        public Provider productMenuSourceProvider;
        public Provider couponManagerProvider;
        public Provider appVersionCheckerProvider;
        public Provider versionInfoProvider;
        public Provider analyticsPresenterProvider;
        public Provider clubCodePresenterProvider;
        public Provider analyticsEventSinkProvider;
        public Provider apiServiceFactoryProvider;
        public Provider offlineStateManagerProvider;
        public Provider applicationProvider;
        public Provider deviceIdStoreProvider;
        public Provider contextProvider;
        public Provider sessionServiceFactoryProvider;
        public Provider sessionProviderFactoryProvider;
        public Provider eventBusProvider;
        public Provider sessionManagerProvider;
        public Provider busyTrackerProvider;
        public Provider productLookupProvider;
        public Provider catalogRepositoryProvider;
        public Provider messagingProvider;
        public Provider pushTokenRegistrarProvider;
        public Provider messagingServiceBuilderProvider;

        /**
         * Always this same instance. It is handed to child builders so they can reach the parent's
         * providers.
         */
        public final AppComponentImpl component;

        @Override
        public void inject(FullscreenPlayerActivity activity)
        {
            injectFullscreenPlayer(activity);
        }

        @Override
        public RestaurantRepository restaurantRepository()
        {
            // The cast is required because the field is a raw Provider. The DoubleCheck wrapper
            // set up in initialize returns the same repository on every call.
            return (RestaurantRepository)restaurantRepositoryProvider.get();
        }

        @Override
        public ApiServiceFactory apiServiceFactory()
        {
            return (ApiServiceFactory)apiServiceFactoryProvider.get();
        }

        @Override
        public RestaurantListManager restaurantListManager()
        {
            return (RestaurantListManager)restaurantListManagerProvider.get();
        }

        @Override
        public DeviceIdStore deviceIdStore()
        {
            return (DeviceIdStore)deviceIdStoreProvider.get();
        }

        @Override
        public DefaultRestaurantManager defaultRestaurantManager()
        {
            return (DefaultRestaurantManager)defaultRestaurantManagerProvider.get();
        }

        @Override
        public BusyTracker busyTracker()
        {
            return (BusyTracker)busyTrackerProvider.get();
        }

        @Override
        public CatalogRepository catalogRepository()
        {
            return (CatalogRepository)catalogRepositoryProvider.get();
        }

        @Override
        public SharedPrefs sharedPrefs()
        {
            return (SharedPrefs)sharedPrefsProvider.get();
        }

        @Override
        public Context context()
        {
            // Bypasses contextProvider and calls the module method on each request, passing the
            // cached Application from applicationProvider.
            return ApplicationContextFactory.provideAppContext(appModule, (Application)applicationProvider.get());
        }

        @Override
        public RegionProvider regionProvider()
        {
            return (RegionProvider)regionProvider.get();
        }

        @Override
        public ProductRepository productRepository()
        {
            return (ProductRepository)productRepositoryProvider.get();
        }

        @Override
        public LocaleManager localeManager()
        {
            // No provider field backs this binding. Each call goes to the module method with a
            // fresh context() result, so whether the manager is shared depends on that module
            // method.
            return LocalStoreProviderFactory.provideLocalStore(appModule, context());
        }

        @Override
        public EventBus eventBus()
        {
            // Read from the application component on each call. checkNotNullFromComponent throws
            // NullPointerException if that component returns null.
            return (EventBus)Preconditions.checkNotNullFromComponent(applicationComponent.eventBus());
        }

        @Override
        public AnalyticsEventSink analyticsEventSink()
        {
            return (AnalyticsEventSink)analyticsEventSinkProvider.get();
        }

        @Override
        public ProductMenuSource productMenuSource()
        {
            return (ProductMenuSource)productMenuSourceProvider.get();
        }

        @Override
        public MainApi mainApi()
        {
            return (MainApi)mainApiProvider.get();
        }

        @Override
        public CouponManager couponManager()
        {
            return (CouponManager)couponManagerProvider.get();
        }

        @Override
        public MessagingServiceComponent.Builder messagingServiceComponentBuilder()
        {
            // Not cached: every call yields a new builder, and every build() on it creates a new
            // MessagingServiceComponentImpl bound to this parent.
            return new MessagingServiceBuilder(component);
        }

        @Override
        public ProductLookup productLookup()
        {
            return (ProductLookup)productLookupProvider.get();
        }

        @Override
        public androidx.window.layout.WindowMetricsCalculator windowLayout()
        {
            // Resolved through the module on each call, with no caching in this component.
            return WindowLayoutFactory.provideWindowLayout(appModule);
        }

        @Override
        public OfflineStateManager offlineStateManager()
        {
            return (OfflineStateManager)offlineStateManagerProvider.get();
        }

        @Override
        public ProductImageSource productImageSource()
        {
            return (ProductImageSource)productImageSourceProvider.get();
        }

        @Override
        public UserInformationCache userInformationCache()
        {
            return (UserInformationCache)userInformationCacheProvider.get();
        }

        @Override
        public AppVersionChecker appVersionChecker()
        {
            return (AppVersionChecker)appVersionCheckerProvider.get();
        }

        @Override
        public AppConfig appConfig()
        {
            return (AppConfig)appConfigProvider.get();
        }

        @Override
        public SessionContext sessionContext()
        {
            return (SessionContext)sessionContextProvider.get();
        }

        @Override
        public ProductCatalog productCatalog()
        {
            return (ProductCatalog)productCatalogProvider.get();
        }

        @Override
        public PushTokenRegistrar pushTokenRegistrar()
        {
            return (PushTokenRegistrar)pushTokenRegistrarProvider.get();
        }

        @Override
        public ProductImageLoader productImageLoader()
        {
            return (ProductImageLoader)productImageLoaderProvider.get();
        }

        @Override
        public FullscreenComponent.Builder builder()
        {
            // Calling this forces the offline state manager and push token registrar singletons,
            // and everything they depend on, to be created if they do not exist yet.
            return injectBuildDialog(BuilderFactory.builder());
        }

        @Override
        public ActivityRouter newActivityComponent(FilterModule filterModule)
        {
            // Rejects a null module with NullPointerException before any child is built, so the
            // child's filterModule is never null.
            Preconditions.checkNotNull(filterModule);
            return new ActivityComponentImpl(component, filterModule);
        }

        /**
         * Order matters here. Each factory's create receives the current value of the provider
         * fields passed to it, so a field must be assigned before any line that passes it. Moving
         * a line above the one that assigns its inputs would hand null to that factory.
         */
        public final void initialize(final AppModule2 appModule,
                                     final ApplicationComponent applicationComponent)
        {
            // The nested assignments run from the innermost outward. applicationProvider is set
            // first, then contextProvider (unscoped), then sharedPrefsProvider, then
            // appConfigProvider. That gives appConfig a dependency chain of sharedPrefs, then
            // context, then Application.
            appConfigProvider = DoubleCheck.provider(FeatureFactory.create(appModule,
                    sharedPrefsProvider = DoubleCheck.provider(EnvironmentFactory.create(appModule,
                    contextProvider = ApplicationContextFactory.create(appModule,
                    applicationProvider = DoubleCheck.provider(ApplicationFactory.create(appModule)))))));
            // Unscoped: each get asks the application component again rather than caching the bus.
            eventBusProvider = new EventBusProvider(applicationComponent);
            tokenStoreProvider = DoubleCheck.provider(PersistentTokenStoreFactory.create(sharedPrefsProvider));
            deviceIdStoreProvider = DoubleCheck.provider(DeviceIdStoreFactory.create(sharedPrefsProvider));
            apiServiceFactoryProvider = DoubleCheck.provider(ApiServiceFactoryFactory.create(appConfigProvider, deviceIdStoreProvider, contextProvider));
            // This provider and the next one are not wrapped in DoubleCheck, so each get goes back
            // to the factory instead of reusing a cached result.
            sessionServiceFactoryProvider = SessionServiceFactory.create(apiServiceFactoryProvider);
            sessionProviderFactoryProvider = SessionProviderFactory.create(eventBusProvider);
            // Delegate whose target is set once the session manager below has been wired up
            sessionContextProvider = new DelegateFactory();
            // The user information cache already depends on the session context. That context is
            // reached through the delegate, and DelegateFactory.get throws IllegalStateException
            // until setDelegate runs below.
            userInformationCacheProvider = DoubleCheck.provider(UserInformationCacheFactory.create(eventBusProvider, sessionContextProvider, apiServiceFactoryProvider));
            analyticsPresenterProvider = DoubleCheck.provider(fi.valrano.app.analytics.PresenterFactory.create(userInformationCacheProvider, eventBusProvider));
            clubCodePresenterProvider = DoubleCheck.provider(ClubCodePresenterFactory.create(userInformationCacheProvider));
            // Closes one leg of the cycle that needs the delegate. The chain runs session context,
            // session manager, analytics event sink, analytics presenter, user information cache,
            // and back to session context.
            analyticsEventSinkProvider = DoubleCheck.provider(EventHandlerFactory.create(appModule, applicationProvider, sharedPrefsProvider, eventBusProvider, deviceIdStoreProvider, analyticsPresenterProvider, clubCodePresenterProvider));
            busyTrackerProvider = DoubleCheck.provider(ProvideRouterFactory.create(appModule, eventBusProvider));
            versionInfoProvider = DoubleCheck.provider(ProvideLoggerFactory.create(appModule));
            mainApiProvider = DoubleCheck.provider(AccountProviderFactory.create(appModule, apiServiceFactoryProvider));
            regionProvider = DoubleCheck.provider(SessionStoreFactory.create(appModule, eventBusProvider, contextProvider, mainApiProvider, sharedPrefsProvider, analyticsEventSinkProvider));
            catalogRepositoryProvider = DoubleCheck.provider(CastFactory.create(appModule, regionProvider));
            // Its dependency on analyticsEventSinkProvider is what makes the session manager
            // depend, indirectly, on the session context it then backs.
            sessionManagerProvider = DoubleCheck.provider(SessionManagerFactory.create(eventBusProvider, tokenStoreProvider, sessionServiceFactoryProvider, sessionProviderFactoryProvider, apiServiceFactoryProvider, sharedPrefsProvider, analyticsEventSinkProvider, busyTrackerProvider, versionInfoProvider, catalogRepositoryProvider));
            // Must come after sessionManagerProvider is assigned. From here on,
            // sessionContextProvider.get resolves to the single ShopInfoFactory-built instance for
            // every holder of the delegate, including the user information cache wired earlier.
            DelegateFactory.setDelegate(sessionContextProvider, DoubleCheck.provider(ShopInfoFactory.create(appModule, sessionManagerProvider)));
            offlineStateManagerProvider = DoubleCheck.provider(ServiceFactory.create(eventBusProvider, sharedPrefsProvider, sessionContextProvider));
            locationSourceProvider = LocationSourceFactory.create(sharedPrefsProvider);
            restaurantRepositoryProvider = DoubleCheck.provider(OrderFactory.create(appModule, eventBusProvider, mainApiProvider,
                    locationSourceProvider));
            defaultRestaurantManagerProvider = DoubleCheck.provider(PresenterFactory.create(sharedPrefsProvider, eventBusProvider, restaurantRepositoryProvider, regionProvider));
            restaurantListManagerProvider = DoubleCheck.provider(ProvideStoreFactory.create(appModule, eventBusProvider, restaurantRepositoryProvider, regionProvider));
            // Unscoped cache provider. It is consumed only by the DoubleCheck-wrapped
            // productImageSourceProvider on the next line.
            productImageCacheProvider = ProductImageCache_Factory.create(userInformationCacheProvider, sessionContextProvider);
            productImageSourceProvider = DoubleCheck.provider(LocaleFactory.create(appModule, productImageCacheProvider));
            productRepositoryProvider = DoubleCheck.provider(CheckoutFactory.create(appModule, mainApiProvider, userInformationCacheProvider, busyTrackerProvider, productImageSourceProvider, regionProvider, eventBusProvider));
            productImageLoaderProvider = DoubleCheck.provider(SessionFactory.create(appModule, mainApiProvider, contextProvider, sharedPrefsProvider));
            // This unscoped factory, like productBrowserFactory below, is passed only into a
            // DoubleCheck-wrapped module binding on the following line.
            productCatalogFactory = ProductCatalogImplFactory.create(userInformationCacheProvider);
            productCatalogProvider = DoubleCheck.provider(BindSinkFactory.create(appModule, productCatalogFactory));
            productBrowserFactory = ProductBrowserFactory.create(userInformationCacheProvider);
            productMenuSourceProvider = DoubleCheck.provider(BinderFactory.create(appModule, productBrowserFactory));
            couponManagerProvider = DoubleCheck.provider(CacheFactory.create(userInformationCacheProvider, sessionContextProvider, regionProvider, sharedPrefsProvider, contextProvider));
            appVersionCheckerProvider = DoubleCheck.provider(GateFactory.createWith(apiServiceFactoryProvider, versionInfoProvider));
            // Returns a fresh builder on every get. It reads the field component, which the
            // constructor assigns before calling initialize.
            messagingServiceBuilderProvider = new Provider() {
                @Override
                public MessagingServiceComponent.Builder get()
                {
                    return new MessagingServiceBuilder(component);
                }
            };
            // Receives the builder provider rather than a built component, so messaging components
            // are created only when the registrar asks for them.
            pushTokenRegistrarProvider = DoubleCheck.provider(ServiceProviderFactory.create(contextProvider, mainApiProvider, messagingServiceBuilderProvider));
            productLookupProvider = DoubleCheck.provider(UserFactory.create(appModule, regionProvider));
            // Placed last because it needs pushTokenRegistrarProvider, which is assigned just
            // above. Both MessagingServiceComponentImpl methods read this field.
            messagingProvider = DoubleCheck.provider(ProvideMessagingFactory.create(appModule, applicationProvider, contextProvider, pushTokenRegistrarProvider));
        }

        /**
         * Fills a freshly created builder with the two singletons and returns the same builder
         * object.
         */
        public final FullscreenComponent.Builder injectBuildDialog(FullscreenComponent.Builder builder)
        {
            BuilderInjector.injectBus(builder, (OfflineStateManager)offlineStateManagerProvider.get());
            BuilderInjector.injectRouter(builder, (PushTokenRegistrar)pushTokenRegistrarProvider.get());
            return builder;
        }

        public final FullscreenPlayerActivity injectFullscreenPlayer(FullscreenPlayerActivity fullscreenplayeractivity)
        {
            // Supplies the activity with the component's single DeviceIdStore.
            FullscreenPlayerInjector.injectDeviceIdStorage(fullscreenplayeractivity, (DeviceIdStore)deviceIdStoreProvider.get());
            return fullscreenplayeractivity;
        }

        public AppComponentImpl(AppModule2 appModule, ApplicationComponent applicationComponent)
        {
            // Set before initialize so that any later get on the anonymous messaging builder
            // provider sees a non-null component.
            component = this;
            this.appModule = appModule;
            this.applicationComponent = applicationComponent;
            initialize(appModule, applicationComponent);
        }

        /**
         * Adapts the application component's eventBus() to a Provider so factories can take it
         * like any other dependency.
         */
        public static final class EventBusProvider
            implements Provider
        {

            public final ApplicationComponent applicationComponent;

            @Override
            public EventBus get()
            {
                // Throws NullPointerException if the application component returns null.
                return (EventBus)Preconditions.checkNotNullFromComponent(applicationComponent.eventBus());
            }

            public EventBusProvider(ApplicationComponent applicationComponent)
            {
                this.applicationComponent = applicationComponent;
            }
        }
    }

    /**
     * Holds only the parent component. build() needs no other input and creates a new child each
     * time it is called.
     */
    public static final class MessagingServiceBuilder implements MessagingServiceComponent.Builder
    {
        public final AppComponentImpl appComponent;

        @Override
        public MessagingServiceComponent build()
        {
            return new MessagingServiceComponentImpl(appComponent);
        }

        public MessagingServiceBuilder(AppComponentImpl appComponent)
        {
            this.appComponent = appComponent;
        }

    }


    /**
     * Owns no providers of its own. Messaging dependencies come from the parent's
     * messagingProvider or from static factory methods.
     */
    public static final class MessagingServiceComponentImpl implements MessagingServiceComponent
    {

        public final MessagingServiceComponentImpl component;
        public final AppComponentImpl appComponent;

        public final GMSMessagingService injectGmsService(GMSMessagingService gmsmessagingservice)
        {
            // Uses the parent's DoubleCheck-wrapped provider, so the injected delegate is the same
            // object that getMessagingCore returns.
            GMSMessagingServiceInjector.injectDelegate(gmsmessagingservice, (MessagingDelegate)appComponent.messagingProvider.get());
            return gmsmessagingservice;
        }

        public final FirebaseIdentityProvider newGmsMessagingHandler()
        {
            // A new identity provider is constructed on each call, combining the primary and
            // secondary handlers from two static factories.
            return new FirebaseIdentityProvider(MessagingHandlerPrimaryFactory.providePrimary(), MessagingHandlerSecondaryFactory.provideSecondary());
        }

        @Override
        public MessagingDelegate getMessagingCore()
        {
            return (MessagingDelegate)appComponent.messagingProvider.get();
        }

        @Override
        public IdentityProvider getMessagingHandler()
        {
            return newGmsMessagingHandler();
        }

        @Override
        public MessagingProvider getMessageMapper()
        {
            // Taken from a static factory on each call, with no caching in this component.
            return MessageMapperFactory.provideMessageMapper();
        }

        @Override
        public void injectMessagingService(GMSMessagingService gmsmessagingservice)
        {
            injectGmsService(gmsmessagingservice);
        }


        public MessagingServiceComponentImpl(final AppComponentImpl appComponent)
        {
            component = this;
            this.appComponent = appComponent;
        }

    }


    /**
     * Child component for one FilterModule. Controllers come from that module, while session,
     * event bus and busy tracker dependencies come from the parent component.
     */
    public static final class ActivityComponentImpl implements ActivityRouter
    {
        public final AppComponentImpl appComponent;
        public final ActivityComponentImpl component;
        public final FilterModule filterModule;

        public final ProductExtraInfo newBaseFragment()
        {
            // Creates a new ProductExtraInfo on each call, then injects it the same way
            // injectBaseActivity does.
            return injectBaseFragment(ProductExtraInfoFactory.create());
        }

        @Override
        public void bindView(UrlNavigationController urlnavigationcontroller)
        {
            injectBaseActivity(urlnavigationcontroller);
        }

        @Override
        public void bindController(ActivityFragment activityfragment)
        {
        }

        @Override
        public void bindPresenter(ProductExtraInfoFragment productExtraInfoFragment)
        {
            injectBaseDialog(productExtraInfoFragment);
        }

        @Override
        public UrlNavigationController screen()
        {
            // screen() and view() draw on two different provider modules that share the same
            // filterModule.
            return SecondFilterProviderModule.provideExtraFilter(filterModule);
        }

        @Override
        public UrlNavigationController view()
        {
            return FilterProviderModule.provideCoreFilter(filterModule);
        }

        public final UrlNavigationController injectBaseActivity(UrlNavigationController urlnavigationcontroller)
        {
            // The session context resolves through the parent's delegate to the
            // session-manager-backed instance. The event bus is read fresh from the application
            // component and throws NullPointerException if it is null.
            ControllerInjector.injectSessionManager(urlnavigationcontroller, (SessionContext)appComponent.sessionContextProvider.get());
            ControllerInjector.injectEventBus(urlnavigationcontroller, (EventBus)Preconditions.checkNotNullFromComponent(appComponent.applicationComponent.eventBus()));
            ControllerInjector.injectNavigator(urlnavigationcontroller, (BusyTracker)appComponent.busyTrackerProvider.get());
            // Only this dependency is specific to the activity component, since it comes from the
            // filterModule passed at creation.
            ControllerInjector.injectContext(urlnavigationcontroller, ContextProviderModule.provideContext(filterModule));
            return urlnavigationcontroller;
        }

        public final ProductExtraInfo injectBaseFragment(ProductExtraInfo productExtraInfo)
        {
            ControllerInjector.injectSessionManager(productExtraInfo, (SessionContext)appComponent.sessionContextProvider.get());
            ControllerInjector.injectEventBus(productExtraInfo, (EventBus)Preconditions.checkNotNullFromComponent(appComponent.applicationComponent.eventBus()));
            ControllerInjector.injectNavigator(productExtraInfo, (BusyTracker)appComponent.busyTrackerProvider.get());
            ControllerInjector.injectContext(productExtraInfo, ContextProviderModule.provideContext(filterModule));
            return productExtraInfo;
        }

        public final ProductExtraInfoFragment injectBaseDialog(ProductExtraInfoFragment productExtraInfoFragment)
        {
            // Each call builds and injects a new ProductExtraInfo, so two fragments never share
            // one instance.
            ProductExtraInfoInjector.setViewModel(productExtraInfoFragment, newBaseFragment());
            return productExtraInfoFragment;
        }

        public ActivityComponentImpl(final AppComponentImpl appComponent, final FilterModule filterModule)
        {
            component = this;
            this.appComponent = appComponent;
            this.filterModule = filterModule;
        }

    }

    /**
     * Each call returns an empty builder. Both setters must be called before build().
     */
    public static Builder builder()
    {
        return new Builder();
    }

    public static final class Builder
    {

        /**
         * Both fields stay null until their setters run, and build() checks for that.
         */
        public AppModule2 appModule;
        public ApplicationComponent componentDependency;

        public Builder appModule(final AppModule2 appModule)
        {
            // checkNotNull throws NullPointerException on null, so this field is either unset or
            // non-null. Returning this allows chained calls.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder componentDependency(final ApplicationComponent applicationComponent)
        {
            this.componentDependency = Preconditions.checkNotNull(applicationComponent);
            return this;
        }

        /**
         * If either input is missing, for example after appModule(m) without componentDependency,
         * checkBuilderRequirement throws IllegalStateException before any wiring. Each successful
         * build creates a new graph with its own DoubleCheck caches.
         */
        public FullscreenComponent build()
        {
            Preconditions.checkBuilderRequirement(appModule, AppModule2.class);
            Preconditions.checkBuilderRequirement(componentDependency, ApplicationComponent.class);
            return new AppComponentImpl(appModule, componentDependency);
        }

        public Builder()
        {
        }

    }

}
