/*
 * Injects the configuration controller into BonusPerkConfigurationFragment by writing the
 * fragment's public viewModel field.
 */
package fi.valrano.app.perks;

import fi.valrano.app.purchase.bonusperk.BonusPerkConfigurationController;

public abstract class BonusPerkFragmentInjector {

    public static void setViewModel(BonusPerkConfigurationFragment fragment, BonusPerkConfigurationController viewModel) {
        fragment.viewModel = viewModel;
    }

}
