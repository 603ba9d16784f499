package fi.valrano.app.screens;

import fi.valrano.app.purchasecode.PurchaseCodePresenter;

public abstract class ItemInjector {

    /**
     * Sets the PurchaseCodePresenter into the fragment's presenter field.
     */
    public static void injectMenu(PurchaseCodeFragment activity, PurchaseCodePresenter presenter){
        activity.controller = presenter;
    }
}
