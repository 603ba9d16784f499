/*
 * Offers only a static create that builds a BonusPerkConfigurationController from a screen
 * provider, a selection presenter and a MainApi; it stores no providers and declares no get.
 */
package fi.valrano.app.perks;

import dagger.internal.Factory;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.navigation.MainApi;
import fi.valrano.app.purchase.bonusperk.BonusPerkConfigurationController;
import fi.valrano.app.purchase.bonusperk.BonusPerkSelectionPresenter;

public abstract class BonusPerkProvider implements Factory {

    public static BonusPerkConfigurationController
    create(ScreenProvider screenProvider, BonusPerkSelectionPresenter configuration, MainApi api) {
        return new BonusPerkConfigurationController(screenProvider, configuration, api);
    }

}
