/*
 * MainActivity hosts the app's fragment screens and turns each ScreenName into a fragment in
 * createScreen. It creates its dependency components lazily: the app component on first use, and a
 * purchase component that is built, cleared and rebuilt around the order flow and carried across
 * recreation through the saved-state bundle. At startup a StartupFlow walks its steps, which
 * advance only when the step being reported is the current one. A Gate of five startup stages is
 * opened and closed by lifecycle callbacks, the version check, device configuration and the Play
 * Services check, and its listener passes its open state to both deep link handlers as their ready
 * flag. All navigation goes through a NavigationInterceptor, which can send a screen through
 * AuthenticationActivity first and clears the purchase component when the back stack is popped.
 */
package fi.valrano.app.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import javax.inject.Inject;

import fi.valrano.app.R;
import fi.valrano.app.TheApp;
import fi.valrano.app.additionalsales.AdditionalSalesFragment2;
import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.analytics.AnalyticsManager;
import fi.valrano.app.base.ActivityHelper;
import fi.valrano.app.base.BusyIndicationActivity;
import fi.valrano.app.base.ResultCallback;
import fi.valrano.app.base.StartupStage;
import fi.valrano.app.buildorder2.ChangeProductChildFragment2;
import fi.valrano.app.buildorder2.ChangeProductSpecifierFragment2;
import fi.valrano.app.buildorder2.PurchaseBuildOrderFragment2;
import fi.valrano.app.cards.AddPaymentCardFragment2;
import fi.valrano.app.cards.ListPaymentMethodsFragment;
import fi.valrano.app.cards.PaymentMethodListFragment;
import fi.valrano.app.clubs.ClubInfoFragment;
import fi.valrano.app.clubs.ClubViewRoute;
import fi.valrano.app.compat.ActivityTransitionsKt;
import fi.valrano.app.compat.DeepLinkParser;
import fi.valrano.app.busy2.BusyTracker;
import fi.valrano.app.busy2.ConfigRepository;
import fi.valrano.app.busy2.RegionProvider;
import fi.valrano.app.databinding.MainActivityBinding;
import fi.valrano.app.deeplink.DeepLinkHandler;
import fi.valrano.app.di.ActivityRouter;
import fi.valrano.app.di.AppComponent;
import fi.valrano.app.di.AppComponents;
import fi.valrano.app.di.ApplicationDependencies;
import fi.valrano.app.di.FullscreenComponent;
import fi.valrano.app.di.PurchaseComponents;
import fi.valrano.app.deeplink2.DeepLinkDispatcher;
import fi.valrano.app.deeplink2.NavigationResult;
import fi.valrano.app.feature.gift_cards.BuyGiftCardFragment2;
import fi.valrano.app.giftcards2.CropImageFragment;
import fi.valrano.app.giftcards2.GiftCardDetailsFragment;
import fi.valrano.app.giftcards2.GiftCardLoaderFragment;
import fi.valrano.app.giftcards2.GiftCardsFragment;
import fi.valrano.app.image.ProductImageLoader;
import fi.valrano.app.items.ProductConfigFragment;
import fi.valrano.app.lifecycle.AppVersionChecker;
import fi.valrano.app.lifecycle.Gate;
import fi.valrano.app.location.CoordinateDialog;
import fi.valrano.app.location.CoordinateListener;
import fi.valrano.app.location.LocationDebugPanel;
import fi.valrano.app.location.LocationHolder;
import fi.valrano.app.location.LocationHolderProvider;
import fi.valrano.app.location.LocationOverlayBuilder;
import fi.valrano.app.messagecenter.MessageCenterFragment2;
import fi.valrano.app.di2.AppModule;
import fi.valrano.app.di2.FilterModule;
import fi.valrano.app.modules.PurchaseModule;
import fi.valrano.app.navigation.ApiServiceFactory;
import fi.valrano.app.notification.FcmMessageType;
import fi.valrano.app.notifications.MessagingOptionsFragment;
import fi.valrano.app.notifications.NotificationsSelectionFragment;
import fi.valrano.app.notifications.UserInfoFragment;
import fi.valrano.app.notifications.UserSettingsFragment;
import fi.valrano.app.order.CreateOrderUseCase;
import fi.valrano.app.perks.BonusPerkConfigurationFragment;
import fi.valrano.app.phonechange.ConfirmChangePhoneNumberFragment;
import fi.valrano.app.phonechange.PhoneNumberFragment;
import fi.valrano.app.products.CampaignFragment;
import fi.valrano.app.products.ProductExtraInfoFragment;
import fi.valrano.app.purchase.bonusperk.BonusPerkSelectionFragment;
import fi.valrano.app.purchase.confirmation.ConfirmationFragment;
import fi.valrano.app.purchase.pickup.PickupTimeFragment;
import fi.valrano.app.restaurant.LoadCallback;
import fi.valrano.app.restaurant.RestaurantRepository;
import fi.valrano.app.restaurantdetails.RestaurantDetailsMapFragment;
import fi.valrano.app.restaurantdetails.RestaurantListFragment;
import fi.valrano.app.restaurantdetails.SelectRestaurantFragment;
import fi.valrano.app.analytics6.RouteProvider;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.screens.ActivityFragment;
import fi.valrano.app.screens.BaseAnimatedFragment;
import fi.valrano.app.screens.CouponDetailsFragment;
import fi.valrano.app.screens.CouponListFragment;
import fi.valrano.app.screens.CouponLoaderFragment;
import fi.valrano.app.screens.CouponPrizeSelectFragment;
import fi.valrano.app.screens.CouponPurchaseCodeFragment;
import fi.valrano.app.screens.DashboardFragment;
import fi.valrano.app.screens.FavouriteOrderListFragment;
import fi.valrano.app.screens.OrderListFragment;
import fi.valrano.app.screens.ProductCategoryListFragment;
import fi.valrano.app.screens.ProductDetailsFragment;
import fi.valrano.app.screens.ProductListFragment;
import fi.valrano.app.screens.PurchaseCodeFragment;
import fi.valrano.app.screens.SingleCouponFragment;
import fi.valrano.app.screens.StartupFlow;
import fi.valrano.app.screens.StartupStep;
import fi.valrano.app.session2.SessionContext;
import fi.valrano.app.settings2.LanguageSelectionFragment;
import fi.valrano.app.settings2.LicenseFragment;
import fi.valrano.app.settings2.LicensesMenuFragment;
import fi.valrano.app.buildorder2.Refreshable;
import fi.valrano.app.settings2.RegionSelectionFragment;
import fi.valrano.app.settings2.SettingsFragment;
import fi.valrano.app.spices.SelectSpicesFragment;
import fi.valrano.app.ui.fragment.ClubIdentifierFragment;
import fi.valrano.app.ui.navigation.DialogInfo;
import fi.valrano.app.ui.navigation.NavigationStackEntry;
import fi.valrano.app.ui.navigation.Navigator;
import fi.valrano.app.ui.navigation.Transition;
import fi.valrano.app.ui.notifications.NotificationChannels;
import fi.valrano.app.util2.Assert;
import fi.valrano.app.util2.BundleCompat;
import fi.valrano.app.util2.Either;
import fi.valrano.app.util2.SharedPrefs;
import fi.valrano.app.windows.WindowMetricsTracker;

