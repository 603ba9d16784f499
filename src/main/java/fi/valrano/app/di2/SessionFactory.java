/*
 * Produces the ProductImageLoader binding from a MainApi, a Context and SharedPrefs. The static
 * provideSession reaches AppModule2.provideBridge, and both get() and component code that already
 * holds the three instances call it.
 */
package fi.valrano.app.di2;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import fi.valrano.app.navigation.MainApi;
import fi.valrano.app.image.ProductImageLoader;
import fi.valrano.app.util2.SharedPrefs;
import javax.inject.Provider;

/**
 * Supplies ProductImageLoader from AppModule2.provideBridge. Nothing is cached: every get()
 * resolves all three providers and calls the module again.
 */
public final class SessionFactory implements Factory<ProductImageLoader> {
    public final AppModule2 module;

    public final Provider<MainApi> keyProvider;

    public final Provider<Context> contextProvider;

    public final Provider<SharedPrefs> validatorProvider;

    public SessionFactory(AppModule2 module, Provider<MainApi> keyProvider, Provider<Context> contextProvider, Provider<SharedPrefs> validatorProvider) {
        this.module = module;
        this.keyProvider = keyProvider;
        this.contextProvider = contextProvider;
        this.validatorProvider = validatorProvider;
    }

    public static SessionFactory create(AppModule2 module, Provider<MainApi> keyProvider, Provider<Context> contextProvider, Provider<SharedPrefs> validatorProvider) {
        return new SessionFactory(module, keyProvider, contextProvider, validatorProvider);
    }

    public static ProductImageLoader provideSession(AppModule2 module, MainApi keyProvider, Context contextProvider, SharedPrefs validatorProvider) {
        // Each parameter name ends in Provider but holds a resolved instance. They are passed to
        // provideBridge in API, context, prefs order, and a null result throws
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.provideBridge(keyProvider, contextProvider, validatorProvider));
    }

    @Override
    public ProductImageLoader get() {
        // The API is resolved before the context and prefs, so if keyProvider throws, the other
        // two providers are never called.
        return provideSession(module, keyProvider.get(), contextProvider.get(), validatorProvider.get());
    }
}
