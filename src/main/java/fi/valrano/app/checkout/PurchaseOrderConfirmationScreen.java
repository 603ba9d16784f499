/*
 * Navigation transition for the purchase order confirmation screen; both constructors pass the
 * same ScreenName, one also restoring state from a BundleReader.
 */
package fi.valrano.app.checkout;

import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.ui.navigation.Transition;

public class PurchaseOrderConfirmationScreen extends Transition {

    public PurchaseOrderConfirmationScreen() {
        super(screenType);
    }

    public PurchaseOrderConfirmationScreen(BundleReader state) {
        super(screenType, state);
    }

    public static final ScreenName screenType = ScreenName.PURCHASE_ORDER_CONFIRMATION;
}
