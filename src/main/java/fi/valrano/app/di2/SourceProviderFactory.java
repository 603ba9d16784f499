/*
 * Supplies ScreenProvider from AppModule.getSettings, the type ContextServiceFactory's
 * sourceProvider must yield; get() takes no other provider, defers to the module on each call and
 * throws NullPointerException on a null result.
 */
package fi.valrano.app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fi.valrano.app.analytics6.ScreenProvider;

public final class SourceProviderFactory implements Factory<ScreenProvider> {
  public final AppModule module;

  public SourceProviderFactory(AppModule module) {
    this.module = module;
  }

  public static SourceProviderFactory create(AppModule module) {
    return new SourceProviderFactory(module);
  }

  public static ScreenProvider provideSource(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getSettings());
  }

  @Override
  public ScreenProvider get() {
    return provideSource(module);
  }
}
