/*
 * Each get() resolves contextProvider before sourceProvider, so a failure in the first stops the
 * second, and each get() calls the module again instead of keeping a result. A null result throws
 * NullPointerException.
 */
package fi.valrano.app.di2;

import fi.valrano.app.modules.PurchaseModule;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fi.valrano.app.productselection.ProductSelectionPresenterFactory;
import fi.valrano.app.analytics6.ScreenProvider;

import javax.inject.Provider;

/**
 * Supplies ProductSelectionPresenterFactory through PurchaseModule.createCartController, which takes a
 * Context and a ScreenProvider.
 */
public final class ContextServiceFactory implements Factory<ProductSelectionPresenterFactory> {
  public final PurchaseModule module;

  /**
   * Must yield a Context; which binding feeds it is decided by whoever calls create.
   */
  public final Provider contextProvider;

  /**
   * Must yield a ScreenProvider, the type SourceProviderFactory supplies; it is passed as
   * screenParamsProvider.
   */
  public final Provider sourceProvider;

  public ContextServiceFactory(
      PurchaseModule module, Provider contextProvider, Provider sourceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sourceProvider = sourceProvider;
  }

  public static ContextServiceFactory create(
      PurchaseModule module, Provider contextProvider, Provider sourceProvider) {
    return new ContextServiceFactory(module, contextProvider, sourceProvider);
  }

  public static ProductSelectionPresenterFactory provideService(
      PurchaseModule instance, Context context, ScreenProvider screenParamsProvider) {
    return Preconditions.checkNotNullFromProvides(
        instance.createCartController(context, screenParamsProvider));
  }

  @Override
  public ProductSelectionPresenterFactory get() {
    return provideService(
        module, (Context) contextProvider.get(), (ScreenProvider) sourceProvider.get());
  }
}
