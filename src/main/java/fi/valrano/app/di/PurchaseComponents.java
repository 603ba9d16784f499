/*
 * Builds the object graph for the purchase screens. The Builder collects a parent AppComponent and
 * an optional PurchaseModule, and build() passes both to AppComponent5Impl. Its constructor runs
 * initialize once, in dependency order, to create two kinds of providers: adapters that forward to
 * the parent, and providers memoized by Dagger's DoubleCheck that are built from module factories.
 * After that, accessors either forward to the parent or read a stored provider. The inject methods
 * fill existing fragments through static setter classes, and most of them build a fresh controller
 * or presenter on each call. The nested static classes adapt single parent methods to
 * javax.inject.Provider.
 */
package fi.valrano.app.di;

import fi.valrano.app.modules.PurchaseModule;
import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import fi.valrano.app.additionalsales.AdditionalSalesFragment;
import fi.valrano.app.additionalsales.AdditionalSalesFragment2;
import fi.valrano.app.additionalsales.PresenterFactory;
import fi.valrano.app.additionalsales.PresenterInjector;
import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.buildorder.OrderBinder;
import fi.valrano.app.buildorder2.ChangeProductChildFragment;
import fi.valrano.app.buildorder2.ChangeProductChildFragment2;
import fi.valrano.app.buildorder2.ChangeProductPresenterFactory;
import fi.valrano.app.buildorder2.ChangeProductSpecifierFragment;
import fi.valrano.app.buildorder2.ChangeProductSpecifierFragment2;
import fi.valrano.app.buildorder2.MandatoryProductPresenterFactory;
import fi.valrano.app.buildorder2.ProductPresenterFactory;
import fi.valrano.app.buildorder2.ProductSpecifierInjector;
import fi.valrano.app.buildorder2.PurchaseBuildOrderFragment;
import fi.valrano.app.buildorder2.PurchaseBuildOrderFragment2;
import fi.valrano.app.buildorder2.ScreenProvider;
import fi.valrano.app.buildorder2.ViewInjector;
import fi.valrano.app.busy2.BusyTracker;
import fi.valrano.app.busy2.ConfigRepository;
import fi.valrano.app.busy2.MapsNavigator;
import fi.valrano.app.cards.PaymentMethodListFragment;
import fi.valrano.app.cards.PaymentMethodListViewModel;
import fi.valrano.app.cards.BonusAccountItemFactory;
import fi.valrano.app.cards.PaymentOptionLinker;
import fi.valrano.app.coupon.ControllerInjector;
import fi.valrano.app.coupon.CouponPurchaseCodeController;
import fi.valrano.app.coupon.CouponPurchaseCodeFragmentFactory;
import fi.valrano.app.di2.BasketFactory;
import fi.valrano.app.di2.CartLogicFactory;
import fi.valrano.app.di2.ContextServiceFactory;
import fi.valrano.app.di2.MenuStateFactory;
import fi.valrano.app.di2.PaymentFactory;
import fi.valrano.app.di2.ProductFactory;
import fi.valrano.app.di2.ReceiptFactory;
import fi.valrano.app.di2.SpiceFactory;
import fi.valrano.app.di2.SpiceProviderFactory;
import fi.valrano.app.di2.SpiceRepositoryFactory;
import fi.valrano.app.di2.ThemeFactory;
import fi.valrano.app.image.FavouriteOrderPresenter;
import fi.valrano.app.image.ProductCatalog;
import fi.valrano.app.image.ProductImageLoader;
import fi.valrano.app.image.ProductImageSource;
import fi.valrano.app.image.ProductMenuSource;
import fi.valrano.app.infobar.BonusAmountResolver;
import fi.valrano.app.infobar.ComponentFactory;
import fi.valrano.app.infobar.InfoBarFragmentHelper;
import fi.valrano.app.infobar.ManagerFactory;
import fi.valrano.app.infobar.PurchaseInfoBarPresenter;
import fi.valrano.app.items.ProductConfigFactory;
import fi.valrano.app.items.ProductConfigFragment;
import fi.valrano.app.items.ProductConfigInjector;
import fi.valrano.app.items.ProductConfigViewModel;
import fi.valrano.app.mockpay.GooglePayGateway;
import fi.valrano.app.navigation.MainApi;
import fi.valrano.app.network.UserInformationCache;
import fi.valrano.app.order.CreateOrderUseCase;
import fi.valrano.app.perks.BonusPerkConfigurationFragment;
import fi.valrano.app.perks.BonusPerkConfigurationProvider;
import fi.valrano.app.perks.BonusPerkFragmentInjector;
import fi.valrano.app.perks.BonusPerkHelperProvider;
import fi.valrano.app.perks.BonusPerkProvider;
import fi.valrano.app.perks.BonusPerkConfigurationInjector;
import fi.valrano.app.pickupcheckout.PickupInjector;
import fi.valrano.app.pickupcheckout.PickupModule;
import fi.valrano.app.productselection.SalesSessionFactory;
import fi.valrano.app.productselection.ProductSelectionPresenterFactory;
import fi.valrano.app.purchase.bonusperk.BonusPerkConfigurationController;
import fi.valrano.app.purchase.bonusperk.BonusPerkSelectionFragment;
import fi.valrano.app.purchase.bonusperk.BonusPerkSelectionPresenter;
import fi.valrano.app.purchase.pickup.PickupTimeEatWhereFragment;
import fi.valrano.app.purchase.pickup.PickupTimeFragment;
import fi.valrano.app.purchase.spices.SelectSpicesController;
import fi.valrano.app.purchase.spices.SpicesFetcher;
import fi.valrano.app.purchasecode.PurchaseCodePresenter;
import fi.valrano.app.purchasecode.PurchaseCodePresenterFactory;
import fi.valrano.app.restaurant.CouponManager;
import fi.valrano.app.restaurant.RestaurantRepository;
import fi.valrano.app.screens.CouponFragmentInjector;
import fi.valrano.app.screens.FragmentInjector;
import fi.valrano.app.screens.ItemInjector;
import fi.valrano.app.screens.PurchaseCodeFragment;
import fi.valrano.app.session2.SessionContext;
import fi.valrano.app.spices.SpicePurchaseFactory;
import fi.valrano.app.spices.SpicePurchaseInjector;
import fi.valrano.app.spices.SelectSpicesFragment;
import fi.valrano.app.util2.FileProviderAuthority;
import fi.valrano.app.util2.QrShareController;
import fi.valrano.app.util2.ShareImageHelper;
import fi.valrano.app.util2.SharedPrefs;

/**
 * Entry point. Get a Builder, give it the parent AppComponent, and build() returns the
 * ApplicationDependencies implementation.
 */
public abstract class PurchaseComponents
{
    /**
     * Returns a new Builder on each call, so separate builds never share collected state through
     * this method.
     */
    public static Builder builder()
    {
        return new Builder();
    }

    /**
     * Collects the module and the parent component before build(). Calling a setter again
     * overwrites the earlier value.
     */
    public static final class Builder
    {
        /**
         * Null until module() or build() assigns it. The field is public and not final, so code
         * holding the Builder can also write it directly without going through the null check in
         * module().
         */
        public PurchaseModule moduleInstance;

        /**
         * Required before build(). While it is null, checkBuilderRequirement throws instead of
         * building a component that has no parent.
         */
        public AppComponent appDependencies;

        /**
         * Both fields start null, and nothing is checked until build() runs.
         */
        public Builder()
        {
        }

        /**
         * Replaces any earlier value. build() refuses to run until this has been called.
         */
        public Builder appDependencies(AppComponent dep)
        {
            // checkNotNull throws NullPointerException on a null argument before the assignment
            // runs. A null call therefore leaves any earlier value in place, and this setter never
            // stores null.
            appDependencies = Preconditions.checkNotNull(dep);
            // Returning this lets calls chain, as in builder().appDependencies(app).build().
            return this;
        }

