/*
 * One line of an order: a product with its count and category, an optional coupon, child products
 * and a meal extension, plus an additional-sales flag and analytics origin. Every field except
 * count is final, so a row is fixed once built apart from its quantity.
 */
package fi.valrano.app.delivery;

import fi.valrano.app.purchase.ProductOrigin;
import fi.valrano.app.util2.ApiHint;
import fi.valrano.app.util2.Nulls;

import java.util.Collections;
import java.util.List;

public class OrderRow extends OrderProduct2 {

    public final String productCategoryId;

    public final String couponId;

    public final Integer couponSequenceNumber;

    public final List<ChildProduct> childProducts;

    public final MealExtension2 mealExtension;

    /**
     * The only non-final field, so the quantity can change after the row is built.
     */
    public int count;

    /**
     * Product considered as additional sales
     */
    public final Boolean additionalSales;

    public final CartOrigin analyticsMetadata;

    @ApiHint
    public OrderRow() {
        // These defaults keep productId and both lists non-null while the optional fields stay
        // null.
        super("", Collections.emptyList(), Collections.emptyList());
        this.productCategoryId = null;
        this.couponId = null;
        this.couponSequenceNumber = null;
        this.additionalSales = null;
        this.childProducts = Collections.emptyList();
        this.mealExtension = null;
        this.analyticsMetadata = null;
    }

    @Override
    public String toString() {
        return Nulls.emptyStringFor(this);
    }

    public OrderRow(final int count,
                    final String productId,
                    final String productCategoryId,
                    final String couponId,
                    final Integer couponSequenceNumber,
                    final boolean additionalSales,
                    final List<String> productSpecifierIds,
                    final List<String> removablePartIds,
                    final List<ChildProduct> childProducts,
                    final MealExtension2 mealExtension,
                    final ProductOrigin productOrigin) {
        super(productId, productSpecifierIds, removablePartIds);
        this.productCategoryId = productCategoryId;
        this.count = count;
        this.couponId = couponId;
        this.couponSequenceNumber = couponSequenceNumber;
        this.childProducts = childProducts;
        this.mealExtension = mealExtension;
        // Maps false to null rather than FALSE, so the field is present only when true. For
        // example, additionalSales=false leaves the field null, and true stores Boolean.TRUE.
        this.additionalSales = additionalSales ? Boolean.TRUE : null;
        // The origin is wrapped in CartOrigin only when one is given; a null origin leaves
        // analyticsMetadata null.
        this.analyticsMetadata =
                productOrigin != null ? new CartOrigin(productOrigin) : null;
    }
}
