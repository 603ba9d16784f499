package fi.valrano.app.domain.model.coupon;

import fi.valrano.app.domain.model.MonetaryAmount;
import fi.valrano.app.purchase.products.model.ProductId;

import org.parceler.Parcel;

/**
 * Implemented here by CouponProductUpgrade and CouponProductMealExtension. The meal extension
 * always returns null from getReplacementProductId.
 */
@Parcel
public interface CouponProductCustomization {
    
    public ProductId getProductId();
    public String getName();
    public String getDescription();

    /**
     * This is the product the defined upgrade being applied is really replaced with
     */
    public ProductId getReplacementProductId();

    public MonetaryAmount getPrice();
    
}
