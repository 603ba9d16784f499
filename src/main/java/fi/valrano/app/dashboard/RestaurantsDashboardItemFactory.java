/*
 * Provider-backed factory for RestaurantsDashboardItem. create wraps the three providers in a
 * factory. get asks each provider for a value on every call and builds a new item through
 * newInstance, which is also usable directly with concrete dependencies. The item is never cached,
 * so each get returns a separate instance with its own event listener.
 */
package fi.valrano.app.dashboard;

import android.content.Context;

import dagger.internal.Factory;
import fi.valrano.app.restaurant.RestaurantListManager;

import javax.inject.Provider;

public final class RestaurantsDashboardItemFactory implements Factory<RestaurantsDashboardItem> {
  private final Provider<Context> contextProvider;

  private final Provider<org.greenrobot.eventbus.EventBus> eventBusProvider;

  private final Provider<RestaurantListManager> listManagerProvider;

  public RestaurantsDashboardItemFactory(Provider<Context> contextProvider,
      Provider<org.greenrobot.eventbus.EventBus> eventBusProvider, Provider<RestaurantListManager> listManagerProvider) {
    this.contextProvider = contextProvider;
    this.eventBusProvider = eventBusProvider;
    this.listManagerProvider = listManagerProvider;
  }

  public static RestaurantsDashboardItemFactory create(Provider<Context> contextProvider,
      Provider<org.greenrobot.eventbus.EventBus> eventBusProvider, Provider<RestaurantListManager> listManagerProvider) {
    return new RestaurantsDashboardItemFactory(contextProvider, eventBusProvider, listManagerProvider);
  }

  public static RestaurantsDashboardItem newInstance(Context context, org.greenrobot.eventbus.EventBus eventBus,
      RestaurantListManager nearestRestaurantRepository) {
    return new RestaurantsDashboardItem(context, eventBus, nearestRestaurantRepository);
  }

  @Override
  public RestaurantsDashboardItem get() {
    return newInstance(contextProvider.get(), eventBusProvider.get(), listManagerProvider.get());
  }
}
