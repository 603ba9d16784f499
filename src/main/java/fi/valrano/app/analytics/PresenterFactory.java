/*
 * Dagger factory producing a new AnalyticsSegmentRepository on every get call, built from a user
 * information cache and an EventBus taken from two providers. The static create wraps the
 * providers, while newInstance builds from ready values.
 */
package fi.valrano.app.analytics;

import dagger.internal.Factory;
import fi.valrano.app.network.UserInformationCache;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

public final class PresenterFactory implements Factory {

    public final Provider userInformationCacheProvider;
    public final Provider eventBusProvider;

    public PresenterFactory(Provider userInformationCacheProvider, Provider eventBusProvider) {
        this.userInformationCacheProvider = userInformationCacheProvider;
        this.eventBusProvider = eventBusProvider;
    }

    public static PresenterFactory create(Provider<UserInformationCache> userInformationCacheProvider, Provider<EventBus> eventBusProvider) {
        return new PresenterFactory(userInformationCacheProvider, eventBusProvider);
    }

    public static AnalyticsSegmentRepository newInstance(UserInformationCache userInformationCache, EventBus eventBus) {
        return new AnalyticsSegmentRepository(userInformationCache, eventBus);
    }

    @Override
    public AnalyticsSegmentRepository get() {
        // Both providers are raw types, so each result is cast before being handed to newInstance
        // in cache, then bus, order.
        return newInstance((UserInformationCache) this.userInformationCacheProvider.get(), (EventBus) this.eventBusProvider.get());
    }
}
