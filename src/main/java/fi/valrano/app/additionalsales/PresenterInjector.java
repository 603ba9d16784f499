/*
 * Sets the given view's controller field to the supplied AdditionalSalesFragment.
 */
package fi.valrano.app.additionalsales;

public abstract class PresenterInjector {

    public static void injectController(AdditionalSalesFragment2 view, final AdditionalSalesFragment controller) {
        view.controller = controller;
    }
}
