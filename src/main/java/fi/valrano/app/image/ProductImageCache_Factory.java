/*
 * Dagger factory for ProductImageCache. get() takes a fresh value from each provider and builds a
 * new cache on every call. create wraps the two providers, and newInstance builds a cache straight
 * from ready instances.
 */
package fi.valrano.app.image;

import dagger.internal.Factory;

import fi.valrano.app.network.UserInformationCache;
import fi.valrano.app.session2.SessionContext;

import javax.inject.Provider;

public final class ProductImageCache_Factory implements Factory<ProductImageCache> {
  public final Provider<UserInformationCache> apiProvider;

  public final Provider<SessionContext> sessionProvider;

  public ProductImageCache_Factory(Provider<UserInformationCache> apiProvider, Provider<SessionContext> sessionProvider) {
    this.apiProvider = apiProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public ProductImageCache get() {
    // Both providers are queried on each call, so this factory itself does not reuse a cache
    // between calls.
    return newInstance(apiProvider.get(), sessionProvider.get());
  }

  public static ProductImageCache_Factory create(Provider<UserInformationCache> apiProvider, Provider<SessionContext> sessionProvider) {
    return new ProductImageCache_Factory(apiProvider, sessionProvider);
  }

  public static ProductImageCache newInstance(UserInformationCache api, SessionContext store) {
    return new ProductImageCache(api, store);
  }
}
