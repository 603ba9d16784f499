/*
 * Sets a SelectSpicesFragment's controller field to the given SelectSpicesController, replacing
 * any value it held.
 */
package fi.valrano.app.spices;

import fi.valrano.app.purchase.spices.SelectSpicesController;

/**
 * Assigns injected dependencies to {@link SelectSpicesFragment}.
 */
public abstract class SpicePurchaseInjector {

    public static void injectController(SelectSpicesFragment fragment, SelectSpicesController controller) {
        fragment.controller = controller;
    }
}
