/*
 * Supplies AppConfig by resolving SharedPrefs from environmentProvider and calling
 * AppModule2.provideConfig, which returns a new AppConfig.Builder().build(). Each get() resolves
 * the preferences first, so a failing provider stops the build, and a null result throws
 * NullPointerException.
 */
package fi.valrano.app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fi.valrano.app.config.AppConfig;
import fi.valrano.app.util2.SharedPrefs;

import javax.inject.Provider;

public final class FeatureFactory implements Factory<AppConfig> {
  public final AppModule2 module;

  public final Provider environmentProvider;

  public FeatureFactory(AppModule2 module, Provider environmentProvider) {
    this.module = module;
    this.environmentProvider = environmentProvider;
  }

  public static FeatureFactory create(AppModule2 module, Provider environmentProvider) {
    return new FeatureFactory(module, environmentProvider);
  }

  public static AppConfig provideFeature(AppModule2 instance, SharedPrefs environment) {
    return Preconditions.checkNotNullFromProvides(instance.provideConfig(environment));
  }

  @Override
  public AppConfig get() {
    return provideFeature(module, (SharedPrefs) environmentProvider.get());
  }
}
