/*
 * Abstract base shared by OrderRow and ChildProduct: a product id with the ids of chosen
 * specifiers and of removable parts.
 */
package fi.valrano.app.delivery;

import java.util.List;

public abstract class OrderProduct2 {

    public String productId;

    public List<String> productSpecifierIds;

    public List<String> removablePartIds;

    /**
     * Stores the given lists as passed, without copying, so later changes by the caller show
     * through.
     */
    public OrderProduct2(final String productId,
                         final List<String> productSpecifierIds,
                         final List<String> removablePartIds) {
        this.productId = productId;
        this.productSpecifierIds = productSpecifierIds;
        this.removablePartIds = removablePartIds;
    }
}
