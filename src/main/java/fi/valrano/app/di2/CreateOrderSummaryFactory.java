/*
 * Builds a PurchaseInfoBarPresenter.OrderSnapshot from CheckoutHolder.createOrderSummary, using
 * the same two inputs that CreateCheckoutFactory takes: a CreateOrderUseCase and a SessionContext.
 * Every get() reads both providers anew, in that order, and routes them with the stored module
 * through the static createOrderSummary. The snapshot is therefore built again on each request
 * rather than kept.
 */
package fi.valrano.app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fi.valrano.app.infobar.PurchaseInfoBarPresenter;
import fi.valrano.app.order.CreateOrderUseCase;
import fi.valrano.app.session2.SessionContext;

import javax.inject.Provider;

public final class CreateOrderSummaryFactory implements Factory<PurchaseInfoBarPresenter.OrderSnapshot> {
  public final CheckoutHolder module;

  public final Provider<CreateOrderUseCase> orderUseCaseProvider;

  public final Provider<SessionContext> sessionProvider;

  public CreateOrderSummaryFactory(CheckoutHolder module,
      Provider<CreateOrderUseCase> orderUseCaseProvider,
      Provider<SessionContext> sessionProvider) {
    this.module = module;
    this.orderUseCaseProvider = orderUseCaseProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public PurchaseInfoBarPresenter.OrderSnapshot get() {
    return createOrderSummary(module, orderUseCaseProvider.get(), sessionProvider.get());
  }

  public static CreateOrderSummaryFactory create(CheckoutHolder module,
      Provider<CreateOrderUseCase> orderUseCaseProvider,
      Provider<SessionContext> sessionProvider) {
    return new CreateOrderSummaryFactory(module, orderUseCaseProvider, sessionProvider);
  }

  public static PurchaseInfoBarPresenter.OrderSnapshot createOrderSummary(CheckoutHolder instance,
      CreateOrderUseCase orderUseCase, SessionContext session) {
    // A null from createOrderSummary becomes a NullPointerException here instead of reaching the
    // injection site.
    return Preconditions.checkNotNullFromProvides(instance.createOrderSummary(orderUseCase, session));
  }
}
