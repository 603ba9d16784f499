/*
 * Navigation route to the payment method selection screen with no extra arguments. The
 * BundleReader constructor rebuilds it from saved state, and the no-argument one creates it fresh.
 */
package fi.valrano.app.cards;

import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.ui.navigation.Transition;

public class SelectPaymentMethodRoute
    extends Transition
{
    public static final ScreenName ROUTE = ScreenName.PURCHASE_SELECT_PAYMENT_METHOD;

    public SelectPaymentMethodRoute()
    {
        super(ROUTE);
    }

    public SelectPaymentMethodRoute(BundleReader reader)
    {
        super(ROUTE, reader);
    }
}
