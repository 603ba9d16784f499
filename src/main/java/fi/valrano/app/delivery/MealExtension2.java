/*
 * Meal extension of an order row, holding the extension's product id and the child products that
 * make it up.
 */
package fi.valrano.app.delivery;

import fi.valrano.app.util2.ApiHint;
import fi.valrano.app.util2.Nulls;

import java.util.Collections;
import java.util.List;

public class MealExtension2 {

    /**
     * Transient and final, so only the constructors set it and serializers honouring transient
     * skip it; the no-argument constructor leaves it null.
     */
    public final transient String productId;

    public final List<ChildProduct> childProducts;

    @ApiHint
    public MealExtension2() {
        this.productId = null;
        this.childProducts = Collections.emptyList();
    }

    @Override
    public String toString() {
        return Nulls.emptyStringFor(this);
    }

    public MealExtension2(final String productId, final List<ChildProduct> childProducts) {
        this.productId = productId;
        this.childProducts = childProducts;
    }
}
