/*
 * Navigation target for the favourite order list screen, with no arguments of its own. It reports
 * Layer.PREVIOUS as its description, and both constructors only pass on the screen id, plus the
 * bundle when restoring.
 */
package fi.valrano.app.ui.navigation;

import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.analytics6.ScreenName;

public class FavouriteOrderListDestination extends Transition {

    @SuppressWarnings("unused")
    public FavouriteOrderListDestination(final BundleReader bundle) {
        super(ScreenName.FAVOURITE_ORDER_LIST, bundle);
    }

    public FavouriteOrderListDestination() {
        super(ScreenName.FAVOURITE_ORDER_LIST);
    }

    @Override
    public Layer getDescription() {
        return Layer.PREVIOUS;
    }

}
