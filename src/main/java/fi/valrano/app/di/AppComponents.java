/*
 * Assembles the per-activity dependency graph. Builder collects an AppModule and a
 * FullscreenComponent, and build() returns an AppComponentImpl. Its accessors come in three kinds:
 * parent delegations that are null-checked on every call, module provider calls that run on every
 * call, and a dozen DoubleCheck-wrapped providers that create their object on first get() and
 * return it afterwards. Each inject method builds its screen's controller or presenter, passes it
 * through injectController for the four shared members, and hands it to the screen through a
 * members injector or a direct field write.
 */
package fi.valrano.app.di;

import android.content.Context;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.license.LanguageSelectionController;
import fi.valrano.app.license.LicenseController;
import fi.valrano.app.coupon.CouponViewModelFactory;
import fi.valrano.app.notifications.ItemInjector;
import fi.valrano.app.banner2.AddPaymentMethodBannerFactory;
import fi.valrano.app.banner2.DismissibleBanner;
import fi.valrano.app.banner2.DismissibleBannerRestorer;
import fi.valrano.app.banner2.InstallCouponBannerFactory;
import fi.valrano.app.banner2.LowOnCouponsBannerFactory;
import fi.valrano.app.banner2.NetworkBanner;
import fi.valrano.app.banner2.NetworkUnreachableBannerFactory;
import fi.valrano.app.banner2.OfferBannerFactory;
import fi.valrano.app.banner2.OrdersBannerFactory;
import fi.valrano.app.banner2.PrepaidCouponBannerFactory;
import fi.valrano.app.banner2.RegionBanner;
import fi.valrano.app.banner2.RegisterBannerFactory;
import fi.valrano.app.base.EventBusActivityInjector;
import fi.valrano.app.base.MainActivityInjector;
import fi.valrano.app.busy2.BusyTracker;
import fi.valrano.app.busy2.ConfigRepository;
import fi.valrano.app.busy2.EventLogger;
import fi.valrano.app.busy2.GatewayFactory;
import fi.valrano.app.busy2.HybridRequestSender;
import fi.valrano.app.busy2.MapsNavigator;
import fi.valrano.app.busy2.MarketingNotificationManager;
import fi.valrano.app.busy2.OrderStatusPromotionStore;
import fi.valrano.app.busy2.RegionProvider;
import fi.valrano.app.cards.AddPaymentCardFragment;
import fi.valrano.app.cards.AddPaymentCardFragment2;
import fi.valrano.app.cards.AddPaymentCardFragmentInjector;
import fi.valrano.app.cards.ListPaymentMethodsFragment;
import fi.valrano.app.clubs.ClubEventsFragment;
import fi.valrano.app.clubs.ClubEventsMembersInjector;
import fi.valrano.app.clubs.ClubEventsPresenterFactory;
import fi.valrano.app.clubs.ClubInfoFragment;
import fi.valrano.app.clubs.ClubInfoMembersInjector;
import fi.valrano.app.clubs.ClubInfoPresenterFactory;
import fi.valrano.app.coupon.BaseController;
import fi.valrano.app.coupon.ClubIdentifierControllerFactory;
import fi.valrano.app.coupon.ClubIdentifierControllerFactoryB;
import fi.valrano.app.coupon.ControllerFactoryA;
import fi.valrano.app.coupon.ControllerFactoryC;
import fi.valrano.app.coupon.ControllerInjector;
import fi.valrano.app.coupon.FavouriteOrderListController;
import fi.valrano.app.coupon.PaymentCardNameControllerFactory;
import fi.valrano.app.dashboard.BannerDashboardItem;
import fi.valrano.app.dashboard.BannerDashboardItemFactory;
import fi.valrano.app.dashboard.CampaignsDashboardItem;
import fi.valrano.app.dashboard.CampaignsDashboardItemFactory;
import fi.valrano.app.dashboard.CampaignsDashboardItemInjector;
import fi.valrano.app.dashboard.ClubInfoDashboardItemFactory;
import fi.valrano.app.dashboard.CouponsDashboardItemFactory;
import fi.valrano.app.dashboard.DashboardController;
import fi.valrano.app.dashboard.GiftCardDashboardItem;
import fi.valrano.app.dashboard.HesekauppaDashboardItem;
import fi.valrano.app.dashboard.HomeDashboardFactory;
import fi.valrano.app.dashboard.RestaurantsDashboardItemFactory;
import fi.valrano.app.deeplink2.MarketingDeepLinkHandler;
import fi.valrano.app.deeplink2.MarketingHandlerInjector;
import fi.valrano.app.deeplink2.OrdersDeepLinkHandler;
import fi.valrano.app.deeplink2.OrdersHandlerInjector;
import fi.valrano.app.di2.AppModule;
import fi.valrano.app.di2.CardRepositoryFactory;
import fi.valrano.app.di2.ContextFactory;
import fi.valrano.app.di2.OrderItemFactory;
import fi.valrano.app.di2.PriceFactory;
import fi.valrano.app.di2.PriceFormatterFactory;
import fi.valrano.app.di2.SessionBinder;
import fi.valrano.app.di2.SourceProviderFactory;
import fi.valrano.app.di2.StorageProvider;
import fi.valrano.app.di2.TimeSourceFactory;
import fi.valrano.app.favourite2.CreateFavouriteOrderDialog;
import fi.valrano.app.favourite2.CreateFavouriteOrderDialogInjector;
import fi.valrano.app.favourite2.CreateFavouriteOrderPresenter;
import fi.valrano.app.feature.gift_cards.BuyGiftCardFragment2;
import fi.valrano.app.feature.gift_cards.GiftCardController;
import fi.valrano.app.giftcards.GiftCardModelFactory;
import fi.valrano.app.giftcards2.CropImageFragment;
import fi.valrano.app.giftcards2.GiftCardDetailsFactory;
import fi.valrano.app.giftcards2.GiftCardDetailsFragment;
import fi.valrano.app.giftcards2.GiftCardDetailsInjector;
import fi.valrano.app.giftcards2.GiftCardListFactory;
import fi.valrano.app.giftcards2.GiftCardListInjector;
import fi.valrano.app.giftcards2.GiftCardLoaderFragment;
import fi.valrano.app.giftcards2.GiftCardScreenFactory;
import fi.valrano.app.giftcards2.GiftCardViewModelFactory;
import fi.valrano.app.giftcards2.GiftCardViewModelInjector;
import fi.valrano.app.giftcards2.GiftCardsFragment;
import fi.valrano.app.image.FavouriteOrderPresenter;
import fi.valrano.app.image.FavouriteOrderPresenterFactory;
import fi.valrano.app.image.OrderChecker;
import fi.valrano.app.image.OrdersPresenter;
import fi.valrano.app.image.OrdersPresenterFactory;
import fi.valrano.app.image.ProductCatalog;
import fi.valrano.app.image.ProductImageLoader;
import fi.valrano.app.image.ProductImageSource;
import fi.valrano.app.image.ProductMenuSource;
import fi.valrano.app.image.TextsLoader;
import fi.valrano.app.license.LicensesViewModel;
import fi.valrano.app.license.RegionSelectionViewModel;
import fi.valrano.app.location.LocationHolder;
import fi.valrano.app.messagecenter.MessageCenter;
import fi.valrano.app.messagecenter.MessageCenterFragment2;
import fi.valrano.app.messages.MessageCenterCreator;
import fi.valrano.app.messages.MessageCenterInjector;
import fi.valrano.app.messages.MessageCenterProvider;
import fi.valrano.app.messages.MessageCenterViewModel2;
import fi.valrano.app.mockpay.GooglePayGateway;
import fi.valrano.app.navigation.MainApi;
import fi.valrano.app.network.UserInformationCache;
import fi.valrano.app.notifications.MessagingOptionsFragment;
import fi.valrano.app.notifications.NotificationsSelectionFragment;
import fi.valrano.app.notifications.PairInjector;
import fi.valrano.app.notifications.ScreenInjector;
import fi.valrano.app.notifications.UserInfoFragment;
import fi.valrano.app.notifications.UserSettingsFragment;
import fi.valrano.app.notifications.UserSettingsInjector;
import fi.valrano.app.phonechange.ConfirmChangePhoneNumberFactory;
import fi.valrano.app.phonechange.ConfirmChangePhoneNumberFragment;
import fi.valrano.app.phonechange.PhoneNumberFragment;
import fi.valrano.app.phonechange.StartChangePhoneNumberFactory;
import fi.valrano.app.productdetails.CampaignPresenterFactory;
import fi.valrano.app.productdetails.CampaignSourceInjector;
import fi.valrano.app.productdetails.CampaignsController;
import fi.valrano.app.productdetails.CampaignsControllerFactory;
import fi.valrano.app.productdetails.ProductDetails;
import fi.valrano.app.productdetails.ProductListCategory;
import fi.valrano.app.productdetails.ProductListInjector;
import fi.valrano.app.products.CampaignFragment;
import fi.valrano.app.giftcards.GiftCardLayoutOptionFactory;
import fi.valrano.app.purchase.confirm.OrderFactory;
import fi.valrano.app.purchase.confirm.OrderPresenterProvider;
import fi.valrano.app.purchase.confirm.GiftCardPresenterProvider;
import fi.valrano.app.purchase.confirm.PaymentCardFactory;
import fi.valrano.app.purchase.confirm.PaymentCardPresenterProvider;
import fi.valrano.app.purchase.confirm.ConfirmationFragment;
import fi.valrano.app.purchase.payment.ListPaymentCardsPresenter;
import fi.valrano.app.restaurant.CouponManager;
import fi.valrano.app.restaurant.LevelNameFormatter;
import fi.valrano.app.restaurant.RestaurantRepository;
import fi.valrano.app.restaurantdetails.RestaurantDetailsMapFragment;
import fi.valrano.app.restaurantdetails.RestaurantListFragment;
import fi.valrano.app.restaurantdetails.RestaurantListFragmentInjector;
import fi.valrano.app.restaurantdetails.RestaurantListViewModelInjector;
import fi.valrano.app.restaurantdetails.SelectRestaurantFragment;
import fi.valrano.app.restaurantlist2.RestaurantDetailsFactory;
import fi.valrano.app.restaurantlist2.RestaurantDetailsInjector;
import fi.valrano.app.restaurantlist2.RestaurantDetailsPresenter;
import fi.valrano.app.restaurantlist2.RestaurantListFactory;
import fi.valrano.app.restaurantlist2.RestaurantListPresenter2;
import fi.valrano.app.review.AppReviewPrompt;
import fi.valrano.app.screens.ActivityFragmentInjector;
import fi.valrano.app.screens.CheckoutInjector;
import fi.valrano.app.screens.ClubIdentifierInjector;
import fi.valrano.app.screens.CouponDetailsFragment;
import fi.valrano.app.screens.CouponListFragment;
import fi.valrano.app.screens.CouponLoaderFragment;
import fi.valrano.app.screens.CouponPrizeSelectFragment;
import fi.valrano.app.screens.CouponTermsDialogFragment;
import fi.valrano.app.screens.CouponTermsInjector;
import fi.valrano.app.screens.DashboardFragment;
import fi.valrano.app.screens.DetailInjector;
import fi.valrano.app.screens.FavouriteOrderListFragment;
import fi.valrano.app.screens.ListenerInjector;
import fi.valrano.app.screens.MarketingNotificationPromotionFragment;
import fi.valrano.app.screens.ModelInjector;
import fi.valrano.app.screens.NavigationInjector;
import fi.valrano.app.screens.NotificationPresenter;
import fi.valrano.app.screens.NotificationPresenterFactory;
import fi.valrano.app.screens.OrderListFragment;
import fi.valrano.app.screens.OrderListInjector;
import fi.valrano.app.screens.OrderStatusNotificationPromotionDialog;
import fi.valrano.app.screens.PaymentCardNameDialog;
import fi.valrano.app.screens.PaymentCardNameDialogInjector;
import fi.valrano.app.screens.PaymentInjector;
import fi.valrano.app.screens.ProductCategoryListFragment;
import fi.valrano.app.screens.ProductCategoryListInjector;
import fi.valrano.app.screens.ProductDetailsFragment;
import fi.valrano.app.screens.ProductListFragment;
import fi.valrano.app.screens.ServiceInjector;
import fi.valrano.app.screens.SettingsInjector;
import fi.valrano.app.screens.SingleCouponFragment;
import fi.valrano.app.session2.SessionContext;
import fi.valrano.app.settings.MessagingOptionsScreenFactory;
import fi.valrano.app.settings.NotificationsPresenterFactory;
import fi.valrano.app.settings.UserInfoPresenterFactoryModule;
import fi.valrano.app.settings.UserSettingsPresenterFactory;
import fi.valrano.app.settings.UserSettingsMembers;
import fi.valrano.app.settings.UserSettingsPresenter;
import fi.valrano.app.license.RouterMembersInjector;
import fi.valrano.app.settings2.LanguageSelectionFragment;
import fi.valrano.app.settings2.LicenseFragment;
import fi.valrano.app.settings2.LicensesMenuFragment;
import fi.valrano.app.settings2.RegionSelectionFragment;
import fi.valrano.app.settings2.SettingsFragment;
import fi.valrano.app.settings2.SettingsViewModel;
import fi.valrano.app.spinner.CouponSelectPrizePresenter;
import fi.valrano.app.spinner.CouponSinglePresenter;
import fi.valrano.app.ui.activity.MainActivity;
import fi.valrano.app.ui.fragment.ClubIdentifierFragment;
import fi.valrano.app.ui.notifications.NotificationChannels;
import fi.valrano.app.util2.SharedPrefs;
import fi.valrano.app.windows.WindowMetricsTracker;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

