/*
 * Dagger factory that builds a new OrderCheckout on each get(), taking one value from each of six
 * providers. Three providers are raw, so get() casts their values to SessionContext,
 * CreateOrderUseCase and BusyTracker; the field names do not match these types, and it is the
 * argument position that ties each provider to its parameter. create and newInstance are static
 * entry points taking providers or ready values.
 */
package fi.valrano.app.checkout;

import android.content.Context;

import dagger.internal.Factory;

import fi.valrano.app.busy2.BusyTracker;
import fi.valrano.app.mockpay.GooglePayGateway;
import fi.valrano.app.network.UserInformationCache;
import fi.valrano.app.order.CreateOrderUseCase;
import fi.valrano.app.session2.SessionContext;

import javax.inject.Provider;

@SuppressWarnings({
    "WeakerAccess",
    "unchecked",
    "rawtypes"
})
public final class ConfirmationPresenterFactory implements Factory<OrderCheckout> {
  public final Provider<UserInformationCache> orderServiceProvider;

  public final Provider navigatorProvider;

  public final Provider purchaseOrderProvider;

  public final Provider<GooglePayGateway> analyticsProvider;

  public final Provider settingsProvider;

  public final Provider<Context> contextProvider;

  public ConfirmationPresenterFactory(Provider<UserInformationCache> orderServiceProvider,
      Provider navigatorProvider, Provider purchaseOrderProvider,
      Provider<GooglePayGateway> analyticsProvider, Provider settingsProvider,
      Provider<Context> contextProvider) {
    this.orderServiceProvider = orderServiceProvider;
    this.navigatorProvider = navigatorProvider;
    this.purchaseOrderProvider = purchaseOrderProvider;
    this.analyticsProvider = analyticsProvider;
    this.settingsProvider = settingsProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public OrderCheckout get() {
    // A provider that yields a value of another type fails here with ClassCastException, not when
    // the factory is constructed.
    return newInstance(orderServiceProvider.get(), (SessionContext) navigatorProvider.get(), (CreateOrderUseCase) purchaseOrderProvider.get(), analyticsProvider.get(), (BusyTracker) settingsProvider.get(), contextProvider.get());
  }

  public static ConfirmationPresenterFactory create(
      Provider<UserInformationCache> orderServiceProvider, Provider navigatorProvider,
      Provider purchaseOrderProvider, Provider<GooglePayGateway> analyticsProvider,
      Provider settingsProvider, Provider<Context> contextProvider) {
    return new ConfirmationPresenterFactory(orderServiceProvider, navigatorProvider, purchaseOrderProvider, analyticsProvider, settingsProvider, contextProvider);
  }

  public static OrderCheckout newInstance(UserInformationCache orderService,
      SessionContext navigator, CreateOrderUseCase purchaseOrder, GooglePayGateway analytics,
      BusyTracker settings, Context context) {
    // Builds straight from values, without providers; each call returns a separate instance.
    return new OrderCheckout(orderService, navigator, purchaseOrder, analytics, settings, context);
  }
}
