/*
 * Builds a BonusAmountResolver.BonusAmountOrder through CheckoutHolder.createCheckout from a
 * CreateOrderUseCase and a SessionContext taken from two providers. Each get() pulls both values
 * fresh, the order use case first and then the session, and passes them with the held module to
 * the static createCheckout. create() is only a shorthand for the constructor.
 */
package fi.valrano.app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fi.valrano.app.infobar.BonusAmountResolver;
import fi.valrano.app.order.CreateOrderUseCase;
import fi.valrano.app.session2.SessionContext;

import javax.inject.Provider;

public final class CreateCheckoutFactory implements Factory<BonusAmountResolver.BonusAmountOrder> {
  public final CheckoutHolder module;

  public final Provider<CreateOrderUseCase> orderUseCaseProvider;

  public final Provider<SessionContext> sessionProvider;

  public CreateCheckoutFactory(CheckoutHolder module,
      Provider<CreateOrderUseCase> orderUseCaseProvider,
      Provider<SessionContext> sessionProvider) {
    this.module = module;
    this.orderUseCaseProvider = orderUseCaseProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public BonusAmountResolver.BonusAmountOrder get() {
    return createCheckout(module, orderUseCaseProvider.get(), sessionProvider.get());
  }

  public static CreateCheckoutFactory create(CheckoutHolder module,
      Provider<CreateOrderUseCase> orderUseCaseProvider,
      Provider<SessionContext> sessionProvider) {
    return new CreateCheckoutFactory(module, orderUseCaseProvider, sessionProvider);
  }

  public static BonusAmountResolver.BonusAmountOrder createCheckout(CheckoutHolder instance,
      CreateOrderUseCase orderUseCase, SessionContext session) {
    // checkNotNullFromProvides throws a NullPointerException when createCheckout returns null, so
    // a caller of get() never receives null.
    return Preconditions.checkNotNullFromProvides(instance.createCheckout(orderUseCase, session));
  }
}
