/*
 * Static helper that constructs a new ProductListViewModel from a ProductRepository, a
 * ScreenProvider and a DefaultRestaurantManager, in that order. The abstract class is used only
 * through newInstance.
 */
package fi.valrano.app.productdetails;

import dagger.internal.Factory;

import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.restaurant.DefaultRestaurantManager;
import fi.valrano.app.restaurant.ProductRepository;

public abstract class CampaignPresenterFactory implements Factory<ProductListViewModel> {
  public static ProductListViewModel newInstance(
      ProductRepository source, ScreenProvider screen, DefaultRestaurantManager restaurantManager) {
    return new ProductListViewModel(source, screen, restaurantManager);
  }
}
