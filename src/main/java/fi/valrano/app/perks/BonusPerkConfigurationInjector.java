/*
 * Injects a BonusPerkSelectionPresenter into a BonusPerkSelectionFragment by assigning the
 * fragment's public presenter field directly.
 */
package fi.valrano.app.perks;

import fi.valrano.app.purchase.bonusperk.BonusPerkSelectionFragment;
import fi.valrano.app.purchase.bonusperk.BonusPerkSelectionPresenter;

public abstract class BonusPerkConfigurationInjector {

    public static void setConfiguration(BonusPerkSelectionFragment fragment, BonusPerkSelectionPresenter presenter) {
        fragment.presenter = presenter;
    }

}
