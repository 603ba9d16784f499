package fi.valrano.app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fi.valrano.app.data.Cache;
import fi.valrano.app.data.SessionState;

import javax.inject.Provider;

/**
 * Supplies Cache by casting the SessionState from busProvider. That object must implement Cache,
 * or bindCache throws ClassCastException.
 */
public final class CastFactory implements Factory<Cache> {
  public final AppModule2 module;

  public final Provider busProvider;

  public CastFactory(AppModule2 module, Provider busProvider) {
    this.module = module;
    this.busProvider = busProvider;
  }

  public static CastFactory create(AppModule2 module, Provider busProvider) {
    return new CastFactory(module, busProvider);
  }

  public static Cache provideCast(AppModule2 instance, SessionState regionProvider) {
    return Preconditions.checkNotNullFromProvides(instance.bindCache(regionProvider));
  }

  @Override
  public Cache get() {
    return provideCast(module, (SessionState) busProvider.get());
  }
}
