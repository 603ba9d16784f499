/*
 * Supplies AdditionalSalesFetcher by passing a UserInformationCache to
 * PurchaseModule.createAdditionalSalesFetcher. get() resolves the cache from gatewayProvider on
 * every call and puts the module's result through Dagger's non-null check.
 */
package fi.valrano.app.di2;

import fi.valrano.app.modules.PurchaseModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import fi.valrano.app.additionalsales.AdditionalSalesFetcher;
import fi.valrano.app.network.UserInformationCache;
import javax.inject.Provider;

public final class MenuStateFactory implements Factory<AdditionalSalesFetcher> {
    public final PurchaseModule module;

    public final Provider<UserInformationCache> gatewayProvider;

    public MenuStateFactory(PurchaseModule module, Provider<UserInformationCache> gatewayProvider) {
        this.module = module;
        this.gatewayProvider = gatewayProvider;
    }

    public static MenuStateFactory create(PurchaseModule module, Provider<UserInformationCache> gatewayProvider) {
        return new MenuStateFactory(module, gatewayProvider);
    }

    public static AdditionalSalesFetcher provideMenuState(PurchaseModule module, UserInformationCache gatewayProvider) {
        // The parameter named gatewayProvider is the resolved cache, not a Provider. A null result
        // from the module raises NullPointerException here.
        return Preconditions.checkNotNullFromProvides(module.createAdditionalSalesFetcher(gatewayProvider));
    }

    @Override
    public AdditionalSalesFetcher get() {
        return provideMenuState(module, gatewayProvider.get());
    }
}
