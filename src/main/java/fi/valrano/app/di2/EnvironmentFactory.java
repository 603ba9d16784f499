/*
 * Supplies SharedPrefs by resolving a Context from contextProvider and passing it to
 * AppModule2.provideEnvironment, which opens the preferences through SecurePreferencesFactory.
 * Nothing is held here, so each get() calls openPreferences again, and a null result raises
 * NullPointerException.
 */
package fi.valrano.app.di2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fi.valrano.app.util2.SharedPrefs;

import javax.inject.Provider;

public final class EnvironmentFactory implements Factory<SharedPrefs> {
  public final AppModule2 module;

  public final Provider contextProvider;

  public EnvironmentFactory(AppModule2 module, Provider contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static EnvironmentFactory create(
      AppModule2 module, Provider contextProvider) {
    return new EnvironmentFactory(module, contextProvider);
  }

  public static SharedPrefs provideEnvironmentConfig(AppModule2 instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideEnvironment(context));
  }

  @Override
  public SharedPrefs get() {
    return provideEnvironmentConfig(module, (Context) contextProvider.get());
  }
}
