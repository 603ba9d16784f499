/*
 * Implements SetupIntentConfirmer.Factory by passing each confirmation to
 * PaymentCardFactory.createFor. The static create wraps one such instance with InstanceFactory, so
 * every get on the returned Provider yields that same factory object.
 */
package fi.valrano.app.purchase.confirm;

import dagger.internal.InstanceFactory;
import fi.valrano.app.purchase.sca.AddPaymentCardConfirmation;

public final class PaymentCardPresenterProvider implements SetupIntentConfirmer.Factory {

    public final PaymentCardFactory factory;

    public PaymentCardPresenterProvider(PaymentCardFactory factory) {
        this.factory = factory;
    }

    public static javax.inject.Provider<SetupIntentConfirmer.Factory> create(PaymentCardFactory factory) {
        return InstanceFactory.create(new PaymentCardPresenterProvider(factory));
    }

    @Override
    public SetupIntentConfirmer create(AddPaymentCardConfirmation scaMethod) {
        return factory.createFor(scaMethod);
    }

}
