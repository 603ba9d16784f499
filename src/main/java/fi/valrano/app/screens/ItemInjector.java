package fi.valrano.app.screens;

import fi.valrano.app.purchasecode.PurchaseCodePresenter;

public abstract class ItemInjector {

    /**
     * Sets the PurchaseCodePresenter into the fragment's controller field.
     */
    public static void injectController(PurchaseCodeFragment activity, PurchaseCodePresenter presenter){
        activity.controller = presenter;
    }
}
