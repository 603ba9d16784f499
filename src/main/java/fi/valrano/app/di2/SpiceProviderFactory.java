package fi.valrano.app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fi.valrano.app.order.CreateOrderUseCase;
import fi.valrano.app.purchase.spices.SpicesFetcher;
import fi.valrano.app.purchase.spices.SpicesLoader;

import javax.inject.Provider;

/**
 * Supplies SpicesLoader from AppModule3.createSpices, which needs a SpicesFetcher and a
 * CreateOrderUseCase.
 */
public final class SpiceProviderFactory implements Factory<SpicesLoader> {
  public final AppModule3 module;

  public final Provider spiceKeyProvider;

  public final Provider configProvider;

  public SpiceProviderFactory(
      AppModule3 module, Provider spiceKeyProvider, Provider configProvider) {
    this.module = module;
    this.spiceKeyProvider = spiceKeyProvider;
    this.configProvider = configProvider;
  }

  public static SpiceProviderFactory create(
      AppModule3 module, Provider spiceKeyProvider, Provider configProvider) {
    return new SpiceProviderFactory(module, spiceKeyProvider, configProvider);
  }

  public static SpicesLoader provideSpice(
      AppModule3 instance, SpicesFetcher fetcher, CreateOrderUseCase orderRepository) {
    // A null from createSpices becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createSpices(fetcher, orderRepository));
  }

  @Override
  public SpicesLoader get() {
    // spiceKeyProvider must yield a SpicesFetcher and configProvider a CreateOrderUseCase. The
    // casts define this, not the names.
    return provideSpice(
        module,
        (SpicesFetcher) spiceKeyProvider.get(),
        (CreateOrderUseCase) configProvider.get());
  }
}
