/*
 * Supplies a ProductCatalog by passing the ProductCatalogImpl from its provider to
 * AppModule2.bindSink and returning the result. Nothing is cached here: each get() asks the
 * provider again and calls bindSink again, and a null from bindSink makes checkNotNullFromProvides
 * throw.
 */
package fi.valrano.app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fi.valrano.app.image.ProductCatalog;
import fi.valrano.app.image.ProductCatalogImpl;

import javax.inject.Provider;

public final class BindSinkFactory implements Factory<ProductCatalog> {
  public final AppModule2 module;

  public final Provider<ProductCatalogImpl> productCatalogImplProvider;

  public BindSinkFactory(AppModule2 module, Provider<ProductCatalogImpl> productCatalogImplProvider) {
    this.module = module;
    this.productCatalogImplProvider = productCatalogImplProvider;
  }

  @Override
  public ProductCatalog get() {
    return bindSink(module, productCatalogImplProvider.get());
  }

  public static BindSinkFactory create(AppModule2 module,
      Provider<ProductCatalogImpl> productCatalogImplProvider) {
    return new BindSinkFactory(module, productCatalogImplProvider);
  }

  public static ProductCatalog bindSink(AppModule2 instance, ProductCatalogImpl productCatalogImpl) {
    // The static form lets a caller that already holds both objects skip the provider.
    return Preconditions.checkNotNullFromProvides(instance.bindSink(productCatalogImpl));
  }
}
