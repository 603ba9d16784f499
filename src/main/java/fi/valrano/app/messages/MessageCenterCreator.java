/*
 * Builds MessageCenter instances for dependency injection from five providers. get asks each
 * provider for one value, in constructor order, and hands them to newInstance, which calls the
 * MessageCenter constructor directly; create only wraps the providers. Go by the types rather than
 * the field names: settingsProvider yields a BusyTracker, clockProvider a SharedPrefs and
 * analyticsProvider a RegionProvider.
 */
package fi.valrano.app.messages;

import android.content.Context;

import dagger.internal.Factory;

import fi.valrano.app.busy2.BusyTracker;
import fi.valrano.app.busy2.RegionProvider;
import fi.valrano.app.messagecenter.MessageCenter;
import fi.valrano.app.network.UserInformationCache;
import fi.valrano.app.util2.SharedPrefs;

public final class MessageCenterCreator implements Factory<MessageCenter> {
    /**
     * Each provider field feeds the constructor argument in the same position; repositoryProvider
     * supplies the UserInformationCache.
     */
    public final javax.inject.Provider<UserInformationCache> repositoryProvider;
    public final javax.inject.Provider<BusyTracker> settingsProvider;
    public final javax.inject.Provider<SharedPrefs> clockProvider;
    public final javax.inject.Provider<RegionProvider> analyticsProvider;
    public final javax.inject.Provider<Context> appContextProvider;

    public MessageCenterCreator(javax.inject.Provider<UserInformationCache> repositoryProvider, javax.inject.Provider<BusyTracker> settingsProvider, javax.inject.Provider<SharedPrefs> clockProvider, javax.inject.Provider<RegionProvider> analyticsProvider, javax.inject.Provider<Context> appContextProvider) {
        this.repositoryProvider = repositoryProvider;
        this.settingsProvider = settingsProvider;
        this.clockProvider = clockProvider;
        this.analyticsProvider = analyticsProvider;
        this.appContextProvider = appContextProvider;
    }

    /**
     * Builds a new MessageCenter on every call, querying each provider once per call.
     */
    @Override public MessageCenter get() {
        return newInstance(repositoryProvider.get(), settingsProvider.get(), clockProvider.get(), analyticsProvider.get(), appContextProvider.get());
    }

    public static MessageCenterCreator create(javax.inject.Provider<UserInformationCache> repositoryProvider, javax.inject.Provider<BusyTracker> settingsProvider, javax.inject.Provider<SharedPrefs> clockProvider, javax.inject.Provider<RegionProvider> analyticsProvider, javax.inject.Provider<Context> appContextProvider) {
        return new MessageCenterCreator(repositoryProvider, settingsProvider, clockProvider, analyticsProvider, appContextProvider);
    }

    /**
     * Arguments go to the MessageCenter constructor in the order cache, BusyTracker, SharedPrefs,
     * RegionProvider, Context, so callers that already hold instances can build one without
     * providers.
     */
    public static MessageCenter newInstance(UserInformationCache repository, BusyTracker settings, SharedPrefs clock, RegionProvider regionProvider, Context appContext) {
        return new MessageCenter(repository, settings, clock, regionProvider, appContext);
    }

}