/**
 * The activity graph behind {@link AppComponent}: built by MainActivity from its AppModule and the
 * application's FullscreenComponent. Application singletons are read from the FullscreenComponent
 * on each use; the objects kept below live as long as this component (one activity instance).
 * Screens, controllers and presenters are built anew for every injection.
 */
public abstract class AppComponents {

    /**
     * A fresh Builder per call, so separate builds never share setter state.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Both the module and the FullscreenComponent are required; build() fails naming the one that
     * was not set.
     */
    public static final class Builder {
        public AppModule module;
        public FullscreenComponent fullscreenComponent;

        public Builder module(AppModule module) {
            // checkNotNull throws NullPointerException here on a null argument, so a null can
            // reach build() only if the setter was never called.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder fullscreenComponent(FullscreenComponent fullscreenComponent) {
            this.fullscreenComponent = Preconditions.checkNotNull(fullscreenComponent);
            return this;
        }

        public AppComponent build() {
            // checkBuilderRequirement throws IllegalStateException for a field still null. The
            // module is checked first, so when both are missing the message names AppModule.
            Preconditions.checkBuilderRequirement(module, AppModule.class);
            Preconditions.checkBuilderRequirement(fullscreenComponent, FullscreenComponent.class);
            // Every build() makes a separate AppComponentImpl with its own set of cached
            // providers, so two components never share those objects.
            return new AppComponentImpl(module, fullscreenComponent);
        }
    }

