/*
 * Dagger factory producing ConfigRepository instances from three providers: the user information
 * cache, the session context and the EventBus. Each get call pulls one value from every provider
 * and passes them, in that order, to newInstance, which constructs a new ConfigRepository, so
 * nothing is cached between calls. create only wraps the providers and builds nothing yet.
 * newInstance can also be called directly with ready values, skipping the providers.
 */
package fi.valrano.app.busy2;

import dagger.internal.Factory;

import fi.valrano.app.session2.SessionContext;
import fi.valrano.app.network.UserInformationCache;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class GatewayFactory implements Factory<ConfigRepository> {
  public final Provider<UserInformationCache> userInfoCacheProvider;

  public final Provider<SessionContext> sessionProvider;

  public final Provider<EventBus> eventBusProvider;

  public GatewayFactory(Provider<UserInformationCache> userInfoCacheProvider,
      Provider<SessionContext> sessionProvider, Provider<EventBus> eventBusProvider) {
    this.userInfoCacheProvider = userInfoCacheProvider;
    this.sessionProvider = sessionProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public ConfigRepository get() {
    return newInstance(userInfoCacheProvider.get(), sessionProvider.get(), eventBusProvider.get());
  }

  public static GatewayFactory create(Provider<UserInformationCache> userInfoCacheProvider,
      Provider<SessionContext> sessionProvider, Provider<EventBus> eventBusProvider) {
    return new GatewayFactory(userInfoCacheProvider, sessionProvider, eventBusProvider);
  }

  public static ConfigRepository newInstance(UserInformationCache userInfoCache,
      SessionContext session, EventBus eventBus) {
    return new ConfigRepository(userInfoCache, session, eventBus);
  }
}
