/*
 * Dagger factory that creates an OrderConfirmationFragment in two stages: seven typed providers
 * feed its constructor, then four raw providers are set as members through ControllerInjector.
 * Each get() returns a new instance with both stages done, while newInstance does only the first.
 */
package fi.valrano.app.checkout;

import android.content.Context;

import dagger.internal.Factory;

import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.buildorder2.ScreenProvider;
import fi.valrano.app.busy2.BusyTracker;
import fi.valrano.app.coupon.ControllerInjector;
import fi.valrano.app.infobar.PurchaseInfoBarPresenter;
import fi.valrano.app.order.CreateOrderUseCase;
import fi.valrano.app.session2.SessionContext;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConfirmationViewModelFactory implements Factory<OrderConfirmationFragment> {
  public final Provider<ScreenProvider> viewStateProvider;

  public final Provider<fi.valrano.app.analytics6.ScreenProvider> purchaseProvider;

  public final Provider<CreateOrderUseCase> productRepositoryProvider;

  public final Provider<AnalyticsEventSink> cartProvider;

  public final Provider<PurchaseInfoBarPresenter> menuProvider;

  public final Provider<androidx.databinding.ObservableField> bindingProvider;

  public final Provider<OrderCheckout> presenterDepsProvider;

  // The four raw providers from here on are read only in get(), which casts navigatorProvider to
  // SessionContext, eventBusProvider to EventBus, settingsProvider to BusyTracker and
  // contextProvider to Context; a value of another type fails there with ClassCastException.
  public final Provider navigatorProvider;

  public final Provider eventBusProvider;

  public final Provider settingsProvider;

  public final Provider contextProvider;

  public ConfirmationViewModelFactory(Provider<ScreenProvider> viewStateProvider,
      Provider<fi.valrano.app.analytics6.ScreenProvider> purchaseProvider,
      Provider<CreateOrderUseCase> productRepositoryProvider,
      Provider<AnalyticsEventSink> cartProvider, Provider<PurchaseInfoBarPresenter> menuProvider,
      Provider<androidx.databinding.ObservableField> bindingProvider, Provider<OrderCheckout> presenterDepsProvider,
      Provider navigatorProvider, Provider eventBusProvider, Provider settingsProvider, Provider contextProvider) {
    this.viewStateProvider = viewStateProvider;
    this.purchaseProvider = purchaseProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.cartProvider = cartProvider;
    this.menuProvider = menuProvider;
    this.bindingProvider = bindingProvider;
    this.presenterDepsProvider = presenterDepsProvider;
    this.navigatorProvider = navigatorProvider;
    this.eventBusProvider = eventBusProvider;
    this.settingsProvider = settingsProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public OrderConfirmationFragment get() {
    // Constructor stage: each typed provider is called once, in parameter order.
    OrderConfirmationFragment result = newInstance(viewStateProvider.get(), purchaseProvider.get(), productRepositoryProvider.get(), cartProvider.get(), menuProvider.get(), bindingProvider.get(), presenterDepsProvider.get());
    // These four assignments happen after the constructor has returned. Despite its name,
    // injectNavigator receives the BusyTracker value.
    ControllerInjector.injectSessionManager(result, (SessionContext) navigatorProvider.get());
    ControllerInjector.injectEventBus(result, (EventBus) eventBusProvider.get());
    ControllerInjector.injectNavigator(result, (BusyTracker) settingsProvider.get());
    ControllerInjector.injectContext(result, (Context) contextProvider.get());
    return result;
  }

  public static ConfirmationViewModelFactory create(Provider<ScreenProvider> viewStateProvider,
      Provider<fi.valrano.app.analytics6.ScreenProvider> purchaseProvider,
      Provider<CreateOrderUseCase> productRepositoryProvider,
      Provider<AnalyticsEventSink> cartProvider, Provider<PurchaseInfoBarPresenter> menuProvider,
      Provider<androidx.databinding.ObservableField> bindingProvider, Provider<OrderCheckout> presenterDepsProvider,
      Provider navigatorProvider, Provider eventBusProvider, Provider settingsProvider, Provider contextProvider) {
    return new ConfirmationViewModelFactory(viewStateProvider, purchaseProvider, productRepositoryProvider, cartProvider, menuProvider, bindingProvider, presenterDepsProvider, navigatorProvider, eventBusProvider, settingsProvider, contextProvider);
  }

  // Constructor stage only: a caller using this directly must still make the four
  // ControllerInjector calls that get() makes.
  public static OrderConfirmationFragment newInstance(ScreenProvider viewState,
      fi.valrano.app.analytics6.ScreenProvider purchase, CreateOrderUseCase productRepository,
      AnalyticsEventSink cart, PurchaseInfoBarPresenter menu, androidx.databinding.ObservableField binding,
      OrderCheckout presenterDeps) {
    return new OrderConfirmationFragment(viewState, purchase, productRepository, cart, menu, binding, presenterDeps);
  }
}
