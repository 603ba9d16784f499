/*
 * Supplies the application-wide Context: get() resolves the Application from applicationProvider,
 * and AppModule2.provideAppContext returns its getApplicationContext(). A provider yielding
 * anything other than an Application fails the cast with ClassCastException, and a null context is
 * rejected with NullPointerException.
 */
package fi.valrano.app.di2;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationContextFactory implements Factory<Context> {
  public final AppModule2 module;

  public final Provider applicationProvider;

  public ApplicationContextFactory(AppModule2 module, Provider applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static ApplicationContextFactory create(
      AppModule2 module, Provider applicationProvider) {
    return new ApplicationContextFactory(module, applicationProvider);
  }

  public static Context provideAppContext(AppModule2 instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppContext(application));
  }

  @Override
  public Context get() {
    return provideAppContext(module, (Application) applicationProvider.get());
  }
}
