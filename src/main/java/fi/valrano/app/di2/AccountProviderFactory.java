/*
 * Supplies MainApi by resolving an ApiServiceFactory from keyProvider and passing it to
 * AppModule2.provideAccount, which asks that factory to create the MainApi service. Nothing is
 * cached in this class, so each get() resolves the provider and creates the service again, and a
 * null result throws NullPointerException.
 */
package fi.valrano.app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fi.valrano.app.navigation.ApiServiceFactory;
import fi.valrano.app.navigation.MainApi;

import javax.inject.Provider;

public final class AccountProviderFactory implements Factory<MainApi> {
  public final AppModule2 module;

  public final Provider keyProvider;

  public AccountProviderFactory(AppModule2 module, Provider keyProvider) {
    this.module = module;
    this.keyProvider = keyProvider;
  }

  public static AccountProviderFactory create(AppModule2 module, Provider keyProvider) {
    return new AccountProviderFactory(module, keyProvider);
  }

  public static MainApi provideAccountRepository(AppModule2 instance, ApiServiceFactory factory) {
    return Preconditions.checkNotNullFromProvides(instance.provideAccount(factory));
  }

  @Override
  public MainApi get() {
    return provideAccountRepository(module, (ApiServiceFactory) keyProvider.get());
  }
}
