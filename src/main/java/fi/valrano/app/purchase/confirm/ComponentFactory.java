/*
 * Builds a ConfirmationController from the order, gift-card and payment-card confirmation
 * factories and a screen provider, passing them through unchanged in that order.
 */
package fi.valrano.app.purchase.confirm;

import fi.valrano.app.analytics6.ScreenProvider;

public abstract class ComponentFactory implements dagger.internal.Factory {

    public static ConfirmationController create(ConfirmOrder.Factory conf, GiftCardConfirmationStrategy.Factory gcpFactory, SetupIntentConfirmer.Factory pcpFactory, ScreenProvider screenProvider) {
        return new ConfirmationController(conf, gcpFactory, pcpFactory, screenProvider);
    }
}
