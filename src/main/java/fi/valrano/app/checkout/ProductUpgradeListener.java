/*
 * Callback that shows a product upgrade from its view model, enabled or not.
 */
package fi.valrano.app.checkout;

import fi.valrano.app.purchase.confirmation.ConfirmationViewProductUpgradeViewModel;

public interface ProductUpgradeListener {
    void showProductUpgrade(
        ConfirmationViewProductUpgradeViewModel viewModel,
        boolean isEnabled);
}
