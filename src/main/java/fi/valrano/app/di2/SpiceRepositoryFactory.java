package fi.valrano.app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fi.valrano.app.navigation.MainApi;
import fi.valrano.app.purchase.spices.SpicesFetcher;

import javax.inject.Provider;

/**
 * Supplies SpicesFetcher from AppModule3.createSpicesSource, built over a MainApi.
 */
public final class SpiceRepositoryFactory implements Factory<SpicesFetcher> {
  public final AppModule3 module;

  public final Provider configProvider;

  public SpiceRepositoryFactory(AppModule3 module, Provider configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  public static SpiceRepositoryFactory create(AppModule3 module, Provider configProvider) {
    return new SpiceRepositoryFactory(module, configProvider);
  }

  public static SpicesFetcher provideSpiceRepository(AppModule3 instance, MainApi api) {
    return Preconditions.checkNotNullFromProvides(instance.createSpicesSource(api));
  }

  @Override
  public SpicesFetcher get() {
    // configProvider must yield a MainApi. A null result from the module is rejected with
    // NullPointerException.
    return provideSpiceRepository(module, (MainApi) configProvider.get());
  }
}
