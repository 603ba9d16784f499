/*
 * Static provider that builds the pickup presenter from seven dependencies, passed to the
 * constructor in the order they arrive. Two distinct ScreenProvider types are involved: the one
 * from the buildorder2 package comes first, and the one from analytics6 comes second.
 */
package fi.valrano.app.pickupcheckout;

import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.infobar.PurchaseInfoBarPresenter;
import fi.valrano.app.navigation.MainApi;
import fi.valrano.app.order.CreateOrderUseCase;
import fi.valrano.app.purchase.pickup.PickupTimeEatWhereFragment;
import fi.valrano.app.restaurant.RestaurantRepository;

public abstract class PickupModule implements dagger.internal.Factory
{
  public static PickupTimeEatWhereFragment providePickupPresenter(
          fi.valrano.app.buildorder2.ScreenProvider buildOrderScreenProvider, ScreenProvider apiScreenProvider, RestaurantRepository restaurantRepository, MainApi mainApi, CreateOrderUseCase createOrderUseCase, AnalyticsEventSink sink, PurchaseInfoBarPresenter infoBarPresenter)
  {
    return new PickupTimeEatWhereFragment(buildOrderScreenProvider, apiScreenProvider, restaurantRepository, mainApi, createOrderUseCase, sink, infoBarPresenter);
  }
}
