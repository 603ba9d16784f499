/*
 * Holds a coupon together with per-product customization counts and prices the result. setCount
 * adds, updates or removes Customization entries keyed by ProductId, each of which must match a
 * customization of the coupon's default product. getBasePrice and getPrice take the coupon's own
 * prices and add each customization's price times its count, and getSortedCustomizations orders
 * the entries by the kind of customization they refer to.
 */
package fi.valrano.app.domain.model.coupon;

import fi.valrano.app.domain.model.MonetaryAmount;
import fi.valrano.app.domain.model.OptionalMonetaryAmount;
import fi.valrano.app.purchase.products.model.ProductId;
import fi.valrano.app.util2.Assert;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

import org.parceler.Parcel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Parcel
public class CouponConfiguration {
    public final Logger logger = LoggerFactory.getLogger(getClass().getSimpleName());

    @Getter
    public final Coupon coupon;
    @Getter
    public final HashMap<ProductId, CouponConfiguration.Customization> customizations;

    public CouponConfiguration(Coupon coupon) {
        this.coupon = coupon;
        this.customizations = new HashMap<>();
    }

    public CouponConfiguration(Coupon coupon, HashMap<ProductId, Customization> customizations) {
        this.coupon = coupon;
        this.customizations = customizations;
    }

    public void removeCustomization(ProductId productId) {
        this.customizations.remove(productId);
    }

    public final Customization getCustomization(ProductId productId) {
        return this.customizations.get(productId);
    }

    /**
     * A null id returns 0 before the map is consulted; an id without an entry also returns 0.
     */
    public int getCount(ProductId productId) {
        if (productId == null) {
            return 0;
        } else {
            CouponConfiguration.Customization customization = this.customizations.get(productId);
            return customization != null ? customization.getCount() : 0;
        }
    }

    /**
     * Returns the map's key set view, so it reflects later changes to the customizations, and
     * removing from it removes entries.
     */
    public Set<ProductId> getProductIds() {
        return this.customizations.keySet();
    }

    public List<Customization> getSortedCustomizations() {
        // Copies the values into a new list, so sorting never changes the map, and callers may
        // modify the result.
        List<Customization> customizations = new ArrayList<>(this.customizations.values());
        Collections.sort(customizations, (c1, c2) -> compareCustomizations(c1, c2));
        return customizations;
    }

    public OptionalMonetaryAmount getBasePrice() {
        return this.getCoupon().getBasePrice().map(c -> applyDiscounts(c));
    }

    public OptionalMonetaryAmount getPrice() {
        return this.getCoupon().getPrice().map(c -> applyCustomizations(c));
    }

    /**
     * Each side is resolved against the coupon's default product. A left-hand meal extension sorts
     * before whatever it is compared with, two upgrades follow the upgrade sort order, and every
     * other pair compares equal. Because Collections.sort is stable, equal pairs keep the order
     * the map yielded.
     */
    public final int compareCustomizations(Customization c1, Customization c2) {
        CouponProductCustomization cpc1 = this.getCoupon().getDefaultProduct().findCustomization(Customization.productIdOf(c1));
        CouponProductCustomization cpc2 = this.getCoupon().getDefaultProduct().findCustomization(Customization.productIdOf(c2));

        if (cpc1 instanceof CouponProductMealExtension) return -1;
        if (cpc1 instanceof CouponProductUpgrade && cpc2 instanceof CouponProductUpgrade) {
            return CouponProductUpgrade.SORT_ORDER_COMPARATOR.compare((CouponProductUpgrade) cpc1, (CouponProductUpgrade) cpc2);
        }

        return 0;
    }

    public final OptionalMonetaryAmount applyDiscounts(MonetaryAmount price) {
        CouponProduct couponProduct = this.coupon.getDefaultProduct();
        MonetaryAmount total = price;

        // Each customization adds its price times its count: a price of 5.00 with one entry priced
        // 1.20 and count 2 gives 5.00 plus 2.40, that is 7.40. An entry with no matching
        // customization on the default product adds nothing once past the assertion.
        for (CouponConfiguration.Customization c : this.customizations.values()) {
            ProductId productId = Customization.productIdOf(c);
            int count = c.getCount();
            CouponProductCustomization customization = couponProduct.findCustomization(productId);
            Assert.check(customization != null);

            if (customization != null) {
                MonetaryAmount customizationPrice = customization.getPrice().times(BigDecimal.valueOf(count));
                total = total.plus(customizationPrice);
            }

        }

        // The summed total is returned.
        return total;
    }

    /**
     * Computes the same sum as applyDiscounts, accumulating into the parameter itself; getPrice
     * uses it for the coupon's price as getBasePrice uses applyDiscounts for the base price.
     */
    public final OptionalMonetaryAmount applyCustomizations(MonetaryAmount price) {
        CouponProduct couponProduct = this.coupon.getDefaultProduct();

        for (CouponConfiguration.Customization c : this.customizations.values()) {
            ProductId productId = Customization.productIdOf(c);
            int count = c.getCount();
            CouponProductCustomization customization = couponProduct.findCustomization(productId);
            Assert.check(customization != null);

            if (customization != null) {
                MonetaryAmount customizationPrice = customization.getPrice().times(BigDecimal.valueOf(count));
                price = price.plus(customizationPrice);
            }

        }

        return price;
    }

    /**
     * Counts must be zero or more, and the product must be a customization of the default product.
     * Zero removes the entry: setCount(p, 3) on an absent p creates Customization(p, 3), a later
     * setCount(p, 5) updates that object in place, and setCount(p, 0) removes it.
     */
    public void setCount(ProductId productId, int count) {
        Assert.check(count >= 0);
        Assert.checkFormatted(this.coupon.getDefaultProduct().findCustomization(productId) != null,
                "trying to customize non-existing product %s", productId);

        if (count == 0) {
            this.removeCustomization(productId);
        } else {
            CouponConfiguration.Customization customization = this.getCustomization(productId);
            if (customization == null) {
                this.customizations.put(productId, new CouponConfiguration.Customization(productId, count));
                this.logger.debug("Created customization for product {} with count {}", productId, count);
            } else {
                customization.setCount(count);
                this.logger.debug("Updated customization for product {} with count {}", productId, count);
            }

        }
    }

    @Parcel
    public static class Customization {
        @Getter
        public final ProductId productId;
        @Getter
        @Setter
        public int count;

        public Customization(ProductId productId, int count) {
            this.productId = productId;
            this.count = count;
        }

        public static ProductId productIdOf(Customization c) {
            return c.productId;
        }
    }
}