    /**
     * Implements every AppComponent accessor and inject method over the module and parent given to
     * the constructor. The final Provider fields are the only state the component keeps.
     */
    public static final class AppComponentImpl implements AppComponent {
        public final AppModule module;
        public final FullscreenComponent parent;
        /**
         * Each of these providers is created in the constructor but builds nothing until its first
         * get(). The lambdas call other accessors only at that moment, so the order of assignments
         * below does not matter.
         */
        public final Provider<ConfigRepository> configRepositoryProvider;
        public final Provider<LevelNameFormatter> levelNameFormatterProvider;
        public final Provider<OrderChecker> orderCheckerProvider;
        public final Provider<TextsLoader> textsLoaderProvider;
        public final Provider<OrdersPresenter> ordersPresenterProvider;
        public final Provider<FavouriteOrderPresenter> favouriteOrderPresenterProvider;
        public final Provider<GooglePayGateway> googlePayGatewayProvider;
        public final Provider<NotificationChannels> notificationChannelsProvider;
        public final Provider<MarketingNotificationManager> marketingNotificationManagerProvider;
        public final Provider<OrderStatusPromotionStore> orderStatusPromotionStoreProvider;
        public final Provider<MessageCenter> messageCenterProvider;
        public final Provider<GiftCardController> giftCardControllerProvider;

        public AppComponentImpl(AppModule module, FullscreenComponent parent) {
            this.module = module;
            this.parent = parent;
            // Worked case: the first configRepository() call runs GatewayFactory.newInstance with
            // the parent's cache, session and bus. The second and every later call return that
            // same object.
            configRepositoryProvider = single(() -> GatewayFactory.newInstance(userInformationCache(), sessionContext(), eventBus()));
            levelNameFormatterProvider = single(() -> PriceFormatterFactory.providePriceFormatter(module, context()));
            orderCheckerProvider = single(() -> SessionBinder.provideSessionKey(module, sessionContext()));
            textsLoaderProvider = single(() -> OrderItemFactory.provideOrderItems(module, mainApi(), regionProvider()));
            // The orders and favourite-order providers read the parent's cache and session only on
            // first use. The cached objects keep what they were built with, even if the parent
            // later returns something else.
            ordersPresenterProvider = single(() -> OrdersPresenterFactory.newInstance(userInformationCache(), sessionContext()));
            favouriteOrderPresenterProvider = single(() -> FavouriteOrderPresenterFactory.newInstance(userInformationCache(), sessionContext(), busyTracker(), analyticsEventSink()));
            // The parent's appConfig() is null-checked inside the lambda, so a null config fails
            // on the first googlePayGateway() call rather than when the component is built.
            googlePayGatewayProvider = single(() -> PriceFactory.providePrice(module, context(), Preconditions.checkNotNullFromComponent(parent.appConfig()), restaurantRepository()));
            notificationChannelsProvider = single(() -> new NotificationChannels(applicationContext()));
            marketingNotificationManagerProvider = single(() -> new MarketingNotificationManager(userInformationCache(), sharedPrefs(), applicationContext()));
            // The promotion store is cached here, while sharedPrefs() itself is re-read from the
            // parent on each call. The store is built with the SharedPrefs returned on its first
            // use.
            orderStatusPromotionStoreProvider = single(() -> new OrderStatusPromotionStore(sharedPrefs()));
            messageCenterProvider = single(() -> MessageCenterCreator.newInstance(userInformationCache(), busyTracker(), sharedPrefs(), regionProvider(), applicationContext()));
            // The first get() also creates the Google Pay gateway if nothing has asked for it yet.
            // It builds a fresh layout option factory for this one controller, which every gift
            // card screen then receives.
            giftCardControllerProvider = single(() -> GiftCardScreenFactory.newInstance(sessionContext(), busyTracker(), screenProvider(), context(), googlePayGateway(),
                    giftCardLayoutOptionFactory()));
        }

