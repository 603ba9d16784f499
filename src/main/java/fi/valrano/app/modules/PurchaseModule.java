/*
 * Factory methods for the ordering flow, each returning a new object built from its arguments; the
 * only state is one CreateOrderUseCase, made together with the module. The two adapter methods
 * wrap that instance, while createSpiceSelector, createOrderController and createSpices take a use
 * case as an argument. Parameter types set the order of construction: createSpicesSource feeds
 * createSpices; createProductConfiguration and createAdditionalSalesFetcher feed
 * createOrderController, whose result feeds createSalesChecker; and the loader and checker then
 * feed createSpiceSelector.
 */
package fi.valrano.app.modules;

import android.content.Context;
import android.os.Bundle;

import fi.valrano.app.navigation.MainApi;
import fi.valrano.app.buildorder2.ScreenProvider;
import fi.valrano.app.image.FavouriteOrderPresenter;
import fi.valrano.app.image.ProductCatalog;
import fi.valrano.app.image.ProductImageSource;
import fi.valrano.app.image.ProductMenuSource;
import fi.valrano.app.infobar.BonusAmountResolver.BonusAmountOrder;
import fi.valrano.app.infobar.PurchaseInfoBarPresenter.OrderSnapshot;
import fi.valrano.app.order.BonusPerkSource;
import fi.valrano.app.order.CreateOrderUseCase;
import fi.valrano.app.order.OrderSummaryProvider;
import fi.valrano.app.purchase.products.ProductConfigurationProvider;
import fi.valrano.app.purchase.spices.SpicesFetcher;
import fi.valrano.app.purchase.spices.SpicesLoader;
import fi.valrano.app.restaurant.CouponManager;
import fi.valrano.app.restaurant.RestaurantRepository;
import fi.valrano.app.additionalsales.AdditionalSalesFetcher;
import fi.valrano.app.additionalsales.RestaurantSalesChecker;
import fi.valrano.app.productselection.ProductSelectionPresenterFactory;
import fi.valrano.app.productselection.SalesSessionFactory;
import fi.valrano.app.busy2.BusyTracker;
import fi.valrano.app.busy2.ConfigRepository;
import fi.valrano.app.session2.SessionContext;
import fi.valrano.app.network.UserInformationCache;
import fi.valrano.app.util2.SharedPrefs;

/**
 * Module for the ordering flow. Each module instance creates one CreateOrderUseCase, which the
 * adapter methods below wrap.
 */
public class PurchaseModule {

  /**
   * Shared by createProductAdapter and createOrderAdapter, so both adapters wrap the same order
   * state object.
   */
  public final CreateOrderUseCase
      holder;

  public PurchaseModule() {
    // Starts with fresh order state; the Bundle constructor is the one that restores it.
    this.holder = new CreateOrderUseCase();
  }

  /**
   * Builds the use case from savedInstanceState rather than with the no-argument constructor.
   */
  public PurchaseModule(Bundle savedInstanceState) {
    this.holder = new CreateOrderUseCase(savedInstanceState);
  }

  public RestaurantSalesChecker createSalesChecker(SalesSessionFactory salesSessionFactory) {
    // Needs the SalesSessionFactory from createOrderController, so that one is built first.
    return new RestaurantSalesChecker(salesSessionFactory);
  }

  public AdditionalSalesFetcher createAdditionalSalesFetcher(UserInformationCache userInformationCache) {
    // The resulting fetcher is then passed into createOrderController.
    return new AdditionalSalesFetcher(userInformationCache);
  }

  /**
   * Wraps this module's own holder, not an injected use case.
   */
  public BonusAmountOrder createProductAdapter() {
    // Returned only as its BonusAmountOrder interface, so callers see none of BonusPerkSource's
    // own members.
    return new BonusPerkSource(holder);
  }

  public CreateOrderUseCase getHolder() {
    // Returns the instance that both adapter methods wrap; it is final, so it is never replaced.
    return holder;
  }

  /**
   * Uses the same holder as createProductAdapter.
   */
  public OrderSnapshot createOrderAdapter() {
    // Returned only as the OrderSnapshot type nested in PurchaseInfoBarPresenter.
    return new OrderSummaryProvider(holder);
  }

  /**
   * The holder parameter shadows the field. The session comes from the injected use case, which
   * need not be this module's own instance.
   */
  public ScreenProvider createSpiceSelector(
      SessionContext session,
      BusyTracker busyTracker,
      CreateOrderUseCase holder,
      RestaurantSalesChecker salesChecker,
      SpicesLoader spicesLoader) {
    // The use case builds the ScreenProvider itself from the session, busy tracker, checker and
    // loader, so this method adds nothing beyond the call.
    return holder.createSession(session, busyTracker, salesChecker, spicesLoader);
  }

  /**
   * The holder parameter shadows the field; the injected use case is the one passed on.
   */
  public SalesSessionFactory createOrderController(SharedPrefs sharedPrefs,
      ProductConfigurationProvider provider,
      CreateOrderUseCase holder,
      AdditionalSalesFetcher additionalSalesFetcher,
      ProductImageSource source,
      ProductMenuSource product,
      RestaurantRepository restaurantRepository,
      ConfigRepository configRepository) {
    // All eight arguments pass straight through in the same order; the result is what
    // createSalesChecker needs.
    return new SalesSessionFactory(sharedPrefs, provider, holder, additionalSalesFetcher, source, product, restaurantRepository, configRepository);
  }

  /**
   * screenRouter is the analytics ScreenProvider, a different type from the buildorder2
   * ScreenProvider that createSpiceSelector returns, hence the full name.
   */
  public ProductSelectionPresenterFactory createCartController(Context context, fi.valrano.app.analytics6.ScreenProvider screenRouter) {
    return new ProductSelectionPresenterFactory(context, screenRouter);
  }

  public ProductConfigurationProvider createProductConfiguration(ProductCatalog productCatalog,
                                                          ProductImageSource imageSource,
                                                          ProductMenuSource menuSource,
                                                          CouponManager couponManager,
                                                          FavouriteOrderPresenter p,
                                                          SessionContext session,
                                                          RestaurantRepository restaurantRepository,
                                                          ConfigRepository configRepository,
                                                          Context context) {
    // All nine arguments pass straight through in order; the result is what createOrderController
    // takes as its provider.
    return new ProductConfigurationProvider(productCatalog, imageSource, menuSource, couponManager, p, session, restaurantRepository, configRepository, context);
  }

  /**
   * state is the injected use case, not necessarily this module's holder field.
   */
  public SpicesLoader createSpices(SpicesFetcher spicesFetcher, CreateOrderUseCase state) {
    // The result is what createSpiceSelector takes as its loader; the fetcher comes from
    // createSpicesSource.
    return new SpicesLoader(spicesFetcher, state);
  }

  public SpicesFetcher createSpicesSource(MainApi mainApi) {
    // Only wraps the MainApi; the result is what createSpices needs.
    return new SpicesFetcher(mainApi);
  }

}
