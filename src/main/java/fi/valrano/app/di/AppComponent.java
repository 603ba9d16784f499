/*
 * Declares a dependency-injection component for the main app screens. Its inject methods fill in a
 * fragment, dialog, deep-link handler or MainActivity, and its accessors hand out shared services
 * such as repositories, presenters, analytics, the event bus and Context. Many accessors have the
 * same return types as those on FullscreenComponent and ApplicationDependencies. Callers reach an
 * instance through the nested ComponentProvider, and the interface requires no order of calls.
 */
package fi.valrano.app.di;

import android.content.Context;

import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.busy2.BusyTracker;
import fi.valrano.app.busy2.ConfigRepository;
import fi.valrano.app.busy2.EventLogger;
import fi.valrano.app.busy2.RegionProvider;
import fi.valrano.app.cards.AddPaymentCardFragment2;
import fi.valrano.app.cards.ListPaymentMethodsFragment;
import fi.valrano.app.clubs.ClubEventsFragment;
import fi.valrano.app.clubs.ClubInfoFragment;
import fi.valrano.app.purchase.confirm.ConfirmationFragment;
import fi.valrano.app.deeplink2.MarketingDeepLinkHandler;
import fi.valrano.app.deeplink2.OrdersDeepLinkHandler;
import fi.valrano.app.favourite2.CreateFavouriteOrderDialog;
import fi.valrano.app.feature.gift_cards.BuyGiftCardFragment2;
import fi.valrano.app.giftcards2.CropImageFragment;
import fi.valrano.app.giftcards2.GiftCardDetailsFragment;
import fi.valrano.app.giftcards2.GiftCardLoaderFragment;
import fi.valrano.app.giftcards2.GiftCardsFragment;
import fi.valrano.app.image.FavouriteOrderPresenter;
import fi.valrano.app.image.OrdersPresenter;
import fi.valrano.app.image.ProductCatalog;
import fi.valrano.app.image.ProductImageLoader;
import fi.valrano.app.image.ProductImageSource;
import fi.valrano.app.image.ProductMenuSource;
import fi.valrano.app.messagecenter.MessageCenterFragment2;
import fi.valrano.app.mockpay.GooglePayGateway;
import fi.valrano.app.navigation.MainApi;
import fi.valrano.app.network.UserInformationCache;
import fi.valrano.app.notifications.MessagingOptionsFragment;
import fi.valrano.app.notifications.NotificationsSelectionFragment;
import fi.valrano.app.notifications.UserInfoFragment;
import fi.valrano.app.notifications.UserSettingsFragment;
import fi.valrano.app.phonechange.ConfirmChangePhoneNumberFragment;
import fi.valrano.app.phonechange.PhoneNumberFragment;
import fi.valrano.app.products.CampaignFragment;
import fi.valrano.app.restaurant.CouponManager;
import fi.valrano.app.restaurant.LevelNameFormatter;
import fi.valrano.app.restaurant.RestaurantRepository;
import fi.valrano.app.restaurantdetails.RestaurantDetailsMapFragment;
import fi.valrano.app.restaurantdetails.RestaurantListFragment;
import fi.valrano.app.restaurantdetails.SelectRestaurantFragment;
import fi.valrano.app.review.AppReviewPrompt;
import fi.valrano.app.screens.CouponDetailsFragment;
import fi.valrano.app.screens.CouponListFragment;
import fi.valrano.app.screens.CouponLoaderFragment;
import fi.valrano.app.screens.CouponPrizeSelectFragment;
import fi.valrano.app.screens.CouponTermsDialogFragment;
import fi.valrano.app.screens.DashboardFragment;
import fi.valrano.app.screens.FavouriteOrderListFragment;
import fi.valrano.app.screens.MarketingNotificationPromotionFragment;
import fi.valrano.app.screens.NotificationPresenter;
import fi.valrano.app.screens.OrderListFragment;
import fi.valrano.app.screens.OrderStatusNotificationPromotionDialog;
import fi.valrano.app.screens.PaymentCardNameDialog;
import fi.valrano.app.screens.ProductCategoryListFragment;
import fi.valrano.app.screens.ProductDetailsFragment;
import fi.valrano.app.screens.ProductListFragment;
import fi.valrano.app.screens.SingleCouponFragment;
import fi.valrano.app.session2.SessionContext;
import fi.valrano.app.settings2.LanguageSelectionFragment;
import fi.valrano.app.settings2.LicenseFragment;
import fi.valrano.app.settings2.LicensesMenuFragment;
import fi.valrano.app.settings2.RegionSelectionFragment;
import fi.valrano.app.settings2.SettingsFragment;
import fi.valrano.app.ui.activity.MainActivity;
import fi.valrano.app.ui.fragment.ClubIdentifierFragment;
import fi.valrano.app.util2.SharedPrefs;

/**
 * Most method names do not follow their parameter types: injectHomeScreen takes a
 * ProductCategoryListFragment and injectCouponScreen takes a PhoneNumberFragment. Choose the
 * method whose parameter type matches the object, because Java accepts no other class there.
 */
public interface AppComponent {

    /**
     * regionProvider(), screenProvider(), sharedPrefs(), analyticsEventSink(),
     * userInformationCache(), mainApi() and context() together supply all seven argument types
     * that PresenterFactory.create needs.
     */
    RegionProvider regionProvider();

    void injectMessageCenter(MessageCenterFragment2 activity);

    void injectHomeScreen(ProductCategoryListFragment holder);

    /**
     * This takes fi.valrano.app.purchase.confirm.ConfirmationFragment. PurchaseConfirmationComponent
     * injects a different class, fi.valrano.app.purchase.confirmation.ConfirmationFragment.
     */
    void injectLoyaltyScreen(ConfirmationFragment controller);