        /**
         * DoubleCheck.provider makes get() run the lambda at most once per component, with locking
         * for concurrent first calls, and return the cached result afterwards.
         */
        public static <T> Provider<T> single(Provider<T> provider) {
            return DoubleCheck.provider(provider);
        }

        /**
         * The four members every controller takes: session, event bus, busy tracker and the
         * activity context.
         */
        public final <T extends BaseController> T injectController(T controller) {
            // The same object comes back with its concrete type, so callers can wrap a constructor
            // call and keep the result as a ProductListCategory, RestaurantListPresenter2 and so
            // on.
            ControllerInjector.injectSessionManager(controller, sessionContext());
            ControllerInjector.injectEventBus(controller, eventBus());
            ControllerInjector.injectNavigator(controller, busyTracker());
            ControllerInjector.injectContext(controller, context());
            return controller;
        }

        // Shared objects

        @Override
        public RegionProvider regionProvider() {
            // Parent-backed accessors like this one call the parent on every use.
            // checkNotNullFromComponent throws NullPointerException if the parent returns null, so
            // a missing dependency fails at the first screen that needs it.
            return Preconditions.checkNotNullFromComponent(parent.regionProvider());
        }

        @Override
        public AppReviewPrompt appReviewPrompt() {
            // Not cached: every call builds a new AppReviewPrompt, though the configRepository it
            // receives is the shared lazy one.
            return new AppReviewPrompt(context(), sharedPrefs(), configRepository(), analyticsEventSink(), screenProvider());
        }

        @Override
        public LevelNameFormatter levelNameFormatter() {
            return levelNameFormatterProvider.get();
        }

        @Override
        public FavouriteOrderPresenter favouriteOrderPresenter() {
            // Backed by a lazy provider, so the order list and favourite-order screens all receive
            // one presenter per component.
            return favouriteOrderPresenterProvider.get();
        }

        @Override
        public EventLogger eventLogger() {
            // Unscoped: every call goes back to CardRepositoryFactory and null-checks the parent's
            // productLookup again.
            return CardRepositoryFactory.provideCardRepository(module, context(),
                    Preconditions.checkNotNullFromComponent(parent.productLookup()), restaurantRepository());
        }

        @Override
        public OrdersPresenter ordersPresenter() {
            return ordersPresenterProvider.get();
        }

        @Override
        public BusyTracker busyTracker() {
            return Preconditions.checkNotNullFromComponent(parent.busyTracker());
        }

        @Override
        public ProductImageLoader productImageLoader() {
            return Preconditions.checkNotNullFromComponent(parent.productImageLoader());
        }

        @Override
        public UserInformationCache userInformationCache() {
            return Preconditions.checkNotNullFromComponent(parent.userInformationCache());
        }

        @Override
        public SessionContext sessionContext() {
            return Preconditions.checkNotNullFromComponent(parent.sessionContext());
        }

        @Override
        public AnalyticsEventSink analyticsEventSink() {
            return Preconditions.checkNotNullFromComponent(parent.analyticsEventSink());
        }

        @Override
        public ConfigRepository configRepository() {
            return configRepositoryProvider.get();
        }

        @Override
        public RestaurantRepository restaurantRepository() {
            return Preconditions.checkNotNullFromComponent(parent.restaurantRepository());
        }

        @Override
        public MainApi mainApi() {
            return Preconditions.checkNotNullFromComponent(parent.mainApi());
        }

        @Override
        public CouponManager couponManager() {
            return Preconditions.checkNotNullFromComponent(parent.couponManager());
        }

        @Override
        public SharedPrefs sharedPrefs() {
            return Preconditions.checkNotNullFromComponent(parent.sharedPrefs());
        }

        @Override
        public EventBus eventBus() {
            return Preconditions.checkNotNullFromComponent(parent.eventBus());
        }

        @Override
        public Context applicationContext() {
            return Preconditions.checkNotNullFromComponent(parent.context());
        }

        @Override
        public ScreenProvider screenProvider() {
            // Read from the module on every call rather than cached. context() below works the
            // same way, so methods that need one value for several objects store it in a local
            // first.
            return SourceProviderFactory.provideSource(module);
        }

        @Override
        public Context context() {
            return ContextFactory.provideContext(module);
        }

        @Override
        public ProductCatalog productCatalog() {
            return Preconditions.checkNotNullFromComponent(parent.productCatalog());
        }

        @Override
        public ProductImageSource productImageSource() {
            return Preconditions.checkNotNullFromComponent(parent.productImageSource());
        }

        @Override
        public ProductMenuSource productMenuSource() {
            return Preconditions.checkNotNullFromComponent(parent.productMenuSource());
        }

        @Override
        public GooglePayGateway googlePayGateway() {
            return googlePayGatewayProvider.get();
        }

        @Override
        public NotificationPresenter notificationPresenter() {
            // Each call makes a new NotificationPresenter from the cached promotion store and
            // notification channels, so all such presenters share those two objects.
            return NotificationPresenterFactory.provideNotificationPresenter(orderStatusPromotionStoreProvider.get(),
                    Preconditions.checkNotNullFromComponent(parent.pushTokenRegistrar()), analyticsEventSink(), notificationChannelsProvider.get());
        }

        public LocationHolder locationHolder() {
            // Fetched from the module each time. injectRestaurantMapScreen calls this twice, once
            // for the presenter and once for the fragment.
            return TimeSourceFactory.provideTimeSource(module);
        }

        public GiftCardLayoutOptionFactory giftCardLayoutOptionFactory() {
            // Each call builds a new GiftCardModelFactory from context() before handing it to the
            // module's provider.
            return fi.valrano.app.di2.GiftCardFactory.provideGiftCard(module, GiftCardModelFactory.newInstance(context()));
        }

        public MapsNavigator mapsNavigator() {
            // A new MapsNavigator per call. Only the restaurant map screen uses it.
            return new MapsNavigator(context());
        }

        // Activity

