package fi.valrano.app.di2;

import android.app.Application;
import android.content.Context;

import fi.valrano.app.account.AccountCache;
import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.analytics.AnalyticsManager;
import fi.valrano.app.analytics.AnalyticsSegmentRepository;
import fi.valrano.app.analytics.SegmentTracker;
import fi.valrano.app.navigation.ApiServiceFactory;
import fi.valrano.app.navigation.MainApi;
import fi.valrano.app.appstate.ForegroundTracker;
import fi.valrano.app.component.AppComponent;
import fi.valrano.app.config.AppConfig;
import fi.valrano.app.data.Cache;
import fi.valrano.app.data.EventBusRouter;
import fi.valrano.app.data.LocalStore;
import fi.valrano.app.data.Router;
import fi.valrano.app.data.SessionState;
import fi.valrano.app.data.SessionStateImpl;
import fi.valrano.app.data.SessionTracker;
import fi.valrano.app.data.Updater;
import fi.valrano.app.network.UserInformationCache;
import fi.valrano.app.domain.BridgeHandler;
import fi.valrano.app.domain.EventBroker;
import fi.valrano.app.domain.EventHandler;
import fi.valrano.app.domain.EventSink;
import fi.valrano.app.domain.EventSource;
import fi.valrano.app.domain.Feature;
import fi.valrano.app.domain.FeatureSupplier;
import fi.valrano.app.messaging.MessagingProviderImpl;
import fi.valrano.app.primarytracking.PrimaryTrackerFactory;
import fi.valrano.app.restaurant.Favorites;
import fi.valrano.app.restaurant.RestaurantRepository;
import fi.valrano.app.restaurant.SessionCoordinator;
import fi.valrano.app.restaurant.SharedPrefStore;
import fi.valrano.app.runtime.AppState;
import fi.valrano.app.secondarytracking.SecondaryTrackerFactory;
import fi.valrano.app.session2.SessionContext;
import fi.valrano.app.session2.SessionManager;
import fi.valrano.app.startup.AppInitializer;
import fi.valrano.app.tracking.TrackingFacade;
import fi.valrano.app.util2.Assert;
import fi.valrano.app.util2.ProxiesKt;
import fi.valrano.app.util2.SharedPrefs;
import fi.valrano.core.messaging.MessagingProvider;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

/**
 * Application-wide provider methods. Also keeps the single SessionManager registered through
 * registerSessionManager, so that dispose can unregister it.
 */
public class AppModule2 {

  public SessionManager sessionManager;
  public final Application application;

  public AppModule2(Application application) {
    this.application = application;
  }

  /**
   * component.database() runs before the session manager is unregistered. If no manager was ever
   * registered, the gap is reported through Assert.fail instead of dereferencing null.
   */
  public void dispose(AppComponent component) {
    component.database();
    if (sessionManager != null) {
      sessionManager.unregister();
    } else {
      Assert.fail("Session manager was not provided when requested.");
    }
  }

  /**
   * Meant to run once per module. A second call fails the check, and dispose does not clear the
   * field. The same manager is returned, typed as SessionContext.
   */
  public SessionContext registerSessionManager(SessionManager manager) {
    Assert.checkMessage(sessionManager == null, "Providing multiples of a Singleton?");
    sessionManager = manager;
    return manager;
  }

  /**
   * Returns a new AppConfig built with the builder's defaults on every call.
   */
  public AppConfig provideConfig(SharedPrefs environment) {
    return new AppConfig.Builder().build();
  }

  public androidx.window.layout.c provideWindowLayout() {
    return androidx.window.layout.b.a();
  }

  /**
   * Hands out the application context obtained from the Application, not the Application reference
   * itself.
   */
  public Context provideAppContext(Application application) {
    return application.getApplicationContext();
  }

  public Application getApplication() {
    return application;
  }

  /**
   * Preferences are opened through AppInitializer.openPreferences with the given context.
   */
  public SharedPrefs provideEnvironment(Context context) {
    return AppInitializer.openPreferences(context);
  }

  public LocalStore provideSettings(Context context) {
    return LocalStore.getInstance(context);
  }

