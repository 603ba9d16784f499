/*
 * Implements ConfirmOrder.Factory by passing each confirmation to OrderFactory.createFor. The
 * static create wraps one such instance with InstanceFactory, so every get on the returned
 * Provider yields that same factory object.
 */
package fi.valrano.app.purchase.confirm;

import dagger.internal.InstanceFactory;
import fi.valrano.app.purchase.sca.OrderConfirmation;

public final class OrderPresenterProvider implements ConfirmOrder.Factory {

    public final OrderFactory factory;

    public OrderPresenterProvider(OrderFactory factory) {
        this.factory = factory;
    }

    public static javax.inject.Provider<ConfirmOrder.Factory> create(OrderFactory factory) {
        return InstanceFactory.create(new OrderPresenterProvider(factory));
    }

    @Override
    public ConfirmOrder create(OrderConfirmation scaMethod) {
        return factory.createFor(scaMethod);
    }

}
