/*
 * Dagger factory for DeviceIdStore: get fetches SharedPrefs from the provider and builds a new
 * store on each call, whose constructor may generate and commit a fresh id; create only wraps the
 * provider, and newInstance builds from a given prefs.
 */
package fi.valrano.app.busy2;

import dagger.internal.Factory;

import fi.valrano.app.util2.SharedPrefs;

import javax.inject.Provider;

public final class DeviceIdStoreFactory implements Factory<DeviceIdStore> {
  public final Provider<SharedPrefs> prefsProvider;

  public DeviceIdStoreFactory(Provider<SharedPrefs> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public DeviceIdStore get() {
    return newInstance(prefsProvider.get());
  }

  public static DeviceIdStoreFactory create(Provider<SharedPrefs> prefsProvider) {
    return new DeviceIdStoreFactory(prefsProvider);
  }

  public static DeviceIdStore newInstance(SharedPrefs prefs) {
    return new DeviceIdStore(prefs);
  }
}