  /**
   * Cache and Updater are both the SessionState object, cast. Whatever is bound to SessionState
   * must implement both, or these methods throw ClassCastException.
   */
  public Cache bindCache(SessionState cache) {
    return (Cache) cache;
  }

  /**
   * Returns the argument unchanged under the narrower interface type. The same holds for
   * bindFeature and bindBroker.
   */
  public EventSink bindSink(EventSource eventSource) {
    return eventSource;
  }

  public Updater bindUpdater(SessionState cache) {
    return (Updater) cache;
  }

  public Feature bindFeature(FeatureSupplier repository) {
    return repository;
  }

  /**
   * MainApi is created by the ApiServiceFactory for the MainApi interface.
   */
  public MainApi provideAccount(ApiServiceFactory factory) {
    return factory.createService(MainApi.class);
  }

  public EventHandler bindBroker(EventBroker broker) {
    return broker;
  }

  /**
   * AppState is global, so each call resets the flag to true, even while the app is in the
   * foreground, until the new tracker reports.
   */
  public ForegroundTracker provideForegroundTracker() {
    // the app counts as in background until the tracker reports otherwise
    AppState.setInBackground(true);
    ForegroundTracker tracker = new ForegroundTracker();
    tracker.setListener(
        new ForegroundTracker.Listener() {
          @Override
          public void onForegroundChanged(boolean isForeground) {
            // Inverted mapping: foreground true means in-background false.
            AppState.setInBackground(!isForeground);
          }
        });
    return tracker;
  }

  public Router provideRouter(EventBus bus) {
    return new EventBusRouter(bus);
  }

  public SharedPrefStore provideStore(
      EventBus bus, RestaurantRepository repository, SessionState state) {
    return new SharedPrefStore(bus, repository, state);
  }

  public BridgeHandler provideBridge(MainApi rewardsAPI, Context context, SharedPrefs sharedPrefs) {
    return new BridgeHandler(rewardsAPI, context, sharedPrefs);
  }

  public RestaurantRepository provideSupervisor(
      EventBus bus, MainApi rewardsAPI, Favorites cache) {
    return new RestaurantRepository(bus, rewardsAPI, cache);
  }

  /**
   * Returns SessionStateImpl. bindCache and bindUpdater rely on that object also being a Cache and
   * an Updater.
   */
  public SessionState provideSessionState(
      EventBus bus,
      Context context,
      MainApi api,
      SharedPrefs preferences,
      AnalyticsEventSink analytics) {
    return new SessionStateImpl(bus, context, api, preferences, analytics);
  }

  public MessagingProvider provideMessaging(
      Application application, Context context, SessionTracker tracker) {
    return new MessagingProviderImpl(application, context, tracker);
  }

  public SessionCoordinator provideCoordinator(
      MainApi rewardsRepository,
      AccountCache accountCache,
      Router router,
      Feature fw,
      SessionState cache,
      EventBus eventBus) {
    return new SessionCoordinator(
        rewardsRepository, accountCache, router, fw, cache, eventBus);
  }

  public AnalyticsEventSink createHandlers(
      Application application,
      SharedPrefs environmentConfig,
      EventBus eventBus,
      UserInformationCache userInformationCache,
      AnalyticsSegmentRepository userIdHolder,
      AnalyticsManager analyticsManager) {

    // The same AnalyticsSegmentRepository is passed to both tracker factories and to
    // SegmentTracker, so all three read one source.
    AnalyticsEventSink homeEventHandler =
        PrimaryTrackerFactory.create(application, environmentConfig, userIdHolder);
    AnalyticsEventSink firebaseEventHandler =
        SecondaryTrackerFactory.create(application, userIdHolder);
    // reportMigration runs on each bare tracker before it joins the composite, so it never goes
    // through the proxy. The composite ends up with five delegates.
    AppInitializer.reportMigration(homeEventHandler);
    AppInitializer.reportMigration(firebaseEventHandler);
    // all sinks are combined into a single proxy that forwards every event to each of them
    return (AnalyticsEventSink) ProxiesKt.compositingProxy(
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
