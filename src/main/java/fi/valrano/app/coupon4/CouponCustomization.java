/*
 * Contract for one coupon customization, exposing its type, product and upgrade product ids, a
 * settable selected count and maximum, and its availability.
 */
package fi.valrano.app.coupon4;

import fi.valrano.app.purchase.products.model.ProductId;

public interface CouponCustomization {
    int getSelectedCount();
    ProductId getProductId();
    ProductId getUpgradeProductId();
    CouponType getType();
    int getMaxCount();
    void setSelectedCount(int selectedCount);
    void setMaxCount(int maxAmount);
    boolean isAvailable();
}
