/*
 * Dagger factory that builds SessionManager from ten javax.inject providers, one for each
 * constructor argument. get() resolves every provider and passes the values to newInstance, which
 * calls the constructor directly; create only wraps the providers in a factory. No instance is
 * cached here, so each get() builds a new manager, and each new manager registers itself with the
 * gate again. A manager built this way is not yet subscribed: registerToEventBus still has to be
 * called before lifecycle and network events reach it.
 */
package fi.valrano.app.session2;

import dagger.internal.Factory;

import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.busy2.BusyTracker;
import fi.valrano.app.busy2.CatalogRepository;
import fi.valrano.app.busy2.PersistentTokenStore;
import fi.valrano.app.lifecycle.Gate;
import fi.valrano.app.navigation.ApiServiceFactory;
import fi.valrano.app.util2.SharedPrefs;

import org.greenrobot.eventbus.EventBus;

/**
 * Fields and parameters follow SessionManager's constructor order, which newInstance depends on
 * because it passes the values by position.
 */
public final class SessionManagerFactory implements Factory<SessionManager> {
  private final javax.inject.Provider<EventBus> eventBusProvider;

  private final javax.inject.Provider<PersistentTokenStore> tokenStoreProvider;

  private final javax.inject.Provider<SessionService> sessionServiceProvider;

  private final javax.inject.Provider<SessionProvider> sessionProviderProvider;

  private final javax.inject.Provider<ApiServiceFactory> serviceFactoryProvider;

  private final javax.inject.Provider<SharedPrefs> prefsProvider;

  private final javax.inject.Provider<AnalyticsEventSink> eventsProvider;

  private final javax.inject.Provider<BusyTracker> configProvider;

  private final javax.inject.Provider<Gate> apiTokenReadyIndicatorProvider;

  private final javax.inject.Provider<CatalogRepository> countriesProvider;

  public SessionManagerFactory(javax.inject.Provider<EventBus> eventBusProvider,
      javax.inject.Provider<PersistentTokenStore> tokenStoreProvider,
      javax.inject.Provider<SessionService> sessionServiceProvider,
      javax.inject.Provider<SessionProvider> sessionProviderProvider,
      javax.inject.Provider<ApiServiceFactory> serviceFactoryProvider,
      javax.inject.Provider<SharedPrefs> prefsProvider,
      javax.inject.Provider<AnalyticsEventSink> eventsProvider,
      javax.inject.Provider<BusyTracker> configProvider,
      javax.inject.Provider<Gate> apiTokenReadyIndicatorProvider,
      javax.inject.Provider<CatalogRepository> countriesProvider) {
    this.eventBusProvider = eventBusProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.sessionProviderProvider = sessionProviderProvider;
    this.serviceFactoryProvider = serviceFactoryProvider;
    this.prefsProvider = prefsProvider;
    this.eventsProvider = eventsProvider;
    this.configProvider = configProvider;
    this.apiTokenReadyIndicatorProvider = apiTokenReadyIndicatorProvider;
    this.countriesProvider = countriesProvider;
  }

  @Override
  public SessionManager get() {
    // Providers are resolved in constructor order on every call. Whether dependencies are shared
    // between managers depends on the scoping of those providers.
    return newInstance(eventBusProvider.get(), tokenStoreProvider.get(), sessionServiceProvider.get(), sessionProviderProvider.get(), serviceFactoryProvider.get(), prefsProvider.get(), eventsProvider.get(), configProvider.get(), apiTokenReadyIndicatorProvider.get(), countriesProvider.get());
  }

  /**
   * Static entry point that wraps the providers in a new factory without resolving any of them.
   */
  public static SessionManagerFactory create(
      javax.inject.Provider<EventBus> eventBusProvider,
      javax.inject.Provider<PersistentTokenStore> tokenStoreProvider,
      javax.inject.Provider<SessionService> sessionServiceProvider,
      javax.inject.Provider<SessionProvider> sessionProviderProvider,
      javax.inject.Provider<ApiServiceFactory> serviceFactoryProvider,
      javax.inject.Provider<SharedPrefs> prefsProvider,
      javax.inject.Provider<AnalyticsEventSink> eventsProvider,
      javax.inject.Provider<BusyTracker> configProvider,
      javax.inject.Provider<Gate> apiTokenReadyIndicatorProvider,
      javax.inject.Provider<CatalogRepository> countriesProvider) {
    return new SessionManagerFactory(eventBusProvider, tokenStoreProvider, sessionServiceProvider, sessionProviderProvider, serviceFactoryProvider, prefsProvider, eventsProvider, configProvider, apiTokenReadyIndicatorProvider, countriesProvider);
  }

  /**
   * Builds a manager from ready values, without providers, and applies the same construction steps
   * as get().
   */
  public static SessionManager newInstance(EventBus eventBus, PersistentTokenStore tokenStore,
      SessionService sessionApi, SessionProvider sessionProvider,
      ApiServiceFactory serviceProvider, SharedPrefs prefs, AnalyticsEventSink events,
      BusyTracker config, Gate apiTokenReadyIndicator, CatalogRepository countries) {
    return new SessionManager(eventBus, tokenStore, sessionApi, sessionProvider, serviceProvider, prefs, events, config, apiTokenReadyIndicator, countries);
  }
}
