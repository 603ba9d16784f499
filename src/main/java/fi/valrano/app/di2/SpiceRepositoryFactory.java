/*
 * Each get() resolves a MainApi, the type AccountProviderFactory supplies, and calls
 * PurchaseModule.createSpicesSource with it again; the resulting fetcher is the type
 * SpiceProviderFactory's spiceKeyProvider must yield.
 */
package fi.valrano.app.di2;

import fi.valrano.app.modules.PurchaseModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fi.valrano.app.navigation.MainApi;
import fi.valrano.app.purchase.spices.SpicesFetcher;

import javax.inject.Provider;

/**
 * Supplies SpicesFetcher from PurchaseModule.createSpicesSource, built over a MainApi.
 */
public final class SpiceRepositoryFactory implements Factory<SpicesFetcher> {
  public final PurchaseModule module;

  /**
   * Must yield MainApi; any other type fails the cast in get() with ClassCastException.
   */
  public final Provider configProvider;

  public SpiceRepositoryFactory(PurchaseModule module, Provider configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  public static SpiceRepositoryFactory create(PurchaseModule module, Provider configProvider) {
    return new SpiceRepositoryFactory(module, configProvider);
  }

  public static SpicesFetcher provideSpiceRepository(PurchaseModule instance, MainApi api) {
    return Preconditions.checkNotNullFromProvides(instance.createSpicesSource(api));
  }

  @Override
  public SpicesFetcher get() {
    return provideSpiceRepository(module, (MainApi) configProvider.get());
  }
}
