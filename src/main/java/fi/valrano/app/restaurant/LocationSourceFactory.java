/*
 * Dagger factory whose get builds a new FavoritesStore from the SharedPrefs supplied by
 * locationProvider on every call; create and newInstance are the static entry points for the
 * factory and the store.
 */
package fi.valrano.app.restaurant;

import fi.valrano.app.util2.SharedPrefs;

public final class LocationSourceFactory implements dagger.internal.Factory<FavoritesStore> {
  public final javax.inject.Provider<SharedPrefs> locationProvider;

  public LocationSourceFactory(javax.inject.Provider<SharedPrefs> locationProvider) {
    this.locationProvider = locationProvider;
  }

  @Override
  public FavoritesStore get() {
    return newInstance(locationProvider.get());
  }

  public static LocationSourceFactory create(javax.inject.Provider<SharedPrefs> locationProvider) {
    return new LocationSourceFactory(locationProvider);
  }

  public static FavoritesStore newInstance(SharedPrefs sharedPrefs) {
    return new FavoritesStore(sharedPrefs);
  }
}
