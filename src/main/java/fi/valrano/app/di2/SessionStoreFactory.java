/*
 * Builds the RegionProvider binding by routing five resolved dependencies through the static
 * provideSessionStore to AppModule2.provideSessionState. Several factories in this package consume
 * RegionProvider, among them CheckoutFactory, OrderItemFactory and UserFactory. Despite their
 * names, the field clockProvider holds the AnalyticsEventSink and settingsProvider holds the
 * SharedPrefs.
 */
package fi.valrano.app.di2;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.navigation.MainApi;
import fi.valrano.app.busy2.RegionProvider;
import fi.valrano.app.util2.SharedPrefs;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

/**
 * Supplies RegionProvider from AppModule2.provideSessionState using bus, context, MainApi, shared
 * preferences and analytics sink. Every get() resolves all five providers.
 */
public final class SessionStoreFactory implements Factory<RegionProvider> {
    public final AppModule2 module;

    public final Provider<EventBus> busProvider;

    public final Provider<Context> contextProvider;

    public final Provider<MainApi> keyProvider;

    public final Provider<SharedPrefs> settingsProvider;

    public final Provider<AnalyticsEventSink> clockProvider;

    public SessionStoreFactory(AppModule2 module, Provider<EventBus> busProvider,
            Provider<Context> contextProvider, Provider<MainApi> keyProvider,
            Provider<SharedPrefs> settingsProvider, Provider<AnalyticsEventSink> clockProvider) {
        this.module = module;
        this.busProvider = busProvider;
        this.contextProvider = contextProvider;
        this.keyProvider = keyProvider;
        this.settingsProvider = settingsProvider;
        this.clockProvider = clockProvider;
    }

    public static SessionStoreFactory create(AppModule2 module, Provider<EventBus> busProvider,
            Provider<Context> contextProvider, Provider<MainApi> keyProvider,
            Provider<SharedPrefs> settingsProvider, Provider<AnalyticsEventSink> clockProvider) {
        // Only stores the providers; nothing is resolved until get().
        return new SessionStoreFactory(module, busProvider, contextProvider, keyProvider, settingsProvider, clockProvider);
    }

    public static RegionProvider provideSessionStore(AppModule2 module, EventBus bus, Context context,
            MainApi keyProvider, SharedPrefs settings, AnalyticsEventSink clock) {
        // Argument order is bus, context, API, prefs, analytics sink, matching
        // provideSessionState. A null return throws NullPointerException instead of reaching the
        // consumers.
        return Preconditions.checkNotNullFromProvides(module.provideSessionState(bus, context, keyProvider, settings, clock));
    }

    @Override
    public RegionProvider get() {
        // Nothing is cached, so unless the component scopes this binding, each consumer that
        // injects a RegionProvider causes a fresh provideSessionState call.
        return provideSessionStore(module, busProvider.get(), contextProvider.get(), keyProvider.get(), settingsProvider.get(), clockProvider.get());
    }
}