        @Override
        public void injectMainActivity(MainActivity activity) {
            // Sets the activity's members one by one with no dependency between them. The
            // notification channels are the cached instance, also given to the user settings and
            // notification selection screens.
            EventBusActivityInjector.injectEventBus(activity, eventBus());
            MainActivityInjector.setAnalytics(activity, analyticsEventSink());
            MainActivityInjector.setSessionManager(activity, busyTracker());
            MainActivityInjector.setAppSettings(activity, configRepository());
            MainActivityInjector.setNetworkState(activity, productImageLoader());
            MainActivityInjector.setNotificationItem(activity, notificationChannelsProvider.get());
            MainActivityInjector.setErrorReporter(activity, sharedPrefs());
            MainActivityInjector.setLocationProvider(activity, regionProvider());
            // A new WindowMetricsTracker is built for each injection. The parent's windowLayout is
            // null-checked at this point.
            MainActivityInjector.setThemeProvider(activity, new WindowMetricsTracker(context(),
                    Preconditions.checkNotNullFromComponent(parent.windowLayout()), analyticsEventSink()));
            MainActivityInjector.setMenuRepository(activity, restaurantRepository());
            MainActivityInjector.setSessionStore(activity, sessionContext());
            MainActivityInjector.setImageLoader(activity, Preconditions.checkNotNullFromComponent(parent.appVersionChecker()));
        }

        // Menu and restaurants

        @Override
        public void injectHomeScreen(ProductCategoryListFragment holder) {
            // The presenter gets the four controller members and then its preferences. Only after
            // both does the fragment receive it, so it never sees a half-set presenter.
            ProductListCategory presenter = injectController(new ProductListCategory(
                    Preconditions.checkNotNullFromComponent(parent.productRepository()), screenProvider(), restaurantRepository(),
                    Preconditions.checkNotNullFromComponent(parent.defaultRestaurantManager()), sessionContext()));
            ProductListInjector.bindPreferences(presenter, sharedPrefs());
            ProductCategoryListInjector.injectPresenter(holder, presenter);
            // The tracker slot is filled with the parent's product image loader, the same object
            // every image-showing screen receives.
            ProductCategoryListInjector.injectTracker(holder, productImageLoader());
        }

        @Override
        public void injectTicketScreen(ProductListFragment fragment) {
            // The controller is built, given the controller members and handed to the fragment in
            // one nested expression. The fragment then gets the image loader.
            fi.valrano.app.screens.ViewInjector.injectController(fragment, injectController(CampaignPresenterFactory.newInstance(
                    Preconditions.checkNotNullFromComponent(parent.productRepository()), screenProvider(),
                    Preconditions.checkNotNullFromComponent(parent.defaultRestaurantManager()))));
            fi.valrano.app.screens.ViewInjector.injectImageRepository(fragment, productImageLoader());
        }

        @Override
        public void injectCheckoutScreen(ProductDetailsFragment controller) {
            // As on the other menu screens, the controller is fully injected before the fragment's
            // injector receives it.
            fi.valrano.app.screens.PresenterInjector.injectController(controller, injectController(new ProductDetails(screenProvider(),
                    Preconditions.checkNotNullFromComponent(parent.productRepository()),
                    Preconditions.checkNotNullFromComponent(parent.defaultRestaurantManager()), regionProvider())));
            fi.valrano.app.screens.PresenterInjector.injectImageRepository(controller, productImageLoader());
        }

        @Override
        public void injectPaymentMethodScreen(CampaignFragment activity) {
            // regionProvider() goes into this controller twice: once as a constructor argument,
            // and again through injectProductSource after the controller members are set.
            CampaignsController controller = injectController(CampaignsControllerFactory.newInstance(screenProvider(), mainApi(),
                    productImageSource(), regionProvider()));
            CampaignSourceInjector.injectProductSource(controller, regionProvider());
            // This screen takes its members as plain field writes rather than through an injector
            // class.
            activity.controller = controller;
            activity.imageLoader = productImageLoader();
        }

        @Override
        public void injectLocationScreen(RestaurantListFragment delegate) {
            RestaurantListFragmentInjector.setAnalytics(delegate, analyticsEventSink());
            // Analytics reach the fragment first. The view model is then built, injected and set
            // in one nested call.
            RestaurantListFragmentInjector.setViewModel(delegate, injectController(RestaurantListFactory.newInstance(screenProvider(),
                    Preconditions.checkNotNullFromComponent(parent.restaurantListManager()), locationHolder(), analyticsEventSink())));
        }

        @Override
        public void injectStoreScreen(SelectRestaurantFragment component) {
            component.tracker = analyticsEventSink();
            // Built without controller members at first so the availability loader can be
            // attached. injectController runs last, just before the fragment's field is set.
            RestaurantListPresenter2 presenter = new RestaurantListPresenter2(screenProvider(),
                    Preconditions.checkNotNullFromComponent(parent.restaurantListManager()), locationHolder(), regionProvider(), analyticsEventSink());
            // Each injection creates its own loader and sets its config before the presenter
            // receives it.
            fi.valrano.app.busy2.ProductAvailabilityLoader availabilityLoader = fi.valrano.app.busy2.CoreModule.create();
            fi.valrano.app.busy2.SessionInjector.setConfig(availabilityLoader, userInformationCache());
            fi.valrano.app.restaurantlist2.RestaurantListPresenterMembersInjector.injectAvailabilityCallback(presenter, availabilityLoader);
            component.viewModel = injectController(presenter);
        }

        @Override
        public void injectRestaurantMapScreen(RestaurantDetailsMapFragment fragment) {
            // The presenter reaches the fragment through setFilterSettings, alongside a separately
            // fetched locationHolder() and the region provider.
            RestaurantDetailsPresenter presenter = injectController(RestaurantDetailsFactory.create(restaurantRepository(),
                    screenProvider(), locationHolder(), mapsNavigator()));
            RestaurantDetailsInjector.setNavigator(presenter, analyticsEventSink());
            RestaurantListViewModelInjector.setFilterSettings(fragment, presenter);
            RestaurantListViewModelInjector.setFilterState(fragment, locationHolder());
            RestaurantListViewModelInjector.setLocationProvider(fragment, regionProvider());
        }

        // Dashboard and promotions

        /** The banner's members injection: restore(SharedPrefs) loads its dismissal and show count. */
        private <B extends DismissibleBanner> B restoreBanner(B banner) {
            // Returns the same banner so each factory call can be wrapped inline in the banner
            // list below.
            DismissibleBannerRestorer.restore(banner, sharedPrefs());
            return banner;
        }

