/*
 * Plain data holder of two maps, each from an id to the reasons that item can't be sold.
 */
package fi.valrano.app.menu2;

import java.util.Map;

/**
 * A restaurant's unavailable products and specifiers, keyed by their ids, as the server sends them.
 */
public class ProductIndex {
    public Map<String, ProductState> products;
    public Map<String, ProductState> specifiers;

    /**
     * Returns the map itself, not a copy, and null when it was never set.
     */
    public Map<String, ProductState> getProducts() {
        return products;
    }
}
