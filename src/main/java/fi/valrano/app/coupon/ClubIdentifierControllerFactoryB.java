/*
 * Despite its name, this Dagger factory's static newInstance builds an OrderListFeature, passing
 * its four dependencies straight to that constructor.
 */
package fi.valrano.app.coupon;

import dagger.internal.Factory;

import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.network.UserInformationCache;
import fi.valrano.app.image.OrdersPresenter;
import fi.valrano.app.restaurant.RestaurantRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class ClubIdentifierControllerFactoryB implements Factory
{
  public static OrderListFeature newInstance(ScreenProvider screenProvider,
      UserInformationCache userInformationCache, OrdersPresenter ordersPresenter,
      RestaurantRepository restaurantRepository)
  {
    return new OrderListFeature(screenProvider,userInformationCache,ordersPresenter,restaurantRepository);
  }
}
