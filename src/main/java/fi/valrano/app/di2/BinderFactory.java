/*
 * Exposes ProductAvailabilityLoader as ProductMenuSource through AppModule2.bindBroker, which
 * returns its argument, so the loader from keyProvider and the menu source handed to dependents
 * are one object. Each get() resolves keyProvider again, and only a null loader stops the call,
 * with NullPointerException.
 */
package fi.valrano.app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fi.valrano.app.image.ProductAvailabilityLoader;
import fi.valrano.app.image.ProductMenuSource;

import javax.inject.Provider;

/**
 * Supplies ProductMenuSource as the unchanged ProductAvailabilityLoader from keyProvider. A provider of any other
 * type fails the cast in get().
 */
public final class BinderFactory implements Factory<ProductMenuSource> {
  public final AppModule2 module;

  public final Provider keyProvider;

  public BinderFactory(AppModule2 module, Provider keyProvider) {
    this.module = module;
    this.keyProvider = keyProvider;
  }

  public static BinderFactory create(AppModule2 module, Provider keyProvider) {
    return new BinderFactory(module, keyProvider);
  }

  public static ProductMenuSource provideBinder(AppModule2 instance, ProductAvailabilityLoader broker) {
    return Preconditions.checkNotNullFromProvides(instance.bindBroker(broker));
  }

  @Override
  public ProductMenuSource get() {
    return provideBinder(module, (ProductAvailabilityLoader) keyProvider.get());
  }
}