    void injectAccountScreen(ClubInfoFragment delegate);

    void injectOrderScreen(CouponTermsDialogFragment controller);

    AppReviewPrompt appReviewPrompt();

    void injectBasketScreen(CreateFavouriteOrderDialog builder);

    void injectProfileScreen(GiftCardsFragment builder);

    void injectLocationScreen(RestaurantListFragment delegate);

    void injectSettingsScreen(GiftCardDetailsFragment controller);

    void injectRegistrationScreen(OrderListFragment fragment);

    void injectPinScreen(OrderStatusNotificationPromotionDialog builder);

    void injectStoreScreen(SelectRestaurantFragment component);

    void injectPaymentScreen(MarketingNotificationPromotionFragment activity);

    void injectOfferScreen(MarketingDeepLinkHandler builder);

    void injectTermsScreen(GiftCardLoaderFragment activity);

    LevelNameFormatter levelNameFormatter();

    void injectTicketScreen(ProductListFragment fragment);

    void injectCouponScreen(PhoneNumberFragment injector);

    void injectCheckoutScreen(ProductDetailsFragment controller);

    /**
     * FavouriteOrderPresenter, OrdersPresenter and NotificationPresenter are handed out as
     * accessors rather than filled into fields, so callers fetch them directly.
     */
    FavouriteOrderPresenter favouriteOrderPresenter();

    EventLogger eventLogger();

    void injectFavouriteOrderListFragment(FavouriteOrderListFragment presenter);

    OrdersPresenter ordersPresenter();

    void injectFeedbackScreen(OrdersDeepLinkHandler injector);

    BusyTracker busyTracker();

    /**
     * The five inject overloads, for SettingsFragment, LanguageSelectionFragment, LicenseFragment,
     * LicensesMenuFragment and RegionSelectionFragment, are chosen by the argument's static type
     * at compile time. A reference typed only as a common supertype matches none of them.
     */
    void inject(SettingsFragment head);

    /**
     * productImageLoader(), productImageSource(), productCatalog() and productMenuSource() are
     * also declared on FullscreenComponent with the same return types, and productImageLoader() is
     * declared on ApplicationDependencies as well.
     */
    ProductImageLoader productImageLoader();

    void injectCouponDetailScreen(ConfirmChangePhoneNumberFragment activity);

    /**
     * Returns UserInformationCache, as userInformationCache() does in the other components.
     */
    UserInformationCache userInformationCache();

    void injectRewardScreen(UserSettingsFragment fragment);

    /**
     * Returns SessionContext, matching sessionContext() in FullscreenComponent and
     * ApplicationDependencies.
     */
    SessionContext sessionContext();

    void injectLoginScreen(ClubEventsFragment factory);

    AnalyticsEventSink analyticsEventSink();

    ConfigRepository configRepository();

    RestaurantRepository restaurantRepository();

    void inject(LanguageSelectionFragment injector);

    MainApi mainApi();

    void injectArticleScreen(MessagingOptionsFragment component);

    void injectMenuItemScreen(DashboardFragment controller);

    CouponManager couponManager();

    void injectMainActivity(MainActivity activity);

    SharedPrefs sharedPrefs();

    void injectMenuScreen(CouponDetailsFragment factory);

    /**
     * ApplicationComponent, ApplicationDependencies and FullscreenComponent declare the same
     * greenrobot EventBus accessor, so code holding any one of them can reach a bus.
     */
    org.greenrobot.eventbus.EventBus eventBus();

    void injectOnboardingScreen(CouponPrizeSelectFragment fragment);

    /**
     * applicationContext() and context() both return Context, and the interface does not say
     * whether they return the same object. Use whichever one the receiving code expects.
     */
    Context applicationContext();

    void inject(LicenseFragment injector);

    /**
     * Together with userInformationCache() and analyticsEventSink(), this covers every argument of
     * ServiceFactory.create, and ScreenProvider is the only argument ProviderFactory.create takes.
     */
    ScreenProvider screenProvider();

    void injectRestaurantMapScreen(RestaurantDetailsMapFragment fragment);

    Context context();

    void injectSurveyScreen(PaymentCardNameDialog controller);

    ProductCatalog productCatalog();

    void inject(LicensesMenuFragment activity);

    ProductImageSource productImageSource();

    void injectReceiptScreen(CouponLoaderFragment fragment);

    ProductMenuSource productMenuSource();

    void injectPaymentMethodScreen(CampaignFragment activity);

    /**
     * ApplicationDependencies also exposes this, and there NavigatorProvider forwards it into
     * ConfirmationPresenterFactory.
     */
    GooglePayGateway googlePayGateway();

    void injectClubIdentifierFragment(ClubIdentifierFragment fragment);

    void injectNotificationsSelectionScreen(NotificationsSelectionFragment fragment);

    void injectOrderHistory(SingleCouponFragment fragment);

    void injectNotificationScreen(CropImageFragment presenter);

    void inject(RegionSelectionFragment delegate);

    void injectCouponListScreen(CouponListFragment fragment);

    void injectCheckInScreen(AddPaymentCardFragment2 manager);

    void injectGiftCardScreen(BuyGiftCardFragment2 component);

    NotificationPresenter notificationPresenter();

    void injectOrderStatusScreen(ListPaymentMethodsFragment delegate);

    void injectAllergenScreen(UserInfoFragment screen);

    /**
     * The object that owns the component implements this, so callers can reach component() through
     * this interface alone. FullscreenComponent.ComponentProvider uses component2() instead, so
     * one class can implement both.
     */
    interface ComponentProvider {

        AppComponent component();
    }
}
