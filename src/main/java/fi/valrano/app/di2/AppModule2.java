/*
 * Holds the Application and builds or binds many of the app-wide services that the factories in
 * this package request; such a factory first resolves the arguments from its providers and then
 * calls one method here. Most methods construct a new object from their arguments, return an
 * argument under an interface type, or delegate to a static lookup. provideLogger also installs a
 * gate listener, and createHandlers assembles several analytics sinks into one. The only mutable
 * state is sessionManager: registerSessionManager sets it and dispose reads it, so dispose
 * unregisters the manager that was registered earlier.
 */
package fi.valrano.app.di2;

import android.app.Application;
import android.content.Context;

import androidx.window.layout.WindowMetricsCalculator;

import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.analytics.AnalyticsManager;
import fi.valrano.app.analytics.AnalyticsSegmentRepository;
import fi.valrano.app.analytics.SegmentTracker;
import fi.valrano.app.analytics3.FirebaseEventsKt;
import fi.valrano.app.analytics4.AnalyticsFactory;
import fi.valrano.app.busy.CallManager;
import fi.valrano.app.busy2.BusyStateTracker;
import fi.valrano.app.busy2.BusyTracker;
import fi.valrano.app.busy2.CatalogRepository;
import fi.valrano.app.busy2.DeviceIdStore;
import fi.valrano.app.busy2.LocaleManager;
import fi.valrano.app.busy2.ProductLookup;
import fi.valrano.app.busy2.PushTokenRegistrar;
import fi.valrano.app.busy2.RegionManager;
import fi.valrano.app.busy2.RegionProvider;
import fi.valrano.app.navigation.ApiServiceFactory;
import fi.valrano.app.navigation.MainApi;
import fi.valrano.app.config.AppConfig;
import fi.valrano.app.di.FullscreenComponent;
import fi.valrano.app.image.ProductAvailabilityLoader;
import fi.valrano.app.image.ProductCatalog;
import fi.valrano.app.image.ProductCatalogImpl;
import fi.valrano.app.image.ProductImageCache;
import fi.valrano.app.image.ProductImageLoader;
import fi.valrano.app.image.ProductImageSource;
import fi.valrano.app.image.ProductMenuSource;
import fi.valrano.app.lifecycle.Gate;
import fi.valrano.app.network.UserInformationCache;
import fi.valrano.app.notification.FcmMessagingService;
import fi.valrano.app.preferences.SecurePreferencesFactory;
import fi.valrano.app.restaurant.FavoritesStore;
import fi.valrano.app.restaurant.ProductRepository;
import fi.valrano.app.restaurant.RestaurantListManager;
import fi.valrano.app.restaurant.RestaurantRepository;
import fi.valrano.app.session2.SessionContext;
import fi.valrano.app.session2.SessionManager;
import fi.valrano.app.tracking.TrackingFacade;
import fi.valrano.app.util2.Assert;
import fi.valrano.app.util2.ProxiesKt;
import fi.valrano.app.util2.SharedPrefs;
import fi.valrano.core.messaging.MessagingDelegate;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

public class AppModule2 {

  /**
   * Null until registerSessionManager stores a manager; that method's check expects it to still be
   * null, and dispose reports through Assert.fail when it is.
   */
  public SessionManager sessionManager;
  /**
   * Set once in the constructor and returned by getApplication, while provideAppContext works on
   * its own argument instead.
   */
  public final Application application;

  public AppModule2(Application application) {
    this.application = application;
  }

  /**
   * component.sessionContext() runs before the session manager is unregistered. If no manager was ever
   * registered, the gap is reported through Assert.fail instead of dereferencing null.
   */
  public void dispose(FullscreenComponent component) {
    component.sessionContext();
    if (sessionManager != null) {
      sessionManager.unregister();
    } else {
      Assert.fail("Session manager was not provided when requested.");
    }
  }

  /**
   * Stores the manager for dispose, subscribes it to the event bus, and returns the same object as
   * the SessionContext, so one instance fills both roles.
   */
  public SessionContext registerSessionManager(SessionManager manager) {
    Assert.checkMessage(sessionManager == null, "Providing multiples of a Singleton?");
    sessionManager = manager;
    manager.registerToEventBus();
    return manager;
  }

  public AppConfig provideConfig(SharedPrefs environment) {
    return new AppConfig.Builder().build();
  }

  public WindowMetricsCalculator provideWindowLayout() {
    return WindowMetricsCalculator.getOrCreate();
  }

  public Context provideAppContext(Application application) {
    // getApplicationContext yields the process-wide context rather than an activity's, so objects
    // that hold it are not tied to a single screen.
    return application.getApplicationContext();
  }

  public Application getApplication() {
    return application;
  }

  /**
   * Preferences are opened through SecurePreferencesFactory.openPreferences with the given context.
   */
  public SharedPrefs provideEnvironment(Context context) {
    return SecurePreferencesFactory.openPreferences(context);
  }

  public LocaleManager provideSettings(Context context) {
    return LocaleManager.getInstance(context);
  }

  /**
   * CatalogRepository and ProductLookup are both the RegionProvider object, cast. Whatever is bound
   * to RegionProvider must implement both, or these methods throw ClassCastException.
   */
  public CatalogRepository bindCache(RegionProvider cache) {
    return (CatalogRepository) cache;
  }