import kotlin.Unit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Single activity for the main screens. It serves as its own component provider, route provider,
 * location holder provider and dialog result callback for the fragments it hosts.
 */
public class MainActivity extends BusyIndicationActivity
    implements RouteProvider, FullscreenComponent.ComponentProvider,
        AppComponent.ComponentProvider, ActivityRouter.RouterProvider,
        ApplicationDependencies.Factory, CoordinateListener, LocationHolderProvider, Refreshable,
        DashboardFragment.VisibilityListener, ResultCallback
{
    /**
     * The injected fields are filled by component().injectMainActivity in onCreate before
     * super.onCreate runs, so they are unset during field initialisation. Several names do not
     * match their types; go by the type when tracing a call.
     */
    @Inject public ProductImageLoader authenticationState;
    @Inject public RestaurantRepository cartSynchronizer;
    @Inject public ConfigRepository notificationSettings;
    @Inject public AnalyticsEventSink analyticsSink;
    @Inject public SharedPrefs restaurantSelector;
    @Inject public NotificationChannels badgeUpdater;
    @Inject public AppVersionChecker versionChecker;
    @Inject public SessionContext sessionState;
    @Inject public BusyTracker eventRegistry;
    @Inject public WindowMetricsTracker startupTasks;
    @Inject public RegionProvider gateState;

    /**
     * Launchers are registered as field initialisers because the AndroidX result API requires
     * registration before the activity is started. Results of this launcher go to onAuthResult.
     */
    public final ActivityResultLauncher<Intent> authLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onAuthResult);

    /**
     * Results of this launcher go to onRegistrationResult, which either completes the REGISTRATION
     * step or backtracks the startup flow.
     */
    public final ActivityResultLauncher<Intent> onboardingLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onRegistrationResult);

    /**
     * The drawer views and listener are looked up in onCreate. The listener is removed and nulled
     * in onDestroy.
     */
    public DrawerLayout drawerLayout;
    public DrawerLayout.DrawerListener drawerListener;
    public View clubIdentifierDrawer;

    /**
     * Stays null until registerDeviceConfigListener runs, which makes that registration happen
     * only once. The same instance is passed back to ensureLoaded, so a reload reports to
     * onDeviceConfigChanged again.
     */
    public LoadCallback deviceConfigListener;
    /**
     * Built in initSessionState with five registered stages. Its listener forwards the gate's open
     * state to navigationHandler and noticeManager.
     */
    public Gate stateFlags;
    /**
     * Set twice in onCreate: first from the overlay builder's controller before injection, then
     * replaced by the holder that attachToActivity returns.
     */
    public LocationHolder configProvider;
    /**
     * Run each time the dashboard becomes visible. Its callbacks open or close the
     * PRECONDITION_CHECKS stage.
     */
    public PlayServicesChecker preconditionChecker;
    public MainActivityBinding binding;
    /**
     * Null whenever no purchase is in progress. It is built lazily by create(), restored in
     * onCreate from saved state, and nulled by clearPurchaseComponent.
     */
    public ApplicationDependencies purchaseComponent;
    /**
     * Built in onCreate after initSessionState. It is saved in onSaveInstanceState and restored
     * from the bundle on recreation.
     */
    public StartupFlow gateController;

    public DeepLinkHandler navigationHandler;
    public DeepLinkDispatcher noticeManager;

    /**
     * Built lazily by component() and kept for the activity's lifetime.
     */
    public AppComponent appComponent;

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    public LocationDebugPanel overlayComponent;

    /**
     * Event posted on the event bus after a location permission request completes, carrying only
     * whether access was allowed.
     */
    public static class PermissionResult
    {
        public enum PermissionDecision
        {
            ALLOW, DENY
        }

        public final PermissionDecision decision;

        public PermissionDecision getDecision()
        {
            return decision;
        }

        public PermissionResult(PermissionDecision decision)
        {
            this.decision = decision;
        }
    }

    /**
     * Every navigate and pop call on this activity's navigator passes through
     * NavigationInterceptor's checks before the base behaviour.
     */
    @Override
    public BaseActivity.NavigationDelegate createNavigator() {
        return new NavigationInterceptor(this);
    }

    /**
     * Deep link targets from navigationHandler arrive here. A null target is reported as an
     * unsupported link in an internal error dialog rather than ignored.
     */
    public final void navigateTo(Transition targetView) {
        if (targetView != null) {
            getAppNavigator().navigate(targetView);
        } else {
            getAppNavigator().showDialog(DialogInfo.internalErrorWithMessage(DeepLinkParser.getUnsupportedLinkMessage(this)));
        }
    }

    /**
     * executePendingBindings applies busy view model changes to the layout at once instead of on
     * the next frame. binding is null until onCreate sets the content view, so earlier calls do
     * nothing.
     */
    @Override
    public void refreshBusyState() {
        if (binding != null) {
            binding.executePendingBindings();
        }
    }

    @Override
    public LocationHolder getLocationHolder() {
        return configProvider;
    }

    /**
     * Whichever button closes the location rationale dialog, both fine and coarse location are
     * requested with code 2, and the result is handled in onRequestPermissionsResult. Every other
     * dialog id, including "scaResult" from NavigationInterceptor, goes to the superclass.
     */
    @Override
    public boolean onDialogResult(String dialogId, DialogInfo.ButtonType buttonType, Object extraData) {
        if (dialogId.equals("LOCATION_PERMISSION_RATIONALE_DIALOG_ID")) {
            // request code 2: location permission request after the rationale
            ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                2);
            return true;
        }
        return super.onDialogResult(dialogId, buttonType, extraData);
    }

    @Override
    public int getContentContainerId() {
        return R.id.main_fragment_container;
    }

    @Override
    public int getOverlayContainerId() {
        return R.id.overlay_fragment_container;
    }

    /**
     * Returns null when the main container holds no fragment. updateDrawerLockMode relies on that
     * null.
     */
    public final BaseAnimatedFragment getMainFragment() {
        FragmentManager fm = getSupportFragmentManager();
        return (BaseAnimatedFragment) fm.findFragmentById(getContentContainerId());
    }

    /**
     * Returns null when no overlay fragment is shown, and updateDrawerLockMode then falls back to
     * the main fragment.
     */
    public final BaseAnimatedFragment getOverlayFragment() {
        FragmentManager fm = getSupportFragmentManager();
        return (BaseAnimatedFragment) fm.findFragmentById(getOverlayContainerId());
    }

    /**
     * A completed step advances the flow only if it is the step the flow is currently in. For
     * example, REGISTRATION reported while the current step is REGISTRATION advances the flow. A
     * mismatch fails an assertion and leaves the flow where it is.
     */
    @Override
    public void onResult(StartupStep gateType) {
        if (gateController.currentStepName() == gateType) {
            this.gateController.advance();
        } else {
            Assert.failFormatted("Currently in %s but %s was completed",
                gateController.currentStepName(), gateType);
        }
    }

    /**
     * The base navigator works with plain Enum values, and getViewClass tells it to use
     * ScreenName.
     */
    @Override
    public BaseAnimatedFragment createFragment(Enum screen) {
        return createScreen((ScreenName)screen);
    }

    @Override
    public Class<ScreenName> getViewClass() {
        return ScreenName.class;
    }

    /**
     * Nothing is cached here: each call asks component2() for an activity component with a fresh
     * FilterModule.
     */
    @Override
    public ActivityRouter activityRouter() {
        return component2().newActivityComponent(new FilterModule(this));
    }

    /**
     * Built on first use from component() and reused until clearPurchaseComponent nulls it, so
     * every screen in one purchase shares the same instance.
     */
    @Override
    public ApplicationDependencies create() {
        if (purchaseComponent == null) {
            purchaseComponent = PurchaseComponents.builder()
                .module(new PurchaseModule())
                .appDependencies(component())
                .build();
        }
        return purchaseComponent;
    }

    /**
     * The next create() builds a fresh component, so an order starts over. This is called when the
     * build order screen is created, on a pop back to it, and by popAll while a purchase code
     * screen is reachable.
     */
    public void clearPurchaseComponent() {
        this.purchaseComponent = null;
    }

    /**
     * Application-wide component owned by TheApp. It is the parent for both the app component and
     * each activity component.
     */
    @Override
    public FullscreenComponent component2() {
        return ((TheApp)this.getApplication()).getAppComponent();
    }

    /**
     * Built once with this activity passed to AppModule three times, once per provider role, and
     * with the application component as its parent. initPurchaseComponent and create() both depend
     * on it.
     */
    @Override
    public AppComponent component() {
        if (appComponent == null) {
            appComponent =  AppComponents.builder().module(new AppModule(this, this, this))
                    .fullscreenComponent(component2()).build();
        }
        return appComponent;
    }

    /**
     * Opening the drawer fires the drawer listener, which resumes the club identifier fragment.
     */
    @Override
    public void refresh() {
        drawerLayout.openDrawer(this.clubIdentifierDrawer);
    }

    /**
     * The Play Services check runs only when the dashboard becomes visible. Hiding the dashboard
     * changes nothing.
     */
    @Override
    public void onDashboardVisibilityChanged(boolean visible) {
        logger.trace("Visible: {}", visible);
        if (visible) {
            preconditionChecker.check();
        }
    }

    /**
     * Called by the event bus on the main thread for each SessionMarker posted, and shows the
     * logged-out message as an internal error dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnauthorizedSessionNoticed(SessionContext.SessionMarker event) {
        logger.info("Displaying a dialog about unauthorized session which was observed..");
        getAppNavigator().showDialog(DialogInfo.internalError(R.string.device_loggedOut_message));
    }

    /**
     * The order here matters: dependencies are injected before super.onCreate restores fragments.
     * stateFlags must exist before the restored startup flow can open FIRST_START_DONE.
     * configProvider is set before injection, and AppModule receives this activity, which exposes
     * it through getLocationHolder.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ApiServiceFactory.updateServerLanguage(this);
        LocationOverlayBuilder overlayBuilder = new LocationOverlayBuilder(false);
        configProvider = overlayBuilder.getController();
        component().injectMainActivity(this); // Init dependencies

        // This runs before super.onCreate, which recreates saved fragments. If any of them reached
        // create() first, purchaseComponent would be non-null and the assertion in
        // initPurchaseComponent would fail.
        if (savedInstanceState != null && CreateOrderUseCase.hasSavedState(savedInstanceState)) {
            // requires 'component()' !!
            initPurchaseComponent(savedInstanceState);
        }

        super.onCreate(savedInstanceState);

        startupTasks.trackWindowMetrics();

        ActivityHelper.INSTANCE.checkActivity(this);

        // The binding is what refreshBusyState flushes. It shows the busy view model and the
        // navigator's page timer.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        binding.setBusyViewModel(getBusyViewModel());
        binding.setPageViewModel(getFragmentNavigator().getTimer());
        initSessionState();

        // On a fresh start the flow is advanced to its first step and the dashboard becomes the
        // initial navigation entry. On recreation the flow resumes from the bundle instead.
        gateController = new StartupFlow(getSupportFragmentManager(), this, gateState, restaurantSelector);
        gateController.setStepListener(this::onGateCompleted);
        if (savedInstanceState == null) {
            gateController.advance();
            getFragmentNavigator().setInitialEntry(new NavigationStackEntry(ScreenName.DASH_BOARD,
                R.id.main_fragment_container, null));
        } else {
            gateController.restoreState(savedInstanceState);
            StartupStep value = (StartupStep) gateController.currentStepName();
            // A restored flow that has no current step, or has reached DASHBOARD, is already
            // finished. FIRST_START_DONE is opened here because the flow is already past its
            // steps.
            if (value == null || value == StartupStep.DASHBOARD) {
                // Gate finished
                logger.info("Gate completed by init.");
                stateFlags.setOpen(StartupStage.FIRST_START_DONE, true);
            }
        }

        // The debug panel is taken from the builder and registered. configProvider is then
        // switched to the holder attached to this activity, replacing the controller used during
        // injection.
        overlayBuilder.setVisible(false)
            .attach(this)
            .setListener(this);
        overlayComponent = overlayBuilder.getDebugPanel();
        configProvider = overlayBuilder.attachToActivity(this);
        LocationDebugPanel.registerSafely(overlayComponent);

        clubIdentifierDrawer = findViewById(R.id.club_identifier_drawer);
        drawerLayout = findViewById(R.id.main_activity_drawer_layout);
        // The drawer callbacks forward opening and closing to the club identifier fragment as
        // resume and pause. Its content is therefore refreshed only while the drawer is open.
        drawerListener = new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View view) {
                onClubIdentifierDrawerOpened();
            }

            @Override
            public void onDrawerClosed(View view) {
                onClubIdentifierDrawerClosed();
            }
        };
        drawerLayout.addDrawerListener(drawerListener);

        // A back stack change can swap the main or overlay fragment, so the drawer lock is
        // recalculated each time.
        getSupportFragmentManager().addOnBackStackChangedListener(this::updateDrawerLockMode);

        badgeUpdater.registerAllChannels();
        // Asks the config repository to report device configuration to onDeviceConfigChanged.
        registerDeviceConfigListener();
    }

    /**
     * The null check keeps a second call from registering another listener.
     */
    public final void registerDeviceConfigListener() {
        if (deviceConfigListener == null) {
            deviceConfigListener = this::onDeviceConfigChanged;
            notificationSettings.onSelected(deviceConfigListener);
        }
    }

    /**
     * DEVICE_CONFIGURATION_READY opens whether or not loading succeeded. Only a successful load
     * with isHesWallEnabled true registers the badge channel. Any other outcome, for example
     * success true with the flag false, calls ensureLoaded with the same listener, so this method
     * runs again once the repository reports.
     */
    public final void onDeviceConfigChanged(boolean success) {
        stateFlags.setOpen(StartupStage.DEVICE_CONFIGURATION_READY, true);
        boolean proceed = success && this.notificationSettings.isHesWallEnabled();
        if (proceed) {
            badgeUpdater.registerChannel(FcmMessageType.BADGE_UPDATE);
        } else {
            this.notificationSettings.ensureLoaded(deviceConfigListener);
        }
    }

    /**
     * Both deep link handlers are created before the Gate, so the listener has targets as soon as
     * it fires. The null checks still guard it.
     */
    public final void initSessionState() {
        initNavigationHandler();
        initNoticeManager();
        stateFlags = new Gate();
        stateFlags.register(StartupStage.FIRST_START_DONE);
        stateFlags.register(StartupStage.VERSION_CHECK);
        stateFlags.register(StartupStage.ACTIVE);
        stateFlags.register(StartupStage.PRECONDITION_CHECKS);
        stateFlags.register(StartupStage.DEVICE_CONFIGURATION_READY);

        stateFlags.setListener(new Gate.GateListener() {
            @Override
            public void onOpenChanged(boolean opened) {
                if (navigationHandler != null) {
                    navigationHandler.setReady(opened);
                }
                if (noticeManager != null) {
                    noticeManager.setReady(opened);
                }
            }
        });
        // An available result opens PRECONDITION_CHECKS and a recoverable failure closes it. An
        // error only queues a dialog and leaves the stage as it was.
        preconditionChecker = new PlayServicesChecker(this, new PlayServicesChecker.PlayServicesCallback() {
            @Override
            public void onAvailable() {
                stateFlags.setOpen(StartupStage.PRECONDITION_CHECKS, true);
            }

            @Override
            public void onRecoverableFailure() {
                stateFlags.setOpen(StartupStage.PRECONDITION_CHECKS, false);
            }

            @Override
            public void onError(DialogInfo dialog) {
                getAppNavigator().addDialog(dialog);
            }
        });
    }

    /**
     * The dispatcher's result is either a transition to navigate to or an error shown as a dialog.
     * A result with neither does nothing. getCurrentEntry gives the dispatcher the top of the
     * navigation stack.
     */
    public final void initNoticeManager() {
        this.noticeManager = new DeepLinkDispatcher(this );
        this.noticeManager.setListener(new DeepLinkDispatcher.Listener() {
            @Override
            public void onNavigate(NavigationResult result) {
                if (result.getTransition() != null) {
                    getAppNavigator().navigate(result.getTransition());
                } else if (result.getError() != null) {
                    getAppNavigator().showDialog(DialogInfo.internalErrorWithMessage(result.getError()));
                }
            }

            @Override
            public NavigationStackEntry getCurrentEntry() {
                return getFragmentNavigator().peekTopEntry();
            }
        });
    }

    /**
     * Returns a new fragment for each call. The result is null for CLUB_VIEW when the session is
     * not authenticated and for every ScreenName not listed, such as AUTHENTICATE_USER, which the
     * default branch catches.
     */
    public BaseAnimatedFragment createScreen(ScreenName enumVal) {
        BaseAnimatedFragment result;
        switch (enumVal) {
            // Options view and sub select views START
            case DISPLAY_SETTINGS:
                result = new SettingsFragment();
                break;
            case REGION_OF_USE_SELECTION:
                result = new RegionSelectionFragment();
                break;
            case APPLICATION_LANGUAGE_SELECTION:
                result = new LanguageSelectionFragment();
                break;
            case NOTIFICATIONS_SELECTION:
                result = new NotificationsSelectionFragment();
                break;
            case MESSAGING_OPTIONS:
                result = new MessagingOptionsFragment();
                break;
            case CLUB_VIEW:
                // NavigationInterceptor sends unauthenticated club view requests to authentication
                // first. This branch only covers a request that still arrives without a session.
                if (sessionState.getSession().isAuthenticated()) {
                    result = new ClubInfoFragment();
                } else {
                    result = null;
                }
                break;
            case USER_INFO_VIEW:
                result = new UserInfoFragment();
                break;
            case USER_SETTINGS_VIEW:
                result = new UserSettingsFragment();
                break;
            case START_CHANGE_PHONE_NUMBER:
                result = new PhoneNumberFragment();
                break;
            case CONFIRM_CHANGE_PHONE_NUMBER:
                result = new ConfirmChangePhoneNumberFragment();
                break;
            case LIST_PAYMENT_METHODS:
                result = new ListPaymentMethodsFragment();
                break;
            case ADD_PAYMENT_METHOD:
                result = new AddPaymentCardFragment2();
                break;
            case LICENSES_MENU:
                result = new LicensesMenuFragment();
                break;
            case LICENSE_VIEW:
                result = new LicenseFragment();
                break;
            // Options view and select views END

            // Coupon view and sub select views START
            case COUPON_LOADER_VIEW:
                result = new CouponLoaderFragment();
                break;
            case COUPON_LIST:
                result = new CouponListFragment();
                break;
            case COUPON_VIEW:
                result = new CouponDetailsFragment();
                break;
            case COUPON_LIST_SPINNER_PRIZE_SINGLE_COUPON:
                result = new SingleCouponFragment();
                break;
            case COUPON_LIST_SPINNER_PRIZE_SELECT_COUPON:
                result = new CouponPrizeSelectFragment();
                break;
            // Coupon view and sub select views END

            // Restaurant selection view and sub select views START
            case RESTAURANT_LIST_VIEW:
                result = new RestaurantListFragment();
                break;
            case RESTAURANT_DETAILS:
                result = new RestaurantDetailsMapFragment();
                break;
            // Restaurant selection view and sub select views END


            // Product select view and sub select views START
            case PRODUCTS_LIST_ROOT:
                result = new ProductListFragment();
                break;
            case PRODUCTS_LIST_CATEGORY:
                result = new ProductCategoryListFragment();
                break;
            case PRODUCT_DETAILS:
                result = new ProductDetailsFragment();
                break;
            case PRODUCT_EXTRA_INFO:
                result = new ProductExtraInfoFragment();
                break;
            case CAMPAIGN_VIEW:
                result = new CampaignFragment();
                break;
            case SELECT_RESTAURANT_FROM_LIST:
                result = new SelectRestaurantFragment();
                break;
            // Product select view and sub select views END

            // Purchase views START
            case PURCHASE_BUILD_ORDER:
                // Creating the build order screen drops any previous purchase component, so the
                // new order's screens get a fresh one from create().
                clearPurchaseComponent();
                result = new PurchaseBuildOrderFragment2();
                break;
            case PURCHASE_CHANGE_PRODUCT_CHILD:
                result = new ChangeProductChildFragment2();
                break;
            case PURCHASE_CONFIGURE_IN_EXTERNAL_VIEW:
                result = new ProductConfigFragment();
                break;
            case PURCHASE_CHANGE_PRODUCT_SPECIFIER:
                result = new ChangeProductSpecifierFragment2();
                break;
            case PURCHASE_SELECT_BONUS_PERKS:
                result = new BonusPerkSelectionFragment();
                break;
            case PURCHASE_SELECT_BONUS_PERK_DETAILS:
                result = new BonusPerkConfigurationFragment();
                break;
            case PURCHASE_ADDITIONAL_SALES:
                result = new AdditionalSalesFragment2();
                break;
            case PURCHASE_SELECT_PAYMENT_METHOD:
                result = new PaymentMethodListFragment();
                break;
            case PURCHASE_SELECT_PICKUP_TIME:
                result = new PickupTimeFragment();
                break;
            case PURCHASE_SELECT_SPICES:
                result = new SelectSpicesFragment();
                break;
            case PURCHASE_ORDER_CONFIRMATION:
                result = new ConfirmationFragment();
                break;
            case PURCHASE_CODE:
                result = new PurchaseCodeFragment();
                break;
            case COUPON_PURCHASE_CODE:
                result = new CouponPurchaseCodeFragment();
                break;
            case ORDER_LIST:
                result = new OrderListFragment();
                break;
            case FAVOURITE_ORDER_LIST:
                result = new FavouriteOrderListFragment();
                break;
            case PURCHASE_CONFIRM_AUTHENTICATED_PURCHASE:
                // This ConfirmationFragment comes from the purchase.confirm package. The imported
                // one, used for PURCHASE_ORDER_CONFIRMATION and in onActivityResult, is from
                // purchase.confirmation.
                result = new fi.valrano.app.purchase.confirm.ConfirmationFragment();
                break;
            // Purchase views END

            case COMMON_WEB_VIEW:
                // The web view screen is an ActivityFragment that targets MAIN_ACTIVITY.
                result = ActivityFragment.newInstance(ActivityRouter.ActivityTarget.MAIN_ACTIVITY);
                break;
            case MESSAGE_CENTER:
                result = new MessageCenterFragment2();
                break;
            case GIFT_CARDS_VIEW:
                result = new GiftCardsFragment();
                break;
            case GIFT_CARD_DETAILS_VIEW:
                result = new GiftCardDetailsFragment();
                break;
            case BUY_GIFT_CARD_VIEW:
                result = new BuyGiftCardFragment2();
                break;
            case CROP_IMAGE_VIEW:
                result = new CropImageFragment();
                break;
            case GIFT_CARD_LOADER_VIEW:
                result = new GiftCardLoaderFragment();
                break;
            default:
                result = null;
                break;
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these two request codes are forwarded, and only to a ConfirmationFragment or
        // BuyGiftCardFragment2 in the main container; other fragments receive nothing.
        if (requestCode == 47828 || requestCode == 47829) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
            // Only the purchase.confirmation ConfirmationFragment is matched here, not the
            // purchase.confirm one.
            if (fragment instanceof ConfirmationFragment) {
                ((ConfirmationFragment) fragment).onActivityResult(requestCode, resultCode, data);
            } else if (fragment instanceof BuyGiftCardFragment2) {
                ((BuyGiftCardFragment2) fragment).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * setIntent replaces the stored intent so that later getIntent calls see the new one. onResume
     * then calls handleActivityIntent on the dispatcher.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Codes 1 and 2 are handled the same way apart from the log text. If either location
     * permission is granted, real location updates are enabled and ALLOW is posted; otherwise DENY
     * is posted. Any other code goes to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionResult result;
        String grantedPermission;
        switch (requestCode) {
            case 1: // location permission request
                grantedPermission = findGrantedLocationPermission(permissions, grantResults);
                if (grantedPermission == null) {
                    eventBus.post(new PermissionResult(PermissionResult.PermissionDecision.DENY));
                    logger.info("Location permission denied by user");
                } else {
                    logger.debug("{} permission granted by user", grantedPermission);
                    configProvider.enableRealUpdates(true);
                    eventBus.post(new PermissionResult(PermissionResult.PermissionDecision.ALLOW));
                }
                break;
            case 2: // location permission request after the rationale
                grantedPermission = findGrantedLocationPermission(permissions, grantResults);
                if (grantedPermission == null) {
                    logger.info("Location permission denied by user after rationale");
                    eventBus.post(new PermissionResult(PermissionResult.PermissionDecision.DENY));
                } else {
                    logger.debug("{} permission granted on after showing rationale", grantedPermission);
                    configProvider.enableRealUpdates(true);
                    eventBus.post(new PermissionResult(PermissionResult.PermissionDecision.ALLOW));
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // Fine location wins; coarse location is returned only if fine location was not granted
    public final String findGrantedLocationPermission(String[] permissions, int[] grantResults)
    {
        // Permissions and results are paired by index, and the loop stops at the shorter array.
        // For example, [COARSE, FINE] with [GRANTED, DENIED] returns COARSE, while [FINE, COARSE]
        // with both granted returns FINE on the first pass. Empty arrays, as for a cancelled
        // request, give null, which the caller treats as DENY.
        String result = null;
        for (int idx = 0; idx < permissions.length; idx += 1) {
            String permission = permissions[idx];
            if (idx >= grantResults.length) {
                break;
            }
            boolean granted = grantResults[idx] == PackageManager.PERMISSION_GRANTED;

            switch (permission) {
                case Manifest.permission.ACCESS_FINE_LOCATION:
                    if (granted) {
                        return permission;
                    }
                    break;
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                    if (granted) {
                        result = permission;
                    }
                    break;
            }
        }
        return result;
    }

    /**
     * Shows the coordinate dialog passed in by the location overlay, using this activity's
     * fragment manager.
     */
    @Override
    public void onCoordinatesEntered(CoordinateDialog caller) {
        caller.show(getSupportFragmentManager(), null);
    }

    /**
     * Each resume closes the club drawer if it is open and runs a new version check, which holds
     * VERSION_CHECK closed until the answer arrives. It also refreshes the repository, lets the
     * dispatcher handle the current intent, and opens ACTIVE before cancelling any shown badge
     * notification.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateDrawerLockMode();
        if (drawerLayout.isDrawerOpen(clubIdentifierDrawer)) {
            drawerLayout.closeDrawer(clubIdentifierDrawer);
        }

        checkVersion();

        this.cartSynchronizer.refresh();

        this.noticeManager.handleActivityIntent();
        stateFlags.setOpen(StartupStage.ACTIVE, true);

        NotificationChannels.cancelNotification(getApplicationContext(), "badge", FcmMessageType.BADGE_UPDATE);
    }

    /**
     * The stage is closed before the request, so a running check always blocks the gate until
     * onVersionChecked reopens it.
     */
    public final void checkVersion() {
        stateFlags.setOpen(StartupStage.VERSION_CHECK, false);
        versionChecker.checkForUpdate(this, this::onVersionChecked);
    }

    public final void onVersionChecked(AppVersionChecker.VersionCheckResult result) {
        // while a client update is required the version check stays closed; it is checked again on resume
        if (!result.getClientUpdateRequired()) {
            stateFlags.setOpen(StartupStage.VERSION_CHECK, true);
        }
    }

    /**
     * The drawer can be opened only while the topmost fragment reports isAnimated. That is the
     * overlay fragment if one is shown and not being removed, otherwise the main fragment. For
     * example, a shown overlay that is not animated locks the drawer closed even over an animated
     * main fragment. Before onCreate finds the drawer, or with an empty main container, the mode
     * is left unchanged.
     */
    public final void updateDrawerLockMode() {
        BaseAnimatedFragment mainFragment = getMainFragment();
        BaseAnimatedFragment overlayFragment = getOverlayFragment();
        if (drawerLayout == null || mainFragment == null) {
            return;
        }
        boolean allowUnlock = (overlayFragment == null) || overlayFragment.isRemoving() ?
            mainFragment.isAnimated() : overlayFragment.isAnimated();
        int mode = allowUnlock ?
            DrawerLayout.LOCK_MODE_UNLOCKED :
            DrawerLayout.LOCK_MODE_LOCKED_CLOSED;

        drawerLayout.setDrawerLockMode(mode);
    }

    public final void onClubIdentifierDrawerOpened() {
        logger.debug("Club identifier drawer opened");
        // The drawer container is expected to hold a ClubIdentifierFragment. The cast and the call
        // have no null or type check.
        ClubIdentifierFragment clubIdentifierFragment = (ClubIdentifierFragment) getSupportFragmentManager().findFragmentById(R.id.club_identifier_drawer);
        clubIdentifierFragment.onScreenResumed();
    }

    public final void onClubIdentifierDrawerClosed() {
        logger.debug("Club identifier drawer fully closed");
        ClubIdentifierFragment clubIdentifierFragment = (ClubIdentifierFragment) getSupportFragmentManager().findFragmentById(R.id.club_identifier_drawer);
        clubIdentifierFragment.onScreenPaused();
    }

    /**
     * ACTIVE closes before the superclass pause, and pending version requests are cancelled.
     * VERSION_CHECK stays closed until onResume runs a new check.
     */
    @Override
    public void onPause()
    {
        stateFlags.setOpen(StartupStage.ACTIVE, false);
        this.versionChecker.cancelRequests();

        super.onPause();
    }

    /**
     * Tears down what onCreate set up: the debug panel registration, location updates and the
     * drawer listener. Pending analytics are flushed first.
     */
    @Override
    public void onDestroy() {
        AnalyticsManager.flushPending();
        LocationDebugPanel.unregisterSafely(overlayComponent);
        configProvider.stopUpdates();
        eventRegistry.onBusyChanged();
        drawerLayout.removeDrawerListener(drawerListener);
        drawerListener = null;

        super.onDestroy();
    }

    /**
     * Marks the authentication as onboarding through an extra. Its result completes or backtracks
     * the REGISTRATION step in onRegistrationResult. The default animation is suppressed and
     * replaced by a slide.
     */
    public void startOnboardingAuthentication() {
        Intent intent = new Intent(this, AuthenticationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("aa_isOnboardingFlow", true);
        onboardingLauncher.launch(intent);
        ActivityTransitionsKt.overrideLegacyTransition(this, R.anim.slide_from_right, R.anim.slide_to_left);
    }

    /**
     * The Either chooses how authentication starts. left(true) uses authLauncher, so onAuthResult
     * then navigates. left(false) starts the activity without a result. right(screen) stores the
     * screen under "aa_targetView" and uses authLauncher. fold needs each branch to return Unit,
     * which is why both helpers return Unit.INSTANCE.
     */
    public final void launchAuthentication(Either targetRequest) {
        Intent intent = new Intent(this, AuthenticationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        targetRequest.fold(
                onAllScreens -> startAuthOrActivity(intent, (Boolean) onAllScreens),
                onOneScreen -> launchAuthWithTarget(intent, (ScreenName) onOneScreen));
        ActivityTransitionsKt.overrideLegacyTransition(this, R.anim.slide_from_right, R.anim.slide_to_left);
    }

    public final Unit startAuthOrActivity(Intent intent, Boolean onAllScreens) {
        if (onAllScreens) {
            authLauncher.launch(intent);
        } else {
            startActivity(intent);
        }
        return Unit.INSTANCE;
    }

    public final Unit launchAuthWithTarget(Intent intent, ScreenName onOneScreen) {
        intent.putExtra("aa_targetView", onOneScreen);
        authLauncher.launch(intent);
        return Unit.INSTANCE;
    }

    @Override
    public void onStart()
    {
        // Deep link handling starts on each onStart, after the handler has been built in onCreate.
        super.onStart();
        navigationHandler.start();
    }

    /**
     * Purchase state is written only while a purchase component exists, and onCreate restores it
     * only if CreateOrderUseCase finds it. The startup flow state is always written.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.purchaseComponent != null) {
            this.purchaseComponent.createOrderUseCase().saveState(outState);
        }

        gateController.saveState(outState);
    }

    @Override
    public void onBackPressed()
    {
        // While the startup flow has not reached DASHBOARD, back first tries to step the flow
        // back, and a true result from backtrack consumes the press. Otherwise back closes the
        // club drawer if it is open, or falls through to the default behaviour.
        if (gateController.currentStepName() != StartupStep.DASHBOARD && gateController.backtrack(false)) {
            return;
        }
        if (drawerLayout.isDrawerOpen(clubIdentifierDrawer)) {
            drawerLayout.closeDrawer(clubIdentifierDrawer);
        } else {
            super.onBackPressed();
        }
        if (isBusy()) {
            logger.error("Still busy when back was pressed!");
        }
    }

    public final void initNavigationHandler()
    {
        // Every deep link target the handler produces goes through navigateTo, including a null
        // one.
        this.navigationHandler = new DeepLinkHandler( this, component2());
        this.navigationHandler.setListener(target -> navigateTo(target));
    }

    /**
     * Used only for recreation. The assertion requires that no component exists yet, and the
     * module is seeded from the saved bundle.
     */
    public final void initPurchaseComponent(Bundle savedState) {
        Assert.checkMessage(this.purchaseComponent == null, "PurchaseComponent has already been initialized!");
        this.purchaseComponent = PurchaseComponents.builder()
            .module(new PurchaseModule(savedState))
            .appDependencies(component())
            .build();
    }

    /**
     * RESULT_OK completes REGISTRATION, which advances the flow only if REGISTRATION is the
     * current step. Any other result calls backtrack(true) on the flow.
     */
    public final void onRegistrationResult(ActivityResult value) {
        if (value.getResultCode() == RESULT_OK) {
            onResult(StartupStep.REGISTRATION);
        } else {
            gateController.backtrack(true);
        }
    }

    /**
     * Only RESULT_OK navigates. If the dashboard is the main fragment, it is first given an exit
     * animation. The navigation target is the ScreenName under "aa_targetView" when the returned
     * data carries one, and otherwise the club view route.
     */
    public final void onAuthResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Fragment dashboard = getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
            if (dashboard instanceof DashboardFragment) {
                ((BaseAnimatedFragment) dashboard).setPendingAnimation(new BaseAnimatedFragment.AnimationState(BaseAnimatedFragment.Transition.EXIT, 0));
            }
            Intent data = result.getData();
            Bundle extras = (data != null) ? data.getExtras() : null;
            ScreenName targetView = (extras != null) ? BundleCompat.getSerializableCompat(extras, "aa_targetView", ScreenName.class) : null;
            Navigator nav = getAppNavigator();
            if (targetView != null) {
                nav.navigate(new Transition(targetView));
            } else {
                nav.navigate(ClubViewRoute.create());
            }
        }
    }

    /**
     * Set as the step listener in onCreate. Reaching DASHBOARD opens FIRST_START_DONE, as the
     * restore path in onCreate does for an already finished flow.
     */
    public final void onGateCompleted(Enum step) {
        if (step == StartupStep.DASHBOARD) {
            // Gate finished
            logger.info("Gate completed by listener.");
            stateFlags.setOpen(StartupStage.FIRST_START_DONE, true);
        }
    }

}