        @Override
        public void injectMenuItemScreen(DashboardFragment controller) {
            // Reading context, bus, screen provider and session once means every dashboard item
            // built below shares these instances, even though context() and screenProvider() go
            // back to the module on each call.
            Context context = context();
            EventBus bus = eventBus();
            ScreenProvider screen = screenProvider();
            SessionContext session = sessionContext();
            CampaignsDashboardItem campaigns = CampaignsDashboardItemFactory.create(context, bus, mainApi());
            // The campaigns item gets its region selection after creation, then goes to the
            // dashboard factory as an argument below.
            CampaignsDashboardItemInjector.injectRegionSelection(campaigns, regionProvider());
            // Ten banners are passed in this fixed order after the bus. Only the six wrapped in
            // restoreBanner load saved state from SharedPrefs; the unreachable-network, orders,
            // region and NetworkBanner ones do not. Both orderCheckerProvider.get() calls return
            // the same cached object.
            BannerDashboardItem banners = injectController(BannerDashboardItemFactory.create(bus,
                    NetworkUnreachableBannerFactory.create(bus, context),
                    OrdersBannerFactory.create(context, screen, ordersPresenter()),
                    new RegionBanner(StorageProvider.provideStorage(module, context), regionProvider(), context, bus, screen, sharedPrefs()),
                    restoreBanner(InstallCouponBannerFactory.create(context, couponManager(), session, screen)),
                    restoreBanner(RegisterBannerFactory.create(context, screen, analyticsEventSink(), session)),
                    restoreBanner(LowOnCouponsBannerFactory.create(context, screen, analyticsEventSink(), session, couponManager())),
                    restoreBanner(PrepaidCouponBannerFactory.create(context, screen, session, orderCheckerProvider.get(), couponManager())),
                    restoreBanner(AddPaymentMethodBannerFactory.create(context, screen, session, orderCheckerProvider.get())),
                    restoreBanner(OfferBannerFactory.create(context, session, googlePayGateway(), screen)),
                    new NetworkBanner(new HybridRequestSender(userInformationCache()))));
            // The dashboard receives the campaigns and banner items built above plus newly made
            // club, restaurant, coupon and gift card items. appReviewPrompt() builds a new prompt
            // for this dashboard alone.
            DashboardController dashboard = injectController(HomeDashboardFactory.create(context, screen,
                    new MessageCenterViewModel2(context),
                    ClubInfoDashboardItemFactory.create(context, bus, session, levelNameFormatter()),
                    RestaurantsDashboardItemFactory.newInstance(context, bus, Preconditions.checkNotNullFromComponent(parent.restaurantListManager())),
                    CouponsDashboardItemFactory.create(couponManager(), session, context, bus),
                    campaigns, banners, analyticsEventSink(), configRepository(), marketingNotificationManagerProvider.get(),
                    sharedPrefs(), appReviewPrompt(),
                    new GiftCardDashboardItem(context, regionProvider(), configRepository(), bus),
                    new HesekauppaDashboardItem(context, bus, regionProvider(), configRepository())));
            // The fragment gets the fully injected dashboard controller, then a locationHolder
            // read from the module.
            ServiceInjector.injectController(controller, dashboard);
            ServiceInjector.injectLocationHolder(controller, locationHolder());
        }

        @Override
        public void injectPaymentScreen(MarketingNotificationPromotionFragment activity) {
            // Plain members injection. The marketing manager is the cached instance shared with
            // the dashboard, user settings and notification selection screens.
            PaymentInjector.injectAnalyticsTracker(activity, analyticsEventSink());
            PaymentInjector.injectBusyMonitor(activity, busyTracker());
            PaymentInjector.injectImageRepository(activity, productImageLoader());
            PaymentInjector.injectMarketingNotificationService(activity, marketingNotificationManagerProvider.get());
            PaymentInjector.injectPromotionRepository(activity, screenProvider());
            PaymentInjector.injectAppExecutors(activity, sharedPrefs());
        }

        @Override
        public void injectPinScreen(OrderStatusNotificationPromotionDialog builder) {
            // The promotion store is the cached one, so this dialog, notificationPresenter() and
            // the user settings presenter all use a single store object.
            ListenerInjector.injectPromotionService(builder, orderStatusPromotionStoreProvider.get());
            ListenerInjector.injectAnalyticsTracker(builder, analyticsEventSink());
        }

        @Override
        public void injectOfferScreen(MarketingDeepLinkHandler builder) {
            // The deep link handler receives the parent's main API, the module context and
            // analytics, each fetched at injection time.
            MarketingHandlerInjector.setOrderRepository(builder, mainApi());
            MarketingHandlerInjector.setContext(builder, context());
            MarketingHandlerInjector.setAnalytics(builder, analyticsEventSink());
        }

        @Override
        public void injectFeedbackScreen(OrdersDeepLinkHandler injector) {
            // The orders deep link handler needs only analytics.
            OrdersHandlerInjector.setAnalytics(injector, analyticsEventSink());
        }

        // Coupons and the spinner

        @Override
        public void injectCouponListScreen(CouponListFragment fragment) {
            // The spinner presenter is built and passed through injectController first, as the
            // innermost argument. ControllerFactoryC's result then goes through it too, so both
            // controllers carry the four shared members.
            SettingsInjector.injectController(fragment, injectController(ControllerFactoryC.newInstance(screenProvider(),
                    couponManager(), orderCheckerProvider.get(), injectController(fi.valrano.app.spinner.PresenterFactory.create(
                            screenProvider(), sharedPrefs(), analyticsEventSink(), userInformationCache(), mainApi(), regionProvider(), context())))));
            SettingsInjector.injectImageRepository(fragment, productImageLoader());
            // The screen provider fills the tracking helper slot, and the fragment also gets the
            // session directly.
            SettingsInjector.injectTrackingHelper(fragment, screenProvider());
            SettingsInjector.injectSessionManager(fragment, sessionContext());
        }

        @Override
        public void injectMenuScreen(CouponDetailsFragment factory) {
            // The controller is injected before the fragment receives it, then the image loader
            // follows.
            NavigationInjector.injectController(factory, injectController(ControllerFactoryA.newInstance(screenProvider(),
                    couponManager(), userInformationCache(), analyticsEventSink())));
            NavigationInjector.injectImageRepository(factory, productImageLoader());
        }

        @Override
        public void injectOrderScreen(CouponTermsDialogFragment controller) {
            // The coupon terms view model takes the cached texts loader, the same object the
            // settings screen receives.
            CouponTermsInjector.setBinding(controller, injectController(CouponViewModelFactory.create(couponManager(),
                    textsLoaderProvider.get())));
        }

