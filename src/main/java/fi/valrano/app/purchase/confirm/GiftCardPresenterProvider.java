/*
 * Implements GiftCardConfirmationStrategy.Factory by passing each confirmation to
 * GiftCardFactory.createFor. The static create wraps one such instance with InstanceFactory, so
 * every get on the returned Provider yields that same factory object.
 */
package fi.valrano.app.purchase.confirm;

import dagger.internal.InstanceFactory;
import fi.valrano.app.purchase.sca.GiftCardOrderConfirmation;

public final class GiftCardPresenterProvider implements GiftCardConfirmationStrategy.Factory {

    public final GiftCardFactory factory;

    public GiftCardPresenterProvider(GiftCardFactory factory) {
        this.factory = factory;
    }

    public static javax.inject.Provider<GiftCardConfirmationStrategy.Factory> create(GiftCardFactory factory) {
        return InstanceFactory.create(new GiftCardPresenterProvider(factory));
    }

    @Override
    public GiftCardConfirmationStrategy create(GiftCardOrderConfirmation scaMethod) {
        return factory.createFor(scaMethod);
    }

}
