/*
 * Each get() resolves spiceKeyProvider before configProvider and calls createSpices again; no
 * loader is kept here, and a null one throws NullPointerException.
 */
package fi.valrano.app.di2;

import fi.valrano.app.modules.PurchaseModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fi.valrano.app.order.CreateOrderUseCase;
import fi.valrano.app.purchase.spices.SpicesFetcher;
import fi.valrano.app.purchase.spices.SpicesLoader;

import javax.inject.Provider;

/**
 * Supplies SpicesLoader from PurchaseModule.createSpices, which needs a SpicesFetcher and a
 * CreateOrderUseCase.
 */
public final class SpiceProviderFactory implements Factory<SpicesLoader> {
  public final PurchaseModule module;

  /**
   * Must yield a SpicesFetcher, the type SpiceRepositoryFactory supplies; it is resolved first.
   */
  public final Provider spiceKeyProvider;

  /**
   * Must yield a CreateOrderUseCase, passed as orderRepository; any other type fails the cast in
   * get().
   */
  public final Provider configProvider;

  public SpiceProviderFactory(
      PurchaseModule module, Provider spiceKeyProvider, Provider configProvider) {
    this.module = module;
    this.spiceKeyProvider = spiceKeyProvider;
    this.configProvider = configProvider;
  }

  public static SpiceProviderFactory create(
      PurchaseModule module, Provider spiceKeyProvider, Provider configProvider) {
    return new SpiceProviderFactory(module, spiceKeyProvider, configProvider);
  }

  public static SpicesLoader provideSpice(
      PurchaseModule instance, SpicesFetcher fetcher, CreateOrderUseCase orderRepository) {
    return Preconditions.checkNotNullFromProvides(instance.createSpices(fetcher, orderRepository));
  }

  @Override
  public SpicesLoader get() {
    return provideSpice(
        module,
        (SpicesFetcher) spiceKeyProvider.get(),
        (CreateOrderUseCase) configProvider.get());
  }
}
