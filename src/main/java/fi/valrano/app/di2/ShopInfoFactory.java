/*
 * Adapts a SessionManager into the SessionContext binding through
 * AppModule2.registerSessionManager. The static provideShopInfo is shared by get() and by
 * component code that already holds a manager.
 */
package fi.valrano.app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import fi.valrano.app.session2.SessionContext;
import fi.valrano.app.session2.SessionManager;
import javax.inject.Provider;

/**
 * Supplies SessionContext by passing the SessionManager from clientProvider to
 * AppModule2.registerSessionManager. The manager is resolved again on every get().
 */
public final class ShopInfoFactory implements Factory<SessionContext> {
    public final AppModule2 module;

    public final Provider<SessionManager> clientProvider;

    public ShopInfoFactory(AppModule2 module, Provider<SessionManager> clientProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    public static ShopInfoFactory create(AppModule2 module,
            Provider<SessionManager> clientProvider) {
        return new ShopInfoFactory(module, clientProvider);
    }

    public static SessionContext provideShopInfo(AppModule2 module, SessionManager client) {
        // Throws NullPointerException if registerSessionManager returns null. The SessionContext
        // made here is the input type of AppModule.createBasketView and BasketFactory.
        return Preconditions.checkNotNullFromProvides(module.registerSessionManager(client));
    }

    @Override
    public SessionContext get() {
        return provideShopInfo(module, clientProvider.get());
    }
}