        @Override
        public void injectReceiptScreen(CouponLoaderFragment fragment) {
            // Built from the parent's coupon manager and the screen provider, then given the
            // controller members before the fragment receives it.
            ModelInjector.injectController(fragment, injectController(fi.valrano.app.screens.SessionFactory.provideSession(
                    couponManager(), screenProvider())));
        }

        @Override
        public void injectOrderHistory(SingleCouponFragment fragment) {
            // Each coupon screen here gets a new presenter with the four members, plus the
            // parent's image loader.
            CheckoutInjector.injectController(fragment, injectController(new CouponSinglePresenter(screenProvider())));
            CheckoutInjector.injectImageRepository(fragment, productImageLoader());
        }

        @Override
        public void injectOnboardingScreen(CouponPrizeSelectFragment fragment) {
            DetailInjector.injectController(fragment, injectController(new CouponSelectPrizePresenter(userInformationCache(),
                    screenProvider(), analyticsEventSink())));
            DetailInjector.injectImageRepository(fragment, productImageLoader());
        }

        // Orders and favourites

        @Override
        public void injectRegistrationScreen(OrderListFragment fragment) {
            // The list presenter takes the cached orders presenter, so order data loaded once is
            // available to every order list in this component.
            OrderListInjector.setPresenter(fragment, injectController(ClubIdentifierControllerFactoryB.newInstance(
                    screenProvider(), userInformationCache(), ordersPresenter(), restaurantRepository())));
            // The navigator slot is filled with eventLogger(), which is built anew for each
            // injection.
            OrderListInjector.setNavigator(fragment, eventLogger());
        }

        @Override
        public void injectFavouriteOrderListFragment(FavouriteOrderListFragment presenter) {
            // Both favourite-order screens share the cached FavouriteOrderPresenter, while each
            // gets its own controller.
            ActivityFragmentInjector.injectViewModel(presenter, injectController(new FavouriteOrderListController(
                    screenProvider(), favouriteOrderPresenter())));
        }

        @Override
        public void injectBasketScreen(CreateFavouriteOrderDialog builder) {
            CreateFavouriteOrderDialogInjector.injectPresenter(builder, injectController(new CreateFavouriteOrderPresenter(
                    screenProvider(), favouriteOrderPresenter())));
        }

        @Override
        public void injectLoyaltyScreen(ConfirmationFragment controller) {
            // Each confirm factory receives method references rather than values, so the accessors
            // run only when the factory asks for them. get() is called straight away, so they are
            // all resolved during this injection.
            fi.valrano.app.purchase.confirm.ViewInjector.injectController(controller, injectController(
                    fi.valrano.app.purchase.confirm.ComponentFactory.create(
                            OrderPresenterProvider.create(OrderFactory.create(this::userInformationCache, this::sessionContext)).get(),
                            GiftCardPresenterProvider.create(fi.valrano.app.purchase.confirm.GiftCardFactory.create(this::sessionContext,
                                    this::giftCardLayoutOptionFactory)).get(),
                            PaymentCardPresenterProvider.create(PaymentCardFactory.create(this::sessionContext, this::eventBus)).get(),
                            screenProvider())));
        }

        // Account and club

        @Override
        public void injectClubIdentifierFragment(ClubIdentifierFragment fragment) {
            // The parent's offlineStateManager is null-checked while this controller is built, so
            // a missing one fails on opening this screen.
            ClubIdentifierInjector.injectPresenter(fragment, injectController(ClubIdentifierControllerFactory.newInstance(
                    screenProvider(), levelNameFormatter(), analyticsEventSink(), eventBus(),
                    Preconditions.checkNotNullFromComponent(parent.offlineStateManager()))));
        }

        @Override
        public void injectAccountScreen(ClubInfoFragment delegate) {
            ClubInfoMembersInjector.injectController(delegate, injectController(ClubInfoPresenterFactory.create(
                    screenProvider(), levelNameFormatter())));
            // The fragment gets the session directly as well as through the controller's shared
            // members.
            ClubInfoMembersInjector.injectSessionManager(delegate, sessionContext());
        }

        @Override
        public void injectLoginScreen(ClubEventsFragment factory) {
            ClubEventsMembersInjector.injectController(factory, injectController(ClubEventsPresenterFactory.create(screenProvider())));
        }

        @Override
        public void injectCouponScreen(PhoneNumberFragment injector) {
            // The phone number screens take their controller as a direct field write, after the
            // controller members are set.
            injector.controller = injectController(StartChangePhoneNumberFactory.create(screenProvider(), regionProvider()));
        }

        @Override
        public void injectCouponDetailScreen(ConfirmChangePhoneNumberFragment activity) {
            activity.controller = injectController(ConfirmChangePhoneNumberFactory.create(screenProvider()));
        }

        @Override
        public void injectAllergenScreen(UserInfoFragment screen) {
            PairInjector.injectNavigatorProvider(screen, screenProvider());
            PairInjector.injectUserInfoController(screen, injectController(UserInfoPresenterFactoryModule.create(screenProvider(),
                    regionProvider(), Preconditions.checkNotNullFromComponent(parent.catalogRepository()), levelNameFormatter())));
        }

        @Override
        public void injectRewardScreen(UserSettingsFragment fragment) {
            // The presenter comes from a no-argument factory. Five members injectors fill it
            // before injectController adds the shared four, and the fragment receives it last.
            UserSettingsPresenter presenter = UserSettingsPresenterFactory.create();
            UserSettingsMembers.injectSettingsNavigator(presenter, analyticsEventSink());
            UserSettingsMembers.injectSettingsPreferences(presenter, marketingNotificationManagerProvider.get());
            UserSettingsMembers.injectNotificationsManager(presenter, notificationChannelsProvider.get());
            UserSettingsMembers.injectNotificationsStatus(presenter, orderStatusPromotionStoreProvider.get());
            UserSettingsMembers.injectSettingsRouter(presenter, regionProvider());
            UserSettingsInjector.injectPresenter(fragment, injectController(presenter));
        }

        @Override
        public void injectSurveyScreen(PaymentCardNameDialog controller) {
            // Only the screen provider feeds this controller; the four shared members are added
            // before the dialog receives it.
            PaymentCardNameDialogInjector.injectPresenter(controller, injectController(
                    PaymentCardNameControllerFactory.newInstance(screenProvider())));
        }

