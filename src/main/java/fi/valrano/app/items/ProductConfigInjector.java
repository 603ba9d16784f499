/*
 * Assigns a ProductConfigViewModel to a ProductConfigFragment's public controller field.
 */
package fi.valrano.app.items;

public abstract class ProductConfigInjector {

    public static void injectController(ProductConfigFragment argument, ProductConfigViewModel controller) {
        argument.controller = controller;
    }
}
