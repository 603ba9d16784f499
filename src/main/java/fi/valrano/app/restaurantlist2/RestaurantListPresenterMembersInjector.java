/*
 * Assigns the availability loader to a presenter's public field, which loadAvailabilities uses
 * once an order has products.
 */
package fi.valrano.app.restaurantlist2;

import fi.valrano.app.busy2.ProductAvailabilityLoader;

public abstract class RestaurantListPresenterMembersInjector {
  public static void injectAvailabilityCallback(
      RestaurantListPresenter2 instance, ProductAvailabilityLoader availabilityCallback) {
    instance.availabilityCallback = availabilityCallback;
  }
}
