/*
 * Child product nested in an order row or meal extension. It adds an upgrade flag and a group
 * number to the product id and id lists inherited from OrderProduct2.
 */
package fi.valrano.app.delivery;

import fi.valrano.app.util2.ApiHint;
import fi.valrano.app.util2.Nulls;

import java.util.Collections;
import java.util.List;

public class ChildProduct extends OrderProduct2 {

    public final boolean upgrade;
    /**
     * Marked transient, so serializers that honour the modifier leave it out; the no-argument
     * constructor sets it to -1.
     */
    public final transient int groupNumber;

    @ApiHint
    public ChildProduct() {
        // An empty product id and empty immutable lists keep the inherited fields non-null when
        // the object is built without arguments.
        super("", Collections.emptyList(), Collections.emptyList());
        this.upgrade = false;
        this.groupNumber = -1;
    }

    @Override
    public String toString() {
        return Nulls.emptyStringFor(this);
    }

    public ChildProduct(final String productId,
                        final int groupNumber,
                        final List<String> productSpecifierIds,
                        final List<String> removablePartIds,
                        final boolean upgrade) {
        super(productId, productSpecifierIds, removablePartIds);
        this.groupNumber = groupNumber;
        this.upgrade = upgrade;
    }
}