        @Override
        public void injectCheckInScreen(AddPaymentCardFragment2 manager) {
            // A new AddPaymentCardFragment instance serves as the view model. The parent's
            // appConfig is null-checked while building it.
            AddPaymentCardFragmentInjector.injectViewModel(manager, injectController(new AddPaymentCardFragment(screenProvider(),
                    analyticsEventSink(), Preconditions.checkNotNullFromComponent(parent.appConfig()))));
        }

        @Override
        public void injectOrderStatusScreen(ListPaymentMethodsFragment delegate) {
            // The payment methods view model takes the cached order checker and Google Pay
            // gateway, the same objects the dashboard banners use.
            delegate.viewModel = injectController(new ListPaymentCardsPresenter(screenProvider(), analyticsEventSink(),
                    orderCheckerProvider.get(), googlePayGateway()));
        }

        // Settings and messages

        @Override
        public void inject(SettingsFragment head) {
            // Settings fields are assigned directly. The view model factory is new per injection
            // but wraps the shared configRepository.
            head.analyticsTracker = sharedPrefs();
            head.regionLinksService = Preconditions.checkNotNullFromComponent(parent.productLookup());
            head.sessionSettings = Preconditions.checkNotNullFromComponent(parent.pushTokenRegistrar());
            head.miscTextsRepository = textsLoaderProvider.get();
            head.sessionManager = sessionContext();
            head.viewModelFactory = new SettingsViewModel.SettingsViewModelFactory(sessionContext(), configRepository(), regionProvider(), eventBus());
        }

        @Override
        public void inject(LanguageSelectionFragment injector) {
            // The controller must be stored before the next line, which reads injector.controller
            // to attach the locale manager. Swapping the two would hand the language service to an
            // unset field.
            injector.controller = injectController(new LanguageSelectionController());
            RouterMembersInjector.injectLanguageService(injector.controller, Preconditions.checkNotNullFromComponent(parent.localeManager()));
            injector.navigatorProvider = screenProvider();
        }

        @Override
        public void inject(LicenseFragment injector) {
            // The license controller has no constructor arguments; injectController supplies
            // everything it gets.
            injector.controller = injectController(new LicenseController());
        }

        @Override
        public void inject(LicensesMenuFragment activity) {
            activity.controller = injectController(new LicensesViewModel(screenProvider()));
        }

        @Override
        public void inject(RegionSelectionFragment delegate) {
            // The region selection view model gets the region provider and busy tracker both
            // through its constructor and, for the tracker, again as a controller member.
            delegate.m_controller = injectController(new RegionSelectionViewModel(screenProvider(), regionProvider(), busyTracker()));
        }

        @Override
        public void injectArticleScreen(MessagingOptionsFragment component) {
            // Built from the screen provider alone, then given the controller members before the
            // fragment receives it.
            ItemInjector.injectController(component, injectController(MessagingOptionsScreenFactory.create(screenProvider())));
        }

        @Override
        public void injectNotificationsSelectionScreen(NotificationsSelectionFragment fragment) {
            // Uses the cached notification channels and marketing manager, so this screen and user
            // settings hold the same two objects.
            ScreenInjector.injectController(fragment, injectController(NotificationsPresenterFactory.create(screenProvider(),
                    analyticsEventSink(), notificationChannelsProvider.get(), marketingNotificationManagerProvider.get())));
        }

        @Override
        public void injectMessageCenter(MessageCenterFragment2 activity) {
            MessageCenterInjector.injectAnalytics(activity, analyticsEventSink());
            // The message center comes from the lazy provider. The first message screen creates
            // it, and later injections in this component reuse it.
            MessageCenterInjector.injectController(activity, injectController(MessageCenterProvider.create(messageCenterProvider.get(),
                    analyticsEventSink(), configRepository(), screenProvider())));
            MessageCenterInjector.injectDeviceIdStorage(activity, Preconditions.checkNotNullFromComponent(parent.deviceIdStore()));
            MessageCenterInjector.injectNavigatorProvider(activity, screenProvider());
            // The session helper slot is filled with the parent's SharedPrefs, read at injection
            // time.
            MessageCenterInjector.injectSessionHelper(activity, sharedPrefs());
        }

        // Gift cards

        @Override
        public void injectProfileScreen(GiftCardsFragment builder) {
            // Every gift card screen below receives the one cached GiftCardController, so they
            // share it for the life of this component.
            GiftCardViewModelInjector.injectController(builder, injectController(GiftCardViewModelFactory.newInstance(screenProvider(),
                    giftCardControllerProvider.get(), configRepository())));
            // Each gift card screen also gets the parent's event bus directly, separate from the
            // bus given to its controller.
            GiftCardViewModelInjector.injectEventBus(builder, eventBus());
        }

        @Override
        public void injectSettingsScreen(GiftCardDetailsFragment controller) {
            GiftCardListInjector.injectController(controller, injectController(GiftCardListFactory.newInstance(screenProvider(),
                    giftCardControllerProvider.get())));
            GiftCardListInjector.injectEventBus(controller, eventBus());
        }

        @Override
        public void injectTermsScreen(GiftCardLoaderFragment activity) {
            // The loader screen's controller wraps the shared gift card controller and is stored
            // by direct field write.
            activity.controller = injectController(fi.valrano.app.giftcards2.GiftCardFactory.newInstance(
                    giftCardControllerProvider.get(), screenProvider()));
        }

        @Override
        public void injectGiftCardScreen(BuyGiftCardFragment2 component) {
            // Besides the shared controller, this screen gets the cached gateway and a gift card
            // layout option factory built fresh for this call.
            GiftCardDetailsInjector.injectController(component, injectController(GiftCardDetailsFactory.newInstance(googlePayGateway(),
                    screenProvider(), giftCardControllerProvider.get(), analyticsEventSink(), sharedPrefs(), giftCardLayoutOptionFactory())));
            GiftCardDetailsInjector.injectEventBus(component, eventBus());
        }

        @Override
        public void injectNotificationScreen(CropImageFragment presenter) {
            // Only screenProvider() feeds this presenter. It still receives the four controller
            // members before the fragment gets it.
            fi.valrano.app.giftcards2.PresenterInjector.injectController(presenter, injectController(
                    fi.valrano.app.giftcards2.PresenterFactory.newInstance(screenProvider())));
        }
    }
}
