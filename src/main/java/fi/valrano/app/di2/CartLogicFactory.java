/*
 * Builds a SalesSessionFactory: create stores the module and eight providers in a fixed slot
 * order, and get() resolves them in that order, casts each one to the type its slot expects and
 * passes them positionally to provideCartLogic. The cast in get(), not the field name, tells what
 * each provider must yield. Because the providers are raw, swapping two of them in create still
 * compiles, but get() then fails with ClassCastException.
 */
package fi.valrano.app.di2;

import fi.valrano.app.modules.PurchaseModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fi.valrano.app.busy2.ConfigRepository;
import fi.valrano.app.image.ProductMenuSource;
import fi.valrano.app.image.ProductImageSource;
import fi.valrano.app.order.CreateOrderUseCase;
import fi.valrano.app.productselection.SalesSessionFactory;
import fi.valrano.app.purchase.products.ProductConfigurationProvider;
import fi.valrano.app.restaurant.RestaurantRepository;
import fi.valrano.app.additionalsales.AdditionalSalesFetcher;
import fi.valrano.app.util2.SharedPrefs;

import javax.inject.Provider;

/**
 * Supplies a SalesSessionFactory by passing eight resolved dependencies to
 * PurchaseModule.createOrderController. Nothing is cached in this class, so every get() resolves all
 * eight providers and calls the module again.
 */
public final class CartLogicFactory implements Factory {
  public final PurchaseModule module;

  /**
   * Must yield SharedPrefs, passed as config.
   */
  public final Provider clientProvider;

  /**
   * Must yield a ProductConfigurationProvider, passed as products.
   */
  public final Provider productProvider;

  /**
   * Must yield a CreateOrderUseCase, passed as orderRepository.
   */
  public final Provider optionProvider;

  /**
   * Must yield an AdditionalSalesFetcher, passed as fetcher.
   */
  public final Provider spiceProvider;

  /**
   * Must yield a ProductImageSource, such as the one bindFeature exposes, passed as imageByKey.
   */
  public final Provider userProvider;

  /**
   * Must yield a ProductMenuSource, the type BinderFactory supplies, passed as products2.
   */
  public final Provider cartItemProvider;

  /**
   * Must yield a RestaurantRepository, passed as menuCache.
   */
  public final Provider pricingProvider;

  /**
   * Must yield a ConfigRepository, passed as preferences.
   */
  public final Provider settingsProvider;

  public CartLogicFactory(
      PurchaseModule module,
      Provider clientProvider,
      Provider productProvider,
      Provider optionProvider,
      Provider spiceProvider,
      Provider userProvider,
      Provider cartItemProvider,
      Provider pricingProvider,
      Provider settingsProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.productProvider = productProvider;
    this.optionProvider = optionProvider;
    this.spiceProvider = spiceProvider;
    this.userProvider = userProvider;
    this.cartItemProvider = cartItemProvider;
    this.pricingProvider = pricingProvider;
    this.settingsProvider = settingsProvider;
  }

  public static CartLogicFactory create(
      PurchaseModule module,
      Provider clientProvider,
      Provider productProvider,
      Provider optionProvider,
      Provider spiceProvider,
      Provider userProvider,
      Provider cartItemProvider,
      Provider pricingProvider,
      Provider settingsProvider) {
    return new CartLogicFactory(
        module,
        clientProvider,
        productProvider,
        optionProvider,
        spiceProvider,
        userProvider,
        cartItemProvider,
        pricingProvider,
        settingsProvider);
  }

  public static SalesSessionFactory provideCartLogic(
      PurchaseModule instance,
      SharedPrefs config,
      ProductConfigurationProvider products,
      CreateOrderUseCase orderRepository,
      AdditionalSalesFetcher fetcher,
      ProductImageSource imageByKey,
      ProductMenuSource products2,
      RestaurantRepository menuCache,
      ConfigRepository preferences) {
    return Preconditions.checkNotNullFromProvides(
        instance.createOrderController(
            config,
            products,
            orderRepository,
            fetcher,
            imageByKey,
            products2,
            menuCache,
            preferences));
  }

  @Override
  public SalesSessionFactory get() {
    // Providers resolve left to right, so an exception from an earlier provider means the later
    // ones are never resolved and the module is not called.
    return provideCartLogic(
        module,
        (SharedPrefs) clientProvider.get(),
        (ProductConfigurationProvider) productProvider.get(),
        (CreateOrderUseCase) optionProvider.get(),
        (AdditionalSalesFetcher) spiceProvider.get(),
        (ProductImageSource) userProvider.get(),
        (ProductMenuSource) cartItemProvider.get(),
        (RestaurantRepository) pricingProvider.get(),
        (ConfigRepository) settingsProvider.get());
  }
}
