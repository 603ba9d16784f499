/*
 * Dagger factory that builds an OfflineStateManager from three injected providers: an event bus,
 * SharedPrefs and a SessionContext. get() takes a value from each provider and passes them to
 * newInstance. newInstance calls the constructor in that same order. create is a static shortcut
 * for the constructor.
 */
package fi.valrano.app.masking;

import fi.valrano.app.util2.SharedPrefs;
import fi.valrano.app.session2.SessionContext;

public final class ServiceFactory implements dagger.internal.Factory<OfflineStateManager> {
  public final javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider;

  /**
   * Supplies the SharedPrefs value, which is passed second to the manager.
   */
  public final javax.inject.Provider<SharedPrefs> contextProvider;

  public final javax.inject.Provider<SessionContext> settingsProvider;

  public ServiceFactory(javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider,
      javax.inject.Provider<SharedPrefs> contextProvider,
      javax.inject.Provider<SessionContext> settingsProvider) {
    this.eventBusProvider = eventBusProvider;
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
  }

  public static ServiceFactory create(
      javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider,
      javax.inject.Provider<SharedPrefs> contextProvider,
      javax.inject.Provider<SessionContext> settingsProvider) {
    return new ServiceFactory(eventBusProvider, contextProvider, settingsProvider);
  }

  @Override
  public OfflineStateManager get() {
    // This factory caches nothing; every call builds a new manager from freshly requested provider
    // values.
    return newInstance(eventBusProvider.get(), contextProvider.get(), settingsProvider.get());
  }

  public static OfflineStateManager newInstance(org.greenrobot.eventbus.EventBus eventBus, SharedPrefs prefs,
      SessionContext settings) {
    return new OfflineStateManager(eventBus, prefs, settings);
  }
}
