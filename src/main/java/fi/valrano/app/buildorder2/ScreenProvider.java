/*
 * Yields a PurchaseStep given a ScreenFactory, which itself builds steps from flow parameters.
 */
package fi.valrano.app.buildorder2;

public interface ScreenProvider {
    PurchaseStep provide(ScreenFactory factory);
}
