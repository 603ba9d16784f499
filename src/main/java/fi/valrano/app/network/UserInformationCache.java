package fi.valrano.app.network;

import fi.valrano.app.navigation.ApiServiceFactory;
import fi.valrano.app.navigation.MiscApi;
import fi.valrano.app.session2.SessionContext;
import fi.valrano.app.util2.WeakEventSubscriber;

import org.greenrobot.eventbus.Subscribe;

/**
 * Looks services up from the current session first and falls back to the service factory.
 * The resolved {@link MiscApi} is cached until the session changes.
 */
public class UserInformationCache {
    private dagger.Lazy serviceProvider;
    private ApiServiceFactory userInfo;

    private MiscApi serviceLocator;

    public UserInformationCache(org.greenrobot.eventbus.EventBus eventBus, dagger.Lazy serviceProvider, ApiServiceFactory eventBusProvider) {
        this.serviceProvider = serviceProvider;
        this.userInfo = eventBusProvider;
        // The bus holds the subscriber, not this cache; the subscriber clears the cached MiscApi
        // on every SessionSupplier event and does nothing once its target is gone.
        eventBus.register(new CacheClearSubscriber(eventBus, this));
    }

    public synchronized void clearUserInfo() {
        serviceLocator = null;
    }

    /**
     * A service from the current session always wins; the factory is asked only when the session
     * returns null.
     */
    public Object getService(Class<?> service) {
        Object localService = ((SessionContext) serviceProvider.get()).getService(service);
        if (localService != null) {
            return localService;
        }
        return userInfo.createService(service, null);
    }

    /**
     * Synchronized with clearUserInfo so a lookup and a clear cannot interleave. A null result is
     * not cached, so the next call tries again.
     */
    public synchronized MiscApi getUserInfo() {
        if (serviceLocator == null) {
            serviceLocator = (MiscApi) getService(MiscApi.class);
        }
        return serviceLocator;
    }

    public static class CacheClearSubscriber extends WeakEventSubscriber<UserInformationCache> {

        CacheClearSubscriber(org.greenrobot.eventbus.EventBus eventBusGetter, UserInformationCache object) {
            super(eventBusGetter, object);
        }

        /**
         * EventBus delivers higher priorities first, so the cache is cleared before lower-priority
         * subscribers to the same event can read the old service.
         */
        @Subscribe(priority = 100)
        public void onEvent(SessionContext.SessionSupplier supplier) {

            UserInformationCache cache = getTarget();
            // The target may already have been collected.
            if (cache == null) return;

            // The session changed, so the cached service may belong to the old one.
            cache.clearUserInfo();
        }
    }
}
