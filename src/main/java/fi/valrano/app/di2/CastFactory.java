/*
 * Exposes the RegionProvider binding as CatalogRepository: get() resolves busProvider and casts
 * the result to RegionProvider, then AppModule2.bindCache casts the same object again to
 * CatalogRepository and returns it. Both casts succeed only when the bound object implements both
 * interfaces, as the RegionManager built by provideSessionState is expected to.
 */
package fi.valrano.app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fi.valrano.app.busy2.CatalogRepository;
import fi.valrano.app.busy2.RegionProvider;

import javax.inject.Provider;

/**
 * Supplies CatalogRepository by casting the RegionProvider from busProvider. That object must implement CatalogRepository,
 * or bindCache throws ClassCastException.
 */
public final class CastFactory implements Factory<CatalogRepository> {
  public final AppModule2 module;

  public final Provider busProvider;

  public CastFactory(AppModule2 module, Provider busProvider) {
    this.module = module;
    this.busProvider = busProvider;
  }

  public static CastFactory create(AppModule2 module, Provider busProvider) {
    return new CastFactory(module, busProvider);
  }

  public static CatalogRepository provideCast(AppModule2 instance, RegionProvider regionProvider) {
    return Preconditions.checkNotNullFromProvides(instance.bindCache(regionProvider));
  }

  @Override
  public CatalogRepository get() {
    return provideCast(module, (RegionProvider) busProvider.get());
  }
}
