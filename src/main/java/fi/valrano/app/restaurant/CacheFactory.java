/*
 * Dagger factory that builds CouponManager instances: get resolves all five providers and hands
 * the results to newInstance, which calls the CouponManager constructor, while create is the
 * static way to build the factory itself. Nothing is kept between calls, so each get yields a new
 * CouponManager and asks every provider again.
 */
package fi.valrano.app.restaurant;

import android.content.Context;

import fi.valrano.app.busy2.RegionProvider;
import fi.valrano.app.network.UserInformationCache;
import fi.valrano.app.session2.SessionContext;
import fi.valrano.app.util2.SharedPrefs;

public final class CacheFactory implements dagger.internal.Factory<CouponManager> {
  /**
   * Field names do not follow the supplied types: repositoryProvider yields a
   * UserInformationCache, preferencesProvider a SessionContext, settingsProvider a RegionProvider
   * and locationProvider SharedPrefs, so match them by type when editing.
   */
  public final javax.inject.Provider<UserInformationCache> repositoryProvider;

  public final javax.inject.Provider<SessionContext> preferencesProvider;

  public final javax.inject.Provider<RegionProvider> settingsProvider;

  public final javax.inject.Provider<SharedPrefs> locationProvider;

  public final javax.inject.Provider<Context> contextProvider;

  public CacheFactory(
      javax.inject.Provider<UserInformationCache> repositoryProvider,
      javax.inject.Provider<SessionContext> preferencesProvider,
      javax.inject.Provider<RegionProvider> settingsProvider,
      javax.inject.Provider<SharedPrefs> locationProvider,
      javax.inject.Provider<Context> contextProvider) {
    this.repositoryProvider = repositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.settingsProvider = settingsProvider;
    this.locationProvider = locationProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CouponManager get() {
    // Argument order must stay in step with newInstance and the CouponManager constructor: cache,
    // session, region, prefs, context.
    return newInstance(repositoryProvider.get(), preferencesProvider.get(), settingsProvider.get(), locationProvider.get(), contextProvider.get());
  }

  public static CacheFactory create(
      javax.inject.Provider<UserInformationCache> repositoryProvider,
      javax.inject.Provider<SessionContext> preferencesProvider,
      javax.inject.Provider<RegionProvider> settingsProvider,
      javax.inject.Provider<SharedPrefs> locationProvider,
      javax.inject.Provider<Context> contextProvider) {
    return new CacheFactory(repositoryProvider, preferencesProvider, settingsProvider, locationProvider, contextProvider);
  }

  public static CouponManager newInstance(UserInformationCache repository,
      SessionContext couponPrefs, RegionProvider settings, SharedPrefs sharedPrefs,
      Context context) {
    return new CouponManager(repository, couponPrefs, settings, sharedPrefs, context);
  }
}
