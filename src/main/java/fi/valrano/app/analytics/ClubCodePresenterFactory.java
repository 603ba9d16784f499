/*
 * Dagger factory that builds a new AnalyticsManager from a user information cache each time get is
 * called. The static create wraps a provider, while newInstance builds directly from a ready
 * cache.
 */
package fi.valrano.app.analytics;

import dagger.internal.Factory;
import fi.valrano.app.network.UserInformationCache;
import javax.inject.Provider;

public final class ClubCodePresenterFactory implements Factory {

    public final Provider userInformationCacheProvider;

    public ClubCodePresenterFactory(Provider userInformationCacheProvider) {
        this.userInformationCacheProvider = userInformationCacheProvider;
    }

    public static ClubCodePresenterFactory create(Provider<UserInformationCache> userInformationCacheProvider) {
        return new ClubCodePresenterFactory(userInformationCacheProvider);
    }

    public static AnalyticsManager newInstance(UserInformationCache userInformationCache) {
        return new AnalyticsManager(userInformationCache);
    }

    @Override
    public AnalyticsManager get() {
        // The provider field is a raw type, so its result is cast to UserInformationCache before
        // being passed to newInstance.
        return newInstance((UserInformationCache) this.userInformationCacheProvider.get());
    }
}
