/*
 * Supplies AuthApi: get() resolves an ApiServiceFactory from keyProvider, and
 * NavigationContextModule.resolveRepository asks it to create the AuthApi service, the same
 * pattern AccountProviderFactory follows for MainApi. No result is kept, so each get() creates the
 * service again, and a null one throws NullPointerException.
 */
package fi.valrano.app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fi.valrano.app.navigation.ApiServiceFactory;
import fi.valrano.app.navigation.AuthApi;

import javax.inject.Provider;

public final class ServiceLookupFactory implements Factory<AuthApi> {
  public final NavigationContextModule navigation;

  public final Provider keyProvider;

  public ServiceLookupFactory(
      NavigationContextModule navigation, Provider keyProvider) {
    this.navigation = navigation;
    this.keyProvider = keyProvider;
  }

  public static ServiceLookupFactory create(
      NavigationContextModule navigation, Provider keyProvider) {
    return new ServiceLookupFactory(navigation, keyProvider);
  }

  public static AuthApi provideLookup(NavigationContextModule navigation, ApiServiceFactory factory) {
    return Preconditions.checkNotNullFromProvides(navigation.resolveRepository(factory));
  }

  @Override
  public AuthApi get() {
    return provideLookup(navigation, (ApiServiceFactory) keyProvider.get());
  }
}
