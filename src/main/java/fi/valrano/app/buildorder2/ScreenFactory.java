/*
 * Builds the PurchaseStep for a given set of purchase flow parameters.
 */
package fi.valrano.app.buildorder2;

public abstract class ScreenFactory {
    public abstract PurchaseStep createScreen(PurchaseFlowParameters flowParameters);
}
