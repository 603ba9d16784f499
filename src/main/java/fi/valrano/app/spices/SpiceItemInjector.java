package fi.valrano.app.spices;

import fi.valrano.app.purchase.spices.SpiceItem;

/**
 * Injects dependencies into {@link SpiceItem} instances.
 */
public interface SpiceItemInjector {
    /**
     * The parameter named fragment is the SpiceItem being injected.
     */
    void injectSpiceItem(SpiceItem fragment);
}
