/*
 * Supplies an OrderSnapshot by asking PurchaseModule.createOrderAdapter for one on every get(),
 * with no other dependencies and nothing cached.
 */
package fi.valrano.app.di2;

import fi.valrano.app.modules.PurchaseModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import fi.valrano.app.infobar.PurchaseInfoBarPresenter.OrderSnapshot;

public final class PaymentFactory implements Factory<OrderSnapshot> {
    public final PurchaseModule module;

    public PaymentFactory(PurchaseModule module) {
        this.module = module;
    }

    public static PaymentFactory create(PurchaseModule module) {
        return new PaymentFactory(module);
    }

    public static OrderSnapshot providePayment(PurchaseModule module) {
        // Throws NullPointerException if createOrderAdapter returns null.
        return Preconditions.checkNotNullFromProvides(module.createOrderAdapter());
    }

    @Override
    public OrderSnapshot get() {
        return providePayment(module);
    }
}
