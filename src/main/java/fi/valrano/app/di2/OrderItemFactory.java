/*
 * Supplies TextsLoader by passing a MainApi and a RegionProvider to AppModule.createOrderItems,
 * which constructs a new TextsLoader on each call. get() resolves both providers every time, so
 * each injection receives its own loader unless the component caches this factory.
 */
package fi.valrano.app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import fi.valrano.app.navigation.MainApi;
import fi.valrano.app.busy2.RegionProvider;
import fi.valrano.app.image.TextsLoader;
import javax.inject.Provider;

public final class OrderItemFactory implements Factory<TextsLoader> {
    public final AppModule appModule;

    public final Provider<MainApi> keyProvider;

    public final Provider<RegionProvider> sessionProvider;

    public OrderItemFactory(AppModule appModule, Provider<MainApi> keyProvider, Provider<RegionProvider> sessionProvider) {
        this.appModule = appModule;
        this.keyProvider = keyProvider;
        this.sessionProvider = sessionProvider;
    }

    public static OrderItemFactory create(AppModule appModule, Provider<MainApi> keyProvider,
            Provider<RegionProvider> sessionProvider) {
        return new OrderItemFactory(appModule, keyProvider, sessionProvider);
    }

    public static TextsLoader provideOrderItems(AppModule appModule, MainApi keyProvider,
            RegionProvider sessionProvider) {
        // createOrderItems ends in a constructor call, so checkNotNullFromProvides returns its
        // result unchanged.
        return Preconditions.checkNotNullFromProvides(appModule.createOrderItems(keyProvider, sessionProvider));
    }

    @Override
    public TextsLoader get() {
        return provideOrderItems(appModule, keyProvider.get(), sessionProvider.get());
    }
}
