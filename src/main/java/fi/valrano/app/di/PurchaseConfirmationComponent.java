/*
 * Declares a component that injects purchase.confirmation.ConfirmationFragment. Its Builder must
 * receive ApplicationDependencies before build().
 */
package fi.valrano.app.di;

import fi.valrano.app.purchase.confirmation.ConfirmationFragment;

public interface PurchaseConfirmationComponent {

    interface Builder {

        Builder setDependencies(ApplicationDependencies key);

        PurchaseConfirmationComponent build();
    }

    void inject(ConfirmationFragment controller);
}
