/*
 * Opens the ORDER_LIST screen with a choices flag, saved under "olv_choices" and read back by the
 * bundle constructor. It always asks for the PREVIOUS layer, so FragmentNavigator reuses the
 * container of the view below.
 */
package fi.valrano.app.ui.navigation;

import android.os.Bundle;

import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.analytics6.ScreenName;

public class OrderListTransition extends Transition {

    final public boolean choices;

    public OrderListTransition(boolean choices) {
        super(ScreenName.ORDER_LIST);
        this.choices = choices;
    }

    public OrderListTransition(BundleReader bundleReader) {
        super(ScreenName.ORDER_LIST, bundleReader);
        this.choices = bundleReader.getBoolean("olv_choices");
    }

    @Override
    public void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);
        bundle.putBoolean("olv_choices", choices);
    }

    @Override
    public Layer getDescription() {
        return Layer.PREVIOUS;
    }

    public boolean getChoices() {
        return choices;
    }
}