  /**
   * Returns the argument itself, so anything that depends on ProductCatalog and anything that
   * depends on ProductCatalogImpl receive the same object.
   */
  public ProductCatalog bindSink(ProductCatalogImpl eventSource) {
    return eventSource;
  }

  public ProductLookup bindUpdater(RegionProvider cache) {
    return (ProductLookup) cache;
  }

  /**
   * Identity binding like bindSink: the ProductImageCache is handed on unchanged as
   * ProductImageSource, the type provideCoordinator takes.
   */
  public ProductImageSource bindFeature(ProductImageCache repository) {
    return repository;
  }

  public MainApi provideAccount(ApiServiceFactory factory) {
    // createService builds the service from the MainApi class object;
    // NavigationContextModule.resolveRepository does the same for AuthApi through the same factory
    // type.
    return factory.createService(MainApi.class);
  }

  /**
   * Returns the loader itself under ProductMenuSource, so no wrapper sits between the two types.
   */
  public ProductMenuSource bindBroker(ProductAvailabilityLoader broker) {
    return broker;
  }

  /**
   * The restriction is global, so each call sets it again, even after the gates have opened, until
   * the new gate reports.
   */
  public Gate provideLogger() {
    // calls are postponed until all gates are open
    CallManager.setRestricted(true);
    // Example: when the new gate later reports open=false, setRestricted(true) keeps calls held;
    // when it reports open=true, setRestricted(false) lifts the restriction.
    Gate tracker = new Gate();
    // The listener is attached before the gate is returned, so every change the gate reports after
    // this method returns reaches CallManager.
    tracker.setListener(
        new Gate.GateListener() {
          @Override
          public void onOpenChanged(boolean open) {
            // Inverted mapping: all gates open means not restricted.
            CallManager.setRestricted(!open);
          }
        });
    return tracker;
  }

  public BusyTracker provideRouter(EventBus bus) {
    // Each call wraps the given bus in a new BusyStateTracker, which has the BusyTracker type that
    // provideCoordinator takes as router.
    return new BusyStateTracker(bus);
  }

  public RestaurantListManager provideStore(
      EventBus bus, RestaurantRepository repository, RegionProvider state) {
    return new RestaurantListManager(bus, repository, state);
  }

  public ProductImageLoader provideBridge(MainApi rewardsAPI, Context context, SharedPrefs sharedPrefs) {
    return new ProductImageLoader(rewardsAPI, context, sharedPrefs);
  }

  public RestaurantRepository provideSupervisor(
      EventBus bus, MainApi rewardsAPI, FavoritesStore cache) {
    return new RestaurantRepository(bus, rewardsAPI, cache);
  }

  /**
   * Returns RegionManager. bindCache and bindUpdater rely on that object also being a
   * CatalogRepository and a ProductLookup.
   */
  public RegionProvider provideSessionState(
      EventBus bus,
      Context context,
      MainApi api,
      SharedPrefs preferences,
      AnalyticsEventSink analytics) {
    return new RegionManager(bus, context, api, preferences, analytics);
  }

  public MessagingDelegate provideMessaging(
      Application application, Context context, PushTokenRegistrar tracker) {
    // Each call constructs a new messaging delegate from the application, its context and the
    // push-token registrar.
    return new FcmMessagingService(application, context, tracker);
  }

  public ProductRepository provideCoordinator(
      MainApi rewardsRepository,
      UserInformationCache accountCache,
      BusyTracker router,
      ProductImageSource fw,
      RegionProvider cache,
      EventBus eventBus) {
    return new ProductRepository(
        rewardsRepository, accountCache, router, fw, cache, eventBus);
  }

  public AnalyticsEventSink createHandlers(
      Application application,
      SharedPrefs environmentConfig,
      EventBus eventBus,
      DeviceIdStore userInformationCache,
      AnalyticsSegmentRepository userIdHolder,
      AnalyticsManager analyticsManager) {

    // Both library-built sinks exist and have been passed to
    // SecurePreferencesFactory.reportMigration before the proxy is assembled, and userIdHolder is
    // shared by them and by the SegmentTracker.
    AnalyticsEventSink homeEventHandler =
        AnalyticsFactory.createAnalytics(application, environmentConfig, userIdHolder);
    // The proxy list holds five sinks in a fixed order: these two, a TrackingFacade on the bus and
    // device id store, a SegmentTracker, and the injected AnalyticsManager.
    AnalyticsEventSink firebaseEventHandler =
        FirebaseEventsKt.createAnalytics(application, userIdHolder);
    SecurePreferencesFactory.reportMigration(homeEventHandler);
    SecurePreferencesFactory.reportMigration(firebaseEventHandler);
    // all sinks are combined into a single proxy that forwards every event to each of them
    return (AnalyticsEventSink) ProxiesKt.composingProxy(
        AnalyticsEventSink.class,
        Arrays.asList(
            new AnalyticsEventSink[] {
              homeEventHandler,
              firebaseEventHandler,
              new TrackingFacade(application, eventBus, userInformationCache),
              new SegmentTracker(userIdHolder),
              analyticsManager
            }));
  }
}
