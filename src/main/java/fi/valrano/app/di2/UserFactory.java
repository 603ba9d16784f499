/*
 * Turns a RegionProvider into the ProductLookup binding through AppModule2.bindUpdater.
 * CardRepositoryFactory takes ProductLookup as one of its inputs.
 */
package fi.valrano.app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import fi.valrano.app.busy2.ProductLookup;
import fi.valrano.app.busy2.RegionProvider;
import javax.inject.Provider;

/**
 * Supplies ProductLookup through AppModule2.bindUpdater. The RegionProvider comes from
 * sessionProvider and is resolved again on every get().
 */
public final class UserFactory implements Factory<ProductLookup> {
    public final AppModule2 module;

    public final Provider<RegionProvider> sessionProvider;

    public UserFactory(AppModule2 module, Provider<RegionProvider> sessionProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
    }

    public static UserFactory create(AppModule2 module, Provider<RegionProvider> sessionProvider) {
        return new UserFactory(module, sessionProvider);
    }

    public static ProductLookup provideUser(AppModule2 module, RegionProvider sessionProvider) {
        // The parameter named sessionProvider is the resolved RegionProvider, not a Provider. A
        // null from bindUpdater throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.bindUpdater(sessionProvider));
    }

    @Override
    public ProductLookup get() {
        return provideUser(module, sessionProvider.get());
    }
}
