/*
 * Route to the bonus perk selection screen that carries no data of its own; both constructors pass
 * the same SCREEN constant, and the second also restores base state from a BundleReader.
 */
package fi.valrano.app.perks;

import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.ui.navigation.Transition;

public class BonusPerksRoute extends Transition {

    public static final ScreenName SCREEN = ScreenName.PURCHASE_SELECT_BONUS_PERKS;

    public BonusPerksRoute() {
        super(SCREEN);
    }

    public BonusPerksRoute(BundleReader reader) {
        super(SCREEN, reader);
    }
}