        /**
         * build() fails in checkBuilderRequirement when appDependencies was never set; the module
         * is optional. A default PurchaseModule is stored back into moduleInstance, so a second
         * build() on the same Builder reuses that same module object.
         */
        public ApplicationDependencies build()
        {
            // The default module is created before the parent check. A Builder with no parent
            // therefore gets moduleInstance set even though build() then throws.
            if (moduleInstance == null)
            {
                moduleInstance = new PurchaseModule();
            }
            // Throws IllegalStateException that names AppComponent when appDependencies is null.
            // No part of the component graph exists at that point.
            Preconditions.checkBuilderRequirement(appDependencies, AppComponent.class);
            // Each call builds a new AppComponent5Impl. Two build() calls give two graphs whose
            // memoized providers hold separate instances, even though both graphs share the same
            // module and parent.
            return new AppComponent5Impl(moduleInstance, appDependencies);
        }

        /**
         * Optional. Without it build() creates a default PurchaseModule.
         */
        public Builder module(PurchaseModule module)
        {
            // Same null rule as appDependencies(): a null argument throws and leaves any earlier
            // module stored.
            moduleInstance = Preconditions.checkNotNull(module);
            return this;
        }
    }

    /**
     * Holds the parent component and the providers created once in initialize; provider fields are
     * assigned only there. The inject methods set dependencies into an object that already exists,
     * and the provide and create methods build new objects on each call.
     */
    public static final class AppComponent5Impl
            implements ApplicationDependencies
    {
        public final AppComponent5Impl self;

        /**
         * The parent graph. Accessor, provide and inject methods call one of its methods on every
         * use and never cache the result here.
         */
        public final AppComponent appComponent;

        /**
         * These are raw Provider fields, so get() is typed Object and every read site casts. A
         * wrong binding shows up as ClassCastException at that read, not when the component is
         * built. Each field is written only in initialize.
         */
        public Provider sessionContextProvider;

        public Provider busyTrackerProvider;

        public Provider createOrderUseCaseProvider;

        public Provider sharedPrefsProvider;

        public Provider productCatalogProvider;

        public Provider productImageSourceProvider;

        public Provider productMenuSourceProvider;

        public Provider couponManagerProvider;

        public Provider favouriteOrderPresenterProvider;

        public Provider restaurantRepositoryProvider;

        public Provider configRepositoryProvider;

        public Provider contextProvider;

        /**
         * Memoized by DoubleCheck. ProductFactory's object is built lazily on the first get(), and
         * every consumer after that shares it.
         */
        public Provider productProvider;

        public Provider userInformationCacheProvider;

        public Provider menuStateProvider;

        /**
         * Reached through the factories of other providers and also read directly in several
         * provide methods, where it is cast to SalesSessionFactory. All of these paths get the
         * single memoized instance.
         */
        public Provider cartLogicProvider;

        public Provider receiptProvider;

        public Provider mainApiProvider;

        public Provider spicesFetcherProvider;

        public Provider spiceProvider;

        /**
         * Holds the buildorder2 ScreenProvider built by BasketFactory. analyticsScreenProvider is
         * a different field: it forwards appComponent.screenProvider(), which is of the analytics6
         * type.
         */
        public Provider screenProvider;

        public Provider analyticsScreenProvider;

        public Provider analyticsEventSinkProvider;

        /**
         * Memoized from PaymentFactory. providePurchaseInfoBarPresenter casts its value to
         * PurchaseInfoBarPresenter.OrderSnapshot, so every info bar presenter from this component
         * shares one snapshot object.
         */
        public Provider orderSnapshotProvider;

        /**
         * Memoized from SpiceFactory. provideBonusAmountResolver casts its value to
         * BonusAmountResolver.BonusAmountOrder, so every resolver shares it.
         */
        public Provider bonusAmountOrderProvider;

        /**
         * Not wrapped in DoubleCheck, so whether repeated get() calls return one object is decided
         * by ComponentFactory.
         */
        public Provider componentFactoryProvider;

        /**
         * Also not memoized here. managerFactoryProvider is passed into both presenter providers,
         * which are memoized.
         */
        public Provider managerFactoryProvider;

        /**
         * Memoized from ContextServiceFactory. createSessionService casts its value to
         * ProductSelectionPresenterFactory.
         */
        public Provider productSelectionPresenterProvider;

        public Provider eventBusProvider;

        /**
         * Cast to PurchaseBuildOrderFragment in injectPurchaseBuildOrderFragment2. Because
         * DoubleCheck wraps it, every PurchaseBuildOrderFragment2 injected by this component
         * receives the same object.
         */
        public Provider productPresenterProvider;

        /**
         * A plain factory without DoubleCheck. Its only consumer in this class is
         * BonusPerkConfigurationProvider.factory in initialize.
         */
        public Provider bonusPerkHelperProvider;

        public Provider bonusPerkSelectionProvider;

        /**
         * Expects the parent component checked by Builder.build(). The appComponent field must be
         * set here because every accessor and inject method reads through it, while initialize
         * uses the parameter directly.
         */
        public AppComponent5Impl(
                PurchaseModule appModuleHard, AppComponent appComponentDep)
        {
            // Both final fields are assigned before initialize runs, so nothing reached from
            // initialize can see them unset.
            self = this;

            appComponent = appComponentDep;
            // The providers exist only after this returns. initialize is public; a second call
            // from outside would store fresh providers, and the memoized objects held by the old
            // ones would no longer be reachable through these fields.
            initialize(appModuleHard, appComponentDep);
        }

        /**
         * Order matters here: each factory call reads the provider fields at the moment it runs,
         * so every field passed as an argument must be assigned on an earlier line. Moving the
         * cartLogicProvider assignment below receiptProvider, for example, would hand
         * ReceiptFactory a null provider, and the failure would show up only when get() is first
         * called. initialize itself calls get() on none of the providers.
         */
        public final void initialize(final PurchaseModule appModuleHard, final AppComponent appComponentDep)
        {
            // Each adapter provider captures only the parent component and calls back into it on
            // every get(). No instance is held here, so whether callers share one object is
            // decided by AppComponent.
            this.sessionContextProvider = new StorageProvider(appComponentDep);
            // Forwards appComponent.busyTracker(). The same BusyTracker type later goes through
            // ControllerInjector.injectNavigator and ViewInjector.setRestaurant.
            this.busyTrackerProvider = new ServiceProvider(appComponentDep);
            // Depends only on the module, so it can come early. DoubleCheck makes
            // CreateOrderUseCase a single instance per component, shared by createOrderUseCase()
            // and by every provide method that casts to it.
            this.createOrderUseCaseProvider = dagger.internal.DoubleCheck.provider(ThemeFactory.create(
                    appModuleHard));
            this.sharedPrefsProvider = new ApiProvider(appComponentDep);
            // The adapters here through contextProvider all feed ProductFactory. The nested class
            // names do not match what get() returns: ThemeProvider returns productCatalog() and
            // ClockProvider returns favouriteOrderPresenter(), so match each field by the return
            // type.
            this.productCatalogProvider = new ThemeProvider(appComponentDep);
            this.productImageSourceProvider = new SessionProvider(appComponentDep);
            this.productMenuSourceProvider = new ConfigProvider(appComponentDep);
            this.couponManagerProvider = new RepositoryProvider(appComponentDep);
            this.favouriteOrderPresenterProvider = new ClockProvider(appComponentDep);
            this.restaurantRepositoryProvider = new PreferenceProvider(appComponentDep);
            this.configRepositoryProvider = new LoggerProvider(appComponentDep);
            this.contextProvider = new ContextProvider(appComponentDep);
            // All nine providers passed here besides appModuleHard are assigned on the lines
            // above; contextProvider is the last one set, just before this call.
            this.productProvider = dagger.internal.DoubleCheck.provider(ProductFactory.create(
                    appModuleHard, productCatalogProvider, productImageSourceProvider, productMenuSourceProvider, couponManagerProvider, favouriteOrderPresenterProvider, sessionContextProvider, restaurantRepositoryProvider, configRepositoryProvider, contextProvider));
            // Forwards appComponent.userInformationCache(). Its only consumer in initialize is
            // MenuStateFactory on the next line, so it must stay above that line.
            this.userInformationCacheProvider = new ResourcesProvider(appComponentDep);
            // Memoized. Apart from the module it needs only the user information cache, and
            // cartLogicProvider takes it below.
            this.menuStateProvider = dagger.internal.DoubleCheck.provider(MenuStateFactory.create(
                    appModuleHard, userInformationCacheProvider));
            // cartLogicProvider takes productProvider, menuStateProvider and
            // createOrderUseCaseProvider, so all three must stay above this line. receiptProvider,
            // productSelection-based fragments, productPresenterProvider and every provide method
            // that casts to CartLogic depend on it in turn.
            this.cartLogicProvider = dagger.internal.DoubleCheck.provider(CartLogicFactory.create(
                    appModuleHard,
                    sharedPrefsProvider,
                    productProvider,
                    createOrderUseCaseProvider,
                    menuStateProvider,
                    productImageSourceProvider,
                    productMenuSourceProvider,
                    restaurantRepositoryProvider,
                    configRepositoryProvider));
            // One memoized receipt source per component, built over the memoized CartLogic. It
            // must come after cartLogicProvider and before screenProvider.
            this.receiptProvider = dagger.internal.DoubleCheck.provider(ReceiptFactory.create(
                    appModuleHard, cartLogicProvider));
            // Adapter for appComponent.mainApi(). It must be assigned before
            // spicesFetcherProvider, which consumes it.
            this.mainApiProvider = new CacheProvider(appComponentDep);
            // Memoized, so provideSpicesSelection and anything spiceProvider builds get the same
            // SpicesFetcher whenever they call get().
            this.spicesFetcherProvider = dagger.internal.DoubleCheck.provider(SpiceRepositoryFactory.create(
                    appModuleHard, mainApiProvider));
            // Needs spicesFetcherProvider and createOrderUseCaseProvider from above, and
            // screenProvider takes it next.
            this.spiceProvider = dagger.internal.DoubleCheck.provider(SpiceProviderFactory.create(
                    appModuleHard, spicesFetcherProvider, createOrderUseCaseProvider));
            // screenProvider needs receiptProvider and spiceProvider. Those in turn need
            // cartLogicProvider, spicesFetcherProvider and createOrderUseCaseProvider, and this
            // chain fixes the order of the lines above. The buildOrderManager() accessor and every
            // provide method that casts to ScreenProvider read from this field.
            this.screenProvider = dagger.internal.DoubleCheck.provider(BasketFactory.create(
                    appModuleHard,
                    sessionContextProvider,
                    busyTrackerProvider,
                    createOrderUseCaseProvider,
                    receiptProvider,
                    spiceProvider));
            // This adapter and the next one have no inputs inside this class, so only their later
            // consumers fix their place: each must stay above the presenter providers that take
            // it.
            this.analyticsScreenProvider = new LocationProvider(appComponentDep);
            this.analyticsEventSinkProvider = new ConfigStoreProvider(appComponentDep);
            // Built from the module alone. As with the next line, only its consumers further down
            // limit where it may move.
            this.orderSnapshotProvider = dagger.internal.DoubleCheck.provider(PaymentFactory.create(appModuleHard));
            this.bonusAmountOrderProvider = dagger.internal.DoubleCheck.provider(SpiceFactory.create(appModuleHard));
            // componentFactoryProvider must follow bonusAmountOrderProvider.
            // managerFactoryProvider must follow both componentFactoryProvider and
            // orderSnapshotProvider, and productPresenterProvider and bonusPerkSelectionProvider
            // both take managerFactoryProvider, so these lines cannot move below those two.
            this.componentFactoryProvider = ComponentFactory.create(
                    sessionContextProvider,
                    bonusAmountOrderProvider);
            this.managerFactoryProvider = ManagerFactory.create(
                    contextProvider,
                    orderSnapshotProvider,
                    componentFactoryProvider);
            // Memoized. It needs only contextProvider and analyticsScreenProvider, and it feeds
            // productPresenterProvider and createSessionService.
            this.productSelectionPresenterProvider = dagger.internal.DoubleCheck.provider(
                    ContextServiceFactory.create(appModuleHard, contextProvider, analyticsScreenProvider));
            // Assigned late because its first consumers are the two presenter providers below.
            // Moving either of those above this line would pass them a null provider.
            this.eventBusProvider = new EventBusProvider(appComponentDep);
            // Thirteen providers go in, and all of them are assigned above. The resulting
            // presenter is one memoized instance for the whole component.
            this.productPresenterProvider = dagger.internal.DoubleCheck.provider(ProductPresenterFactory.create(
                    screenProvider,
                    analyticsScreenProvider,
                    createOrderUseCaseProvider,
                    restaurantRepositoryProvider,
                    analyticsEventSinkProvider,
                    managerFactoryProvider,
                    sharedPrefsProvider,
                    productSelectionPresenterProvider,
                    cartLogicProvider,
                    sessionContextProvider,
                    eventBusProvider,
                    busyTrackerProvider,
                    contextProvider));
            // Not memoized. It takes the order use case and event sink providers and must come
            // before bonusPerkSelectionProvider, its only consumer.
            this.bonusPerkHelperProvider = BonusPerkHelperProvider.factory(
                    createOrderUseCaseProvider,
                    analyticsEventSinkProvider);
            // This one stored provider backs both createBonusPerkHandler and
            // injectBonusPerkSelectionFragment, so both paths get their
            // BonusPerkSelectionPresenter from the same provider.
            this.bonusPerkSelectionProvider = dagger.internal.DoubleCheck.provider(BonusPerkConfigurationProvider.factory(
                    analyticsScreenProvider,
                    screenProvider,
                    createOrderUseCaseProvider,
                    analyticsEventSinkProvider,
                    managerFactoryProvider,
                    bonusPerkHelperProvider,
                    sessionContextProvider,
                    eventBusProvider,
                    busyTrackerProvider,
                    contextProvider));
        }

        /**
         * Goes to appComponent on every call and keeps no copy. The return type is what callers
         * get, whatever the method name.
         */
        @Override
        public BusyTracker busyTracker()
        {
            return Preconditions.checkNotNullFromComponent(appComponent.busyTracker());
        }

        /**
         * checkNotNullFromComponent throws NullPointerException when the parent returns null. The
         * forwarding accessors here therefore never hand null to their callers.
         */
        @Override
        public ProductImageLoader productImageLoader()
        {
            return Preconditions.checkNotNullFromComponent(appComponent.productImageLoader());
        }

        @Override
        public UserInformationCache userInformationCache()
        {
            return Preconditions.checkNotNullFromComponent(appComponent.userInformationCache());
        }

        @Override
        public SessionContext sessionContext()
        {
            return Preconditions.checkNotNullFromComponent(appComponent.sessionContext());
        }

        @Override
        public AnalyticsEventSink analyticsEventSink()
        {
            return Preconditions.checkNotNullFromComponent(appComponent.analyticsEventSink());
        }

        /**
         * Typed as greenrobot's EventBus. The same parent call supplies injectEventBus in every
         * ControllerInjector block of this class.
         */
        @Override
        public org.greenrobot.eventbus.EventBus eventBus()
        {
            return Preconditions.checkNotNullFromComponent(appComponent.eventBus());
        }

        /**
         * Unlike most accessors, this one reads the local provider field instead of appComponent.
         * The cast holds only if that provider yields a ScreenProvider; otherwise the call throws
         * ClassCastException.
         */
        @Override
        public ScreenProvider buildOrderManager()
        {
            return (ScreenProvider) screenProvider.get();
        }

        /**
         * Returns the analytics6 ScreenProvider from the parent. buildOrderManager() instead
         * returns the buildorder2 type from the local memoized provider.
         */
        @Override
        public fi.valrano.app.analytics6.ScreenProvider screenProvider()
        {
            return Preconditions.checkNotNullFromComponent(appComponent.screenProvider());
        }

        /**
         * Reads appComponent.applicationContext(), not appComponent.context(). createAdapterHelper
         * is the only method here that uses context().
         */
        @Override
        public Context context()
        {
            return Preconditions.checkNotNullFromComponent(appComponent.applicationContext());
        }

        /**
         * Reads the local createOrderUseCaseProvider, built from the module alone. The same cast
         * rule applies as for buildOrderManager().
         */
        @Override
        public CreateOrderUseCase createOrderUseCase()
        {
            return (CreateOrderUseCase) createOrderUseCaseProvider.get();
        }

        /**
         * Forwards to the parent. providePaymentOptionController calls the same parent method
         * directly rather than going through this accessor.
         */
        @Override
        public GooglePayGateway googlePayGateway()
        {
            return Preconditions.checkNotNullFromComponent(appComponent.googlePayGateway());
        }

        /**
         * Delegates to injectBonusPerkSelectionFragment and drops its return value. The other
         * interface inject methods below follow the same pattern.
         */
        @Override
        public void injectBonusPerk(BonusPerkSelectionFragment object)
        {
            injectBonusPerkSelectionFragment(object);
        }

        @Override
        public void inject(ProductConfigFragment object)
        {
            injectProductConfigFragment(object);
        }

        @Override
        public void inject(AdditionalSalesFragment2 object)
        {
            injectAdditionalSalesFragment2(object);
        }

        /**
         * Routes to the helper whose name ends in Members. Each call builds and sets a new
         * controller through createBonusPerkHandler.
         */
        @Override
        public void injectBonusPerkConfigurationFragment(BonusPerkConfigurationFragment object)
        {
            injectBonusPerkConfigurationFragmentMembers(object);
        }

        /**
         * Routes to injectSpicesFragment. injectSelectSpicesFragment is a different helper, which
         * fills a SelectSpicesController rather than the fragment.
         */
        @Override
        public void injectSelectSpices(SelectSpicesFragment object)
        {
            injectSpicesFragment(object);
        }

        /**
         * The parameter is the screens package type, written out in full because the imported
         * CouponPurchaseCodeController is the coupon package type. The overload is chosen by the
         * static type at the call site.
         */
        @Override
        public void inject(fi.valrano.app.screens.CouponPurchaseCodeFragment object)
        {
            injectCouponPurchaseCodeScreen(object);
        }

        @Override
        public void inject(ChangeProductSpecifierFragment2 object)
        {
            injectChangeProductSpecifierFragment2(object);
        }

        @Override
        public void inject(ChangeProductChildFragment2 object)
        {
            injectChangeProductChildFragment2(object);
        }

        @Override
        public void injectPurchaseCode(PurchaseCodeFragment object)
        {
            injectPurchaseCodeFragment(object);
        }

        /**
         * Routes to injectPickupTimeFragment. injectPickupTimeEatWhereFragment fills the object
         * that this fragment receives.
         */
        @Override
        public void injectPickup(PickupTimeFragment object)
        {
            injectPickupTimeFragment(object);
        }

        @Override
        public void inject(PurchaseBuildOrderFragment2 object)
        {
            injectPurchaseBuildOrderFragment2(object);
        }

        /**
         * Routes to injectPaymentMethodListFragment. injectPaymentOptionController fills the view
         * model that the fragment is bound to.
         */
        @Override
        public void injectPaymentMethodList(PaymentMethodListFragment object)
        {
            injectPaymentMethodListFragment(object);
        }

        /**
         * Builds a new presenter on every call, and through provideBonusAmountResolver a new
         * resolver too. Each fragment provider that calls this gets its own pair, while the order
         * snapshot comes from the stored orderSnapshotProvider.
         */
        public final PurchaseInfoBarPresenter providePurchaseInfoBarPresenter()
        {
            // The arguments are the application context, the memoized order snapshot, then a newly
            // built resolver. The cast throws ClassCastException if PaymentFactory's object is not
            // an OrderSnapshot.
            return new PurchaseInfoBarPresenter(Preconditions.checkNotNullFromComponent(appComponent.applicationContext()),
                    (PurchaseInfoBarPresenter.OrderSnapshot) orderSnapshotProvider.get(), provideBonusAmountResolver());
        }

        /**
         * New resolver per call; the bonus-amount order comes from the stored
         * bonusAmountOrderProvider, the session context from appComponent.sessionContext().
         */
        public final BonusAmountResolver provideBonusAmountResolver()
        {
            // Called only from providePurchaseInfoBarPresenter. Each info bar presenter therefore
            // owns its own resolver while sharing the memoized bonus-amount order.
            return new BonusAmountResolver(Preconditions.checkNotNullFromComponent(appComponent.sessionContext()),
                    (BonusAmountResolver.BonusAmountOrder) bonusAmountOrderProvider.get());
        }

        /**
         * Uses appComponent.context(), while the other helpers use applicationContext(). It is
         * called only from provideShareImageHelper, once per share helper.
         */
        public final FileProviderAuthority createAdapterHelper()
        {
            return new FileProviderAuthority(Preconditions.checkNotNullFromComponent(appComponent.context()));
        }

        /**
         * Each call builds a fresh chain: a new FileProviderAuthority from createAdapterHelper
         * wrapped in a new ShareImageHelper.
         */
        public final ShareImageHelper provideShareImageHelper()
        {
            return new ShareImageHelper(Preconditions.checkNotNullFromComponent(appComponent.applicationContext()),
                    createAdapterHelper());
        }

        /**
         * New controller per call, so separate callers never share a QrShareController through
         * this method.
         */
        public final QrShareController provideQrShareController()
        {
            return new QrShareController(provideShareImageHelper());
        }

        /**
         * Builds a new navigator from the application context on each call. The coupon and
         * purchase code presenters each get their own.
         */
        public final MapsNavigator provideMapsNavigator()
        {
            return new MapsNavigator(Preconditions.checkNotNullFromComponent(appComponent.applicationContext()));
        }

        /**
         * Each injection builds a new controller through createBonusPerkHandler. Only the
         * BonusPerkSelectionPresenter inside it comes from the stored provider.
         */
        public final BonusPerkConfigurationFragment injectBonusPerkConfigurationFragmentMembers(
                BonusPerkConfigurationFragment instance)
        {
            // createBonusPerkHandler finishes before setViewModel runs, so the controller already
            // has its session, event bus, navigator and context when the fragment receives it.
            BonusPerkFragmentInjector.setViewModel(instance, createBonusPerkHandler());
            return instance;
        }

        /**
         * First the controller is created from three inputs, then the four ControllerInjector
         * setters fill in the rest.
         */
        public final BonusPerkConfigurationController createBonusPerkHandler()
        {
            // Arguments are evaluated left to right: the analytics6 ScreenProvider from the
            // parent, the memoized presenter, then mainApi(). A null from either parent call
            // throws before the controller exists.
            return injectBonusPerkConfigurationController(BonusPerkProvider.create(
                    Preconditions.checkNotNullFromComponent(appComponent.screenProvider()),
                    (BonusPerkSelectionPresenter) bonusPerkSelectionProvider.get(),
                    Preconditions.checkNotNullFromComponent(appComponent.mainApi())));
        }

        /**
         * The same four setters appear for every controller type in this class. A new controller
         * type needs all four, or it will miss its session, event bus, navigator or context.
         */
        public final BonusPerkConfigurationController injectBonusPerkConfigurationController(
                final BonusPerkConfigurationController instance)
        {
            // The setters run in this order: session, event bus, navigator, context. Each parent
            // value is fetched at this moment and is not cached in the component.
            ControllerInjector.injectSessionManager(instance, Preconditions.checkNotNullFromComponent(appComponent.sessionContext()));
            ControllerInjector.injectEventBus(instance, Preconditions.checkNotNullFromComponent(appComponent.eventBus()));
            // injectNavigator is given appComponent.busyTracker(), so in every controller filled
            // here the navigator slot holds a BusyTracker.
            ControllerInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.busyTracker()));
            ControllerInjector.injectContext(instance, Preconditions.checkNotNullFromComponent(appComponent.applicationContext()));
            return instance;
        }

        /**
         * The presenter comes from bonusPerkSelectionProvider, not from a per-call provide method.
         */
        public final BonusPerkSelectionFragment injectBonusPerkSelectionFragment(
                BonusPerkSelectionFragment instance)
        {
            // The image loader is set before the presenter. Apart from the first get() on the
            // memoized presenter provider, this method builds nothing itself.
            InfoBarFragmentHelper.setSettings(instance, Preconditions.checkNotNullFromComponent(appComponent.productImageLoader()));
            BonusPerkConfigurationInjector.setConfiguration(instance,
                    (BonusPerkSelectionPresenter) bonusPerkSelectionProvider.get());
            return instance;
        }

        /**
         * provideQrShareController runs once here for the factory and again inside
         * injectCouponPurchaseCodeFragment. The controller given to the factory and the one set
         * through setQrSharer are therefore two separate objects.
         */
        public final CouponPurchaseCodeController provideCouponPurchaseCodeFragment()
        {
            // Factory inputs in order: the analytics6 ScreenProvider, the user information cache,
            // the level name formatter, a new maps navigator, a new QR controller and the event
            // sink. A null from the parent throws before the factory runs.
            return injectCouponPurchaseCodeFragment(CouponPurchaseCodeFragmentFactory.create(Preconditions.checkNotNullFromComponent(appComponent.screenProvider()),
                    Preconditions.checkNotNullFromComponent(appComponent.userInformationCache()), Preconditions.checkNotNullFromComponent(appComponent.levelNameFormatter()), provideMapsNavigator(),
                    provideQrShareController(), Preconditions.checkNotNullFromComponent(appComponent.analyticsEventSink())));
        }

        /**
         * These setters run only after the factory has returned the object. None of the injected
         * values exist yet while its constructor runs.
         */
        public final CouponPurchaseCodeController injectCouponPurchaseCodeFragment(
                CouponPurchaseCodeController instance)
        {
            // Begins with the same four ControllerInjector setters as the other controllers and
            // then adds five OrderBinder setters. injectPurchaseCodePresenter repeats all nine
            // unchanged.
            ControllerInjector.injectSessionManager(instance, Preconditions.checkNotNullFromComponent(appComponent.sessionContext()));
            ControllerInjector.injectEventBus(instance, Preconditions.checkNotNullFromComponent(appComponent.eventBus()));
            ControllerInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.busyTracker()));
            ControllerInjector.injectContext(instance, Preconditions.checkNotNullFromComponent(appComponent.applicationContext()));
            OrderBinder.setOrderHolder(instance, Preconditions.checkNotNullFromComponent(appComponent.restaurantRepository()));
            // setAutoRefresher receives appComponent.appReviewPrompt() and setServerInfo receives
            // regionProvider(). The setter names and the values differ, so trace a value by the
            // parent method it comes from.
            OrderBinder.setAutoRefresher(instance, Preconditions.checkNotNullFromComponent(appComponent.appReviewPrompt()));
            OrderBinder.setServerInfo(instance, Preconditions.checkNotNullFromComponent(appComponent.regionProvider()));
            OrderBinder.setStatusRepository(instance, Preconditions.checkNotNullFromComponent(appComponent.configRepository()));
            OrderBinder.setQrSharer(instance, provideQrShareController());
            return instance;
        }

        /**
         * Each injection of this screen builds a whole new presenter graph through
         * provideCouponPurchaseCodeFragment, including a new info-bar-free maps navigator and two
         * new QR controllers.
         */
        public final fi.valrano.app.screens.CouponPurchaseCodeFragment injectCouponPurchaseCodeScreen(
                fi.valrano.app.screens.CouponPurchaseCodeFragment instance)
        {
            // injectPaymentPresenter receives notificationPresenter() and injectReceiptPrinter
            // receives eventLogger(). injectPurchaseCodeFragment starts with the same pair.
            FragmentInjector.injectPaymentPresenter(instance, Preconditions.checkNotNullFromComponent(appComponent.notificationPresenter()));
            FragmentInjector.injectReceiptPrinter(instance, Preconditions.checkNotNullFromComponent(appComponent.eventLogger()));
            // The controller is built before the image loader is set. If building the controller
            // graph throws, the fragment keeps only the two fields set above.
            CouponFragmentInjector.injectController(instance, provideCouponPurchaseCodeFragment());
            CouponFragmentInjector.injectPresenter(instance, Preconditions.checkNotNullFromComponent(appComponent.productImageLoader()));
            return instance;
        }

        /**
         * A new PurchaseCodePresenter per injection, set through ItemInjector.injectController.
         */
        public final PurchaseCodeFragment injectPurchaseCodeFragment(PurchaseCodeFragment instance)
        {
            FragmentInjector.injectPaymentPresenter(instance, Preconditions.checkNotNullFromComponent(appComponent.notificationPresenter()));
            FragmentInjector.injectReceiptPrinter(instance, Preconditions.checkNotNullFromComponent(appComponent.eventLogger()));
            // Runs after the two FragmentInjector setters. The presenter built here is not shared
            // with any other fragment.
            ItemInjector.injectController(instance, providePurchaseCodePresenter());
            return instance;
        }

        /**
         * Factory inputs: the ScreenProvider, the user cache, the level name formatter, the orders
         * presenter, a new maps navigator and a new QR controller. The presenter then passes
         * through injectPurchaseCodePresenter before it is returned.
         */
        public final PurchaseCodePresenter providePurchaseCodePresenter()
        {
            // As in provideCouponPurchaseCodeFragment, provideQrShareController runs here and
            // again in injectPurchaseCodePresenter, producing two distinct controllers per
            // presenter.
            return injectPurchaseCodePresenter(PurchaseCodePresenterFactory.create(
                    Preconditions.checkNotNullFromComponent(appComponent.screenProvider()),
                    Preconditions.checkNotNullFromComponent(appComponent.userInformationCache()),
                    Preconditions.checkNotNullFromComponent(appComponent.levelNameFormatter()),
                    Preconditions.checkNotNullFromComponent(appComponent.ordersPresenter()),
                    provideMapsNavigator(), provideQrShareController()));
        }

        /**
         * The same nine setters in the same order as injectCouponPurchaseCodeFragment. The two
         * lists are identical in this class.
         */
        public final PurchaseCodePresenter injectPurchaseCodePresenter(PurchaseCodePresenter instance)
        {
            ControllerInjector.injectSessionManager(instance, Preconditions.checkNotNullFromComponent(appComponent.sessionContext()));
            ControllerInjector.injectEventBus(instance, Preconditions.checkNotNullFromComponent(appComponent.eventBus()));
            ControllerInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.busyTracker()));
            ControllerInjector.injectContext(instance, Preconditions.checkNotNullFromComponent(appComponent.applicationContext()));
            OrderBinder.setOrderHolder(instance, Preconditions.checkNotNullFromComponent(appComponent.restaurantRepository()));
            OrderBinder.setAutoRefresher(instance, Preconditions.checkNotNullFromComponent(appComponent.appReviewPrompt()));
            OrderBinder.setServerInfo(instance, Preconditions.checkNotNullFromComponent(appComponent.regionProvider()));
            OrderBinder.setStatusRepository(instance, Preconditions.checkNotNullFromComponent(appComponent.configRepository()));
            OrderBinder.setQrSharer(instance, provideQrShareController());
            return instance;
        }

        /**
         * Despite its name, this fills the SelectSpicesController returned by
         * SpicePurchaseFactory. The fragment itself is handled by injectSpicesFragment.
         */
        public final SelectSpicesController injectSelectSpicesFragment(SelectSpicesController instance)
        {
            ControllerInjector.injectSessionManager(instance, Preconditions.checkNotNullFromComponent(appComponent.sessionContext()));
            ControllerInjector.injectEventBus(instance, Preconditions.checkNotNullFromComponent(appComponent.eventBus()));
            ControllerInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.busyTracker()));
            ControllerInjector.injectContext(instance, Preconditions.checkNotNullFromComponent(appComponent.applicationContext()));
            return instance;
        }

        /**
         * A new SelectSpicesController from provideSpicesSelection is set per injection, and with it
         * a new PurchaseInfoBarPresenter.
         */
        public final SelectSpicesFragment injectSpicesFragment(SelectSpicesFragment instance)
        {
            InfoBarFragmentHelper.setSettings(instance, Preconditions.checkNotNullFromComponent(appComponent.productImageLoader()));
            // provideSpicesSelection builds and fills the controller before the fragment stores
            // it.
            SpicePurchaseInjector.injectController(instance, provideSpicesSelection());
            return instance;
        }

        /**
         * Mixes stored providers (screen, order use case, spice fetcher) with a per-call info bar
         * presenter, so only the last differs between injections.
         */
        public final SelectSpicesController provideSpicesSelection()
        {
            // The first three inputs are casts from memoized providers, and a wrong type throws
            // ClassCastException here. A new info bar presenter follows, then the analytics6
            // ScreenProvider and the event sink from the parent.
            return injectSelectSpicesFragment(SpicePurchaseFactory.newInstance(
                    (ScreenProvider) screenProvider.get(),
                    (CreateOrderUseCase) createOrderUseCaseProvider.get(),
                    (SpicesFetcher) spicesFetcherProvider.get(),
                    providePurchaseInfoBarPresenter(),
                    Preconditions.checkNotNullFromComponent(appComponent.screenProvider()),
                    Preconditions.checkNotNullFromComponent(appComponent.analyticsEventSink())));
        }

        /**
         * Fills the object that injectPickupTimeFragment passes to PickupInjector.injectPresenter,
         * using the four ControllerInjector setters.
         */
        public final PickupTimeEatWhereFragment injectPickupTimeEatWhereFragment(
                PickupTimeEatWhereFragment instance)
        {
            ControllerInjector.injectSessionManager(instance, Preconditions.checkNotNullFromComponent(appComponent.sessionContext()));
            ControllerInjector.injectEventBus(instance, Preconditions.checkNotNullFromComponent(appComponent.eventBus()));
            ControllerInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.busyTracker()));
            ControllerInjector.injectContext(instance, Preconditions.checkNotNullFromComponent(appComponent.applicationContext()));
            return instance;
        }

        /**
         * A new PickupTimeEatWhereFragment is built for every PickupTimeFragment injection.
         */
        public final PickupTimeFragment injectPickupTimeFragment(PickupTimeFragment instance)
        {
            InfoBarFragmentHelper.setSettings(instance, Preconditions.checkNotNullFromComponent(appComponent.productImageLoader()));
            PickupInjector.injectPresenter(instance, providePickupTimeEatWhereFragment());
            return instance;
        }

        /**
         * Seven inputs; the ScreenProvider and CreateOrderUseCase come from stored providers and
         * the info bar presenter is new per call.
         */
        public final PickupTimeEatWhereFragment providePickupTimeEatWhereFragment()
        {
            // Both the memoized buildorder2 ScreenProvider and the parent's analytics6 one are
            // passed, as in the spices and payment paths. Their positions in the argument list
            // tell them apart.
            return injectPickupTimeEatWhereFragment(PickupModule.providePickupPresenter(
                    (ScreenProvider) screenProvider.get(),
                    Preconditions.checkNotNullFromComponent(appComponent.screenProvider()),
                    Preconditions.checkNotNullFromComponent(appComponent.restaurantRepository()),
                    Preconditions.checkNotNullFromComponent(appComponent.mainApi()),
                    (CreateOrderUseCase) createOrderUseCaseProvider.get(),
                    Preconditions.checkNotNullFromComponent(appComponent.analyticsEventSink()), providePurchaseInfoBarPresenter()));
        }

        /**
         * Fills the view model that providePaymentOptionController builds, before
         * injectPaymentMethodListFragment binds it.
         */
        public final PaymentMethodListViewModel injectPaymentOptionController(PaymentMethodListViewModel instance)
        {
            ControllerInjector.injectSessionManager(instance, Preconditions.checkNotNullFromComponent(appComponent.sessionContext()));
            ControllerInjector.injectEventBus(instance, Preconditions.checkNotNullFromComponent(appComponent.eventBus()));
            ControllerInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.busyTracker()));
            ControllerInjector.injectContext(instance, Preconditions.checkNotNullFromComponent(appComponent.applicationContext()));
            return instance;
        }

        /**
         * The controller is built fresh per injection through providePaymentOptionController.
         */
        public final PaymentMethodListFragment injectPaymentMethodListFragment(
                PaymentMethodListFragment instance)
        {
            InfoBarFragmentHelper.setSettings(instance, Preconditions.checkNotNullFromComponent(appComponent.productImageLoader()));
            PaymentOptionLinker.bindOption(instance, providePaymentOptionController());
            return instance;
        }

        /**
         * The ScreenProvider and CreateOrderUseCase come from stored providers; the info bar
         * presenter is new per call.
         */
        public final PaymentMethodListViewModel providePaymentOptionController()
        {
            // Argument order: memoized ScreenProvider, parent ScreenProvider, memoized
            // CreateOrderUseCase, restaurant repository, Google Pay gateway, event sink, then a
            // new info bar presenter.
            return injectPaymentOptionController(BonusAccountItemFactory.create(
                    (ScreenProvider) screenProvider.get(),
                    Preconditions.checkNotNullFromComponent(appComponent.screenProvider()),
                    (CreateOrderUseCase) createOrderUseCaseProvider.get(),
                    Preconditions.checkNotNullFromComponent(appComponent.restaurantRepository()),
                    Preconditions.checkNotNullFromComponent(appComponent.googlePayGateway()),
                    Preconditions.checkNotNullFromComponent(appComponent.analyticsEventSink()),
                    providePurchaseInfoBarPresenter()));
        }

        /**
         * The presenter is built fresh per injection by provideChangeProductSpecifier.
         */
        public final ChangeProductSpecifierFragment2 injectChangeProductSpecifierFragment2(
                ChangeProductSpecifierFragment2 instance)
        {
            ProductSpecifierInjector.injectPresenter(instance, provideChangeProductSpecifier());
            return instance;
        }

        /**
         * Takes the CartLogic from cartLogicProvider, then applies the four ControllerInjector
         * setters.
         */
        public final ChangeProductSpecifierFragment provideChangeProductSpecifier()
        {
            // The CartLogic is cast to SalesSessionFactory, so CartLogicFactory's object must
            // implement that type or this call throws ClassCastException. Every injection gets the
            // same memoized instance.
            return injectChangeProductSpecifierFragment(MandatoryProductPresenterFactory.create(
                    Preconditions.checkNotNullFromComponent(appComponent.screenProvider()),
                    (SalesSessionFactory) cartLogicProvider.get()));
        }

        /**
         * Fills the presenter from provideChangeProductSpecifier. Its type is
         * ChangeProductSpecifierFragment, not the Fragment2 that receives it.
         */
        public final ChangeProductSpecifierFragment injectChangeProductSpecifierFragment(
                final ChangeProductSpecifierFragment instance)
        {
            ControllerInjector.injectSessionManager(instance, Preconditions.checkNotNullFromComponent(appComponent.sessionContext()));
            ControllerInjector.injectEventBus(instance, Preconditions.checkNotNullFromComponent(appComponent.eventBus()));
            ControllerInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.busyTracker()));
            ControllerInjector.injectContext(instance, Preconditions.checkNotNullFromComponent(appComponent.applicationContext()));
            return instance;
        }

        /**
         * Fills the object createSessionService builds, which AdditionalSalesFragment2 then
         * receives as its controller.
         */
        public final AdditionalSalesFragment injectAdditionalSalesFragment(
                AdditionalSalesFragment instance)
        {
            ControllerInjector.injectSessionManager(instance, Preconditions.checkNotNullFromComponent(appComponent.sessionContext()));
            ControllerInjector.injectEventBus(instance, Preconditions.checkNotNullFromComponent(appComponent.eventBus()));
            ControllerInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.busyTracker()));
            ControllerInjector.injectContext(instance, Preconditions.checkNotNullFromComponent(appComponent.applicationContext()));
            return instance;
        }

        /**
         * The presenter is built fresh per injection by createSessionService.
         */
        public final AdditionalSalesFragment2 injectAdditionalSalesFragment2(
                AdditionalSalesFragment2 instance)
        {
            InfoBarFragmentHelper.setSettings(instance, Preconditions.checkNotNullFromComponent(appComponent.productImageLoader()));
            PresenterInjector.injectController(instance, createSessionService());
            return instance;
        }

        /**
         * Builds the AdditionalSalesFragment handed to AdditionalSalesFragment2: the factory runs
         * first, then the four ControllerInjector setters. Four of its eight inputs are cast from
         * stored providers and throw ClassCastException on a type mismatch.
         */
        public final AdditionalSalesFragment createSessionService()
        {
            // The last two inputs are read after a new info bar presenter has been built. If
            // either cast fails, that presenter is discarded along with the call.
            return injectAdditionalSalesFragment(PresenterFactory.create((ScreenProvider) screenProvider
                            .get(), Preconditions.checkNotNullFromComponent(appComponent.screenProvider()),
                    (CreateOrderUseCase) createOrderUseCaseProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.restaurantRepository()),
                    Preconditions.checkNotNullFromComponent(appComponent.analyticsEventSink()), providePurchaseInfoBarPresenter(),
                    (ProductSelectionPresenterFactory) productSelectionPresenterProvider.get(),
                    (SalesSessionFactory) cartLogicProvider.get()));
        }

        /**
         * The same four setters, applied to the presenter that createAccountService builds for
         * ChangeProductChildFragment2.
         */
        public final ChangeProductChildFragment injectChangeProductChildFragment(
                ChangeProductChildFragment instance)
        {
            ControllerInjector.injectSessionManager(instance, Preconditions.checkNotNullFromComponent(appComponent.sessionContext()));
            ControllerInjector.injectEventBus(instance, Preconditions.checkNotNullFromComponent(appComponent.eventBus()));
            ControllerInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.busyTracker()));
            ControllerInjector.injectContext(instance, Preconditions.checkNotNullFromComponent(appComponent.applicationContext()));
            return instance;
        }

        /**
         * The presenter is set before the image tracker, and it is built fresh on each injection.
         */
        public final ChangeProductChildFragment2 injectChangeProductChildFragment2(
                ChangeProductChildFragment2 instance)
        {
            // buildorder2.FragmentInjector is a different class from the imported screens
            // FragmentInjector, which is why it is written out in full.
            fi.valrano.app.buildorder2.FragmentInjector.setPresenter(instance, createAccountService());
            fi.valrano.app.buildorder2.FragmentInjector.setImageTracker(instance, Preconditions.checkNotNullFromComponent(appComponent.productImageLoader()));
            return instance;
        }

        /**
         * Takes the CartLogic from cartLogicProvider, then applies the four ControllerInjector
         * setters.
         */
        public final ChangeProductChildFragment createAccountService()
        {
            // Only two inputs: the parent's ScreenProvider and the memoized CartLogic cast to
            // SalesSessionFactory. The specifier and additional-sales paths share that same
            // CartLogic.
            return injectChangeProductChildFragment(ChangeProductPresenterFactory.create(
                    Preconditions.checkNotNullFromComponent(appComponent.screenProvider()), (SalesSessionFactory) cartLogicProvider.get()));
        }

        /**
         * A new view model per call, built with the CartLogic from cartLogicProvider and then
         * given the four ControllerInjector setters.
         */
        public final ProductConfigViewModel provideProductConfigViewModel()
        {
            // Inputs: the parent ScreenProvider, mainApi(), the memoized CartLogic as
            // SalesSessionFactory, and regionProvider(). injectProductConfigViewModel then fills
            // the result.
            return injectProductConfigViewModel(ProductConfigFactory.create(Preconditions.checkNotNullFromComponent(appComponent.screenProvider()),
                    Preconditions.checkNotNullFromComponent(appComponent.mainApi()), (SalesSessionFactory) cartLogicProvider.get(),
                    Preconditions.checkNotNullFromComponent(appComponent.regionProvider())));
        }

        public final ProductConfigViewModel injectProductConfigViewModel(ProductConfigViewModel instance)
        {
            ControllerInjector.injectSessionManager(instance, Preconditions.checkNotNullFromComponent(appComponent.sessionContext()));
            ControllerInjector.injectEventBus(instance, Preconditions.checkNotNullFromComponent(appComponent.eventBus()));
            ControllerInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.busyTracker()));
            ControllerInjector.injectContext(instance, Preconditions.checkNotNullFromComponent(appComponent.applicationContext()));
            return instance;
        }

        /**
         * Only the view model is set. As with ChangeProductSpecifierFragment2, no image loader
         * goes in through InfoBarFragmentHelper.
         */
        public final ProductConfigFragment injectProductConfigFragment(final ProductConfigFragment instance)
        {
            ProductConfigInjector.injectController(instance, provideProductConfigViewModel());
            return instance;
        }

        /**
         * Unlike the other fragments, the presenter here is read from productPresenterProvider
         * instead of being built per call, so whether two fragments share it depends on that
         * provider.
         */
        public final PurchaseBuildOrderFragment2 injectPurchaseBuildOrderFragment2(
                final PurchaseBuildOrderFragment2 instance)
        {
            InfoBarFragmentHelper.setSettings(instance, Preconditions.checkNotNullFromComponent(appComponent.productImageLoader()));
            // The cast requires productPresenterProvider's object to be a
            // PurchaseBuildOrderFragment. A mismatch throws ClassCastException after the image
            // loader has already been set.
            ViewInjector.setPresenter(instance, (PurchaseBuildOrderFragment) productPresenterProvider.get());
            // setRestaurant receives appComponent.busyTracker(); go by the value passed, not the
            // setter name.
            ViewInjector.setRestaurant(instance, Preconditions.checkNotNullFromComponent(appComponent.busyTracker()));
            return instance;
        }

        /**
         * Static nested adapters hold only the parent component, never the enclosing
         * AppComponent5Impl. Each get() calls the parent method anew.
         */
        public static final class StorageProvider
                implements Provider
        {
            /**
             * The adapter's only state is this final reference, the same parent object that
             * AppComponent5Impl.appComponent holds.
             */
            public final AppComponent appComponent;

            public StorageProvider(AppComponent appComponentDep)
            {
                appComponent = appComponentDep;
            }

            /**
             * Calls appComponent.sessionContext() on every get(). checkNotNullFromComponent turns
             * a null into a NullPointerException here rather than later in a consumer.
             */
            @Override
            public SessionContext get()
            {
                return Preconditions.checkNotNullFromComponent(appComponent.sessionContext());
            }
        }

        /**
         * Adapter for busyTracker(), stored as busyTrackerProvider.
         */
        public static final class ServiceProvider
                implements Provider
        {
            public final AppComponent appComponent;

            public ServiceProvider(AppComponent appComponentDep)
            {
                appComponent = appComponentDep;
            }

            @Override
            public BusyTracker get()
            {
                return Preconditions.checkNotNullFromComponent(appComponent.busyTracker());
            }
        }

        public static final class ApiProvider
                implements Provider
        {
            public final AppComponent appComponent;

            public ApiProvider(AppComponent appComponentDep)
            {
                appComponent = appComponentDep;
            }

            /**
             * Returns whatever appComponent.sharedPrefs() yields, typed as SharedPrefs. The
             * provider field name and the parent method name differ, and the return type decides
             * what callers receive.
             */
            @Override
            public SharedPrefs get()
            {
                return Preconditions.checkNotNullFromComponent(appComponent.sharedPrefs());
            }
        }

        /**
         * Returns the product catalog, stored as productCatalogProvider.
         */
        public static final class ThemeProvider
                implements Provider
        {
            public final AppComponent appComponent;

            public ThemeProvider(AppComponent appComponentDep)
            {
                appComponent = appComponentDep;
            }

            @Override
            public ProductCatalog get()
            {
                return Preconditions.checkNotNullFromComponent(appComponent.productCatalog());
            }
        }

        /**
         * Returns productImageSource(), stored as productImageSourceProvider.
         */
        public static final class SessionProvider
                implements Provider
        {
            public final AppComponent appComponent;

            public SessionProvider(AppComponent appComponentDep)
            {
                appComponent = appComponentDep;
            }

            @Override
            public ProductImageSource get()
            {
                return Preconditions.checkNotNullFromComponent(appComponent.productImageSource());
            }
        }

        /**
         * Returns productMenuSource(), stored as productMenuSourceProvider.
         */
        public static final class ConfigProvider
                implements Provider
        {
            public final AppComponent appComponent;

            public ConfigProvider(AppComponent appComponentDep)
            {
                appComponent = appComponentDep;
            }

            @Override
            public ProductMenuSource get()
            {
                return Preconditions.checkNotNullFromComponent(appComponent.productMenuSource());
            }
        }

        /**
         * Returns couponManager(), stored as couponManagerProvider.
         */
        public static final class RepositoryProvider
                implements Provider
        {
            public final AppComponent appComponent;

            public RepositoryProvider(AppComponent appComponentDep)
            {
                appComponent = appComponentDep;
            }

            @Override
            public CouponManager get()
            {
                return Preconditions.checkNotNullFromComponent(appComponent.couponManager());
            }
        }

        /**
         * Returns favouriteOrderPresenter(), stored as favouriteOrderPresenterProvider.
         */
        public static final class ClockProvider
                implements Provider
        {
            public final AppComponent appComponent;

            public ClockProvider(AppComponent appComponentDep)
            {
                appComponent = appComponentDep;
            }

            @Override
            public FavouriteOrderPresenter get()
            {
                return Preconditions.checkNotNullFromComponent(appComponent.favouriteOrderPresenter());
            }
        }

        /**
         * Returns restaurantRepository(), stored as restaurantRepositoryProvider and passed to
         * ProductFactory, CartLogicFactory and the presenter providers.
         */
        public static final class PreferenceProvider
                implements Provider
        {
            public final AppComponent appComponent;

            public PreferenceProvider(AppComponent appComponentDep)
            {
                appComponent = appComponentDep;
            }

            @Override
            public RestaurantRepository get()
            {
                return Preconditions.checkNotNullFromComponent(appComponent.restaurantRepository());
            }
        }

        /**
         * Returns configRepository(), stored as configRepositoryProvider.
         */
        public static final class LoggerProvider
                implements Provider
        {
            public final AppComponent appComponent;

            public LoggerProvider(AppComponent appComponentDep)
            {
                appComponent = appComponentDep;
            }

            @Override
            public ConfigRepository get()
            {
                return Preconditions.checkNotNullFromComponent(appComponent.configRepository());
            }
        }

        public static final class ContextProvider
                implements Provider
        {
            public final AppComponent appComponent;

            public ContextProvider(AppComponent appComponentDep)
            {
                appComponent = appComponentDep;
            }

            /**
             * Always the application context from the parent, so anything built from
             * contextProvider never holds an Activity context through this path.
             */
            @Override
            public Context get()
            {
                return Preconditions.checkNotNullFromComponent(appComponent.applicationContext());
            }
        }

        /**
         * Returns userInformationCache(); MenuStateFactory is its only consumer in initialize.
         */
        public static final class ResourcesProvider
                implements Provider
        {
            public final AppComponent appComponent;

            public ResourcesProvider(AppComponent appComponentDep)
            {
                appComponent = appComponentDep;
            }

            @Override
            public UserInformationCache get()
            {
                return Preconditions.checkNotNullFromComponent(appComponent.userInformationCache());
            }
        }

        public static final class CacheProvider
                implements Provider
        {
            public final AppComponent appComponent;

            public CacheProvider(AppComponent appComponentDep)
            {
                appComponent = appComponentDep;
            }

            /**
             * Returns appComponent.mainApi() typed as MainApi. spicesFetcherProvider is built
             * from this.
             */
            @Override
            public MainApi get()
            {
                return Preconditions.checkNotNullFromComponent(appComponent.mainApi());
            }
        }

        public static final class LocationProvider
                implements Provider
        {
            public final AppComponent appComponent;

            public LocationProvider(AppComponent appComponentDep)
            {
                appComponent = appComponentDep;
            }

            /**
             * Returns appComponent.screenProvider() typed as the analytics6 ScreenProvider, not the
             * buildorder2 ScreenProvider held in screenProvider.
             */
            @Override
            public fi.valrano.app.analytics6.ScreenProvider get()
            {
                return Preconditions.checkNotNullFromComponent(appComponent.screenProvider());
            }
        }

        /**
         * Returns analyticsEventSink(), stored as analyticsEventSinkProvider.
         */
        public static final class ConfigStoreProvider
                implements Provider
        {
            public final AppComponent appComponent;

            public ConfigStoreProvider(AppComponent appComponentDep)
            {
                appComponent = appComponentDep;
            }

            @Override
            public AnalyticsEventSink get()
            {
                return Preconditions.checkNotNullFromComponent(appComponent.analyticsEventSink());
            }
        }

        /**
         * Returns the parent's greenrobot EventBus, stored as eventBusProvider.
         */
        public static final class EventBusProvider
                implements Provider
        {
            public final AppComponent appComponent;

            public EventBusProvider(AppComponent appComponentDep)
            {
                appComponent = appComponentDep;
            }

            @Override
            public org.greenrobot.eventbus.EventBus get()
            {
                return Preconditions.checkNotNullFromComponent(appComponent.eventBus());
            }
        }
    }
}
