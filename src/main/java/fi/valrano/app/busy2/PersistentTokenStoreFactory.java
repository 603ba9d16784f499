/*
 * Dagger factory for PersistentTokenStore: get fetches SharedPrefs from the provider and builds a
 * new store on each call, whose constructor immediately reads the saved token; create wraps the
 * provider, and newInstance builds from given prefs.
 */
package fi.valrano.app.busy2;

import dagger.internal.Factory;

import fi.valrano.app.util2.SharedPrefs;

import javax.inject.Provider;

public final class PersistentTokenStoreFactory implements Factory<PersistentTokenStore> {
  public final Provider<SharedPrefs> prefsProvider;

  public PersistentTokenStoreFactory(Provider<SharedPrefs> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public PersistentTokenStore get() {
    return newInstance(prefsProvider.get());
  }

  public static PersistentTokenStoreFactory create(Provider<SharedPrefs> prefsProvider) {
    return new PersistentTokenStoreFactory(prefsProvider);
  }

  public static PersistentTokenStore newInstance(SharedPrefs prefs) {
    return new PersistentTokenStore(prefs);
  }
}
