/*
 * Models a coupon offer with its products, pricing, validity, display colours and purchase
 * constraints, plus nested types for products, their parts, upgrades and meal extensions. The
 * coupon and each nested type except the display settings define equals and hashCode over matching
 * field sets, so coupons compare by value and can sit in hash-based collections. Comparison
 * cascades: Coupon2 compares its product list, each CouponProduct2 compares its parts, upgrades
 * and meal extension, and list equality is order-sensitive. Fields left out of equals, such as
 * viewProperties, do not affect equality.
 */
package fi.valrano.app.model;

import com.google.gson.annotations.SerializedName;
import fi.valrano.app.domain.dto.DateTimeDTO;
import fi.valrano.app.util2.ApiHint;
import fi.valrano.app.util2.Nulls;

import java.math.BigDecimal;
import java.util.List;

public class Coupon2 {
    /**
     * Display settings for a coupon; the JSON key imageUrl fills backgroundImageUrl through the
     * SerializedName annotation.
     */
    public static class CouponViewProperties2 {
        public String backgroundColor ;
        public String textColor ;
        @SerializedName("imageUrl")
        public String backgroundImageUrl ;
    }

    public static class CouponProduct2 {
        /**
         * Optional meal add-on for a product, with its own extra price, parts and upgrades.
         */
        public static class CouponProductMealExtension2 {
            public String text ;
            public BigDecimal additionalPrice ;
            public String productId ;
            public String productNumber ;
            /**
             * The JSON key parts fills children here and in CouponProduct2.
             */
            @SerializedName("parts")
            public List<CouponProductPart> children ;
            public List<CouponProductUpgrade2> upgrades ;

            @ApiHint
            public CouponProductMealExtension2() { }

            /**
             * Calls equals directly on this object's six fields, so text, additionalPrice,
             * productId, productNumber, children and upgrades are expected to be non-null.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;

                CouponProductMealExtension2 that = (CouponProductMealExtension2) o;

                if (!text.equals(that.text)) return false;
                if (!additionalPrice.equals(that.additionalPrice)) return false;
                if (!productId.equals(that.productId)) return false;
                if (!productNumber.equals(that.productNumber)) return false;
                if (!children.equals(that.children)) return false;
                return upgrades.equals(that.upgrades);

            }

            /**
             * Folds the same six fields with a multiplier of 31, so equal extensions hash alike;
             * it also expects every field to be non-null.
             */
            @Override
            public int hashCode() {
                int result = text.hashCode();
                result = 31 * result + additionalPrice.hashCode();
                result = 31 * result + productId.hashCode();
                result = 31 * result + productNumber.hashCode();
                result = 31 * result + children.hashCode();
                result = 31 * result + upgrades.hashCode();
                return result;
            }
        }

        /**
         * Optional upgrade from one product to another at an extra price.
         */
        public static class CouponProductUpgrade2 {
            public String upgradeText;
            public BigDecimal additionalPrice;
            public String upgradeableProductId;
            public String upgradeableProductNumber;
            public String upgradedProductId;
            public String upgradedProductNumber;
            public String upgradedProductName;

            @ApiHint
            public CouponProductUpgrade2() { }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;

                CouponProductUpgrade2 that = (CouponProductUpgrade2) o;

                if (!upgradeText.equals(that.upgradeText)) return false;
                if (!additionalPrice.equals(that.additionalPrice)) return false;
                if (!upgradeableProductId.equals(that.upgradeableProductId)) return false;
                if (!upgradeableProductNumber.equals(that.upgradeableProductNumber))
                    return false;
                // upgradedProductId and upgradedProductName are not compared
                return upgradedProductNumber.equals(that.upgradedProductNumber);

            }

            /**
             * Hashes exactly the five fields that equals compares, so equal upgrades produce the
             * same hash.
             */
            @Override
            public int hashCode() {
                int result = upgradeText.hashCode();
                result = 31 * result + additionalPrice.hashCode();
                result = 31 * result + upgradeableProductId.hashCode();
                result = 31 * result + upgradeableProductNumber.hashCode();
                result = 31 * result + upgradedProductNumber.hashCode();
                return result;
            }
        }

        /**
         * One component of a product, tagged with a group number; unlike the other product types,
         * its equals and hashCode accept null strings.
         */
        public static class CouponProductPart {
            public String name ;
            public String productId ;
            public String productNumber ;
            public int groupNumber ;

            @ApiHint
            public CouponProductPart() { }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;

                CouponProductPart that = (CouponProductPart) o;

                // groupNumber is a primitive and is compared first; each string then counts as
                // equal when both are null or both hold equal text.
                if (groupNumber != that.groupNumber) return false;
                if (name != null ? !name.equals(that.name) : that.name != null) return false;
                if (productId != null ? !productId.equals(that.productId) : that.productId != null)
                    return false;
                return productNumber != null ? productNumber.equals(that.productNumber) : that.productNumber == null;

            }

            @Override
            public int hashCode() {
                // Null strings add 0; for example, all strings null and groupNumber 2 gives ((0 *
                // 31 + 0) * 31 + 0) * 31 + 2 = 2.
                int result = name != null ? name.hashCode() : 0;
                result = 31 * result + (productId != null ? productId.hashCode() : 0);
                result = 31 * result + (productNumber != null ? productNumber.hashCode() : 0);
                result = 31 * result + groupNumber;
                return result;
            }
        }

        public String name ;
        public String productId ;
        public String productNumber ;
        @SerializedName("parts")
        public List<CouponProductPart> children ;
        public List<CouponProductUpgrade2> upgrades ;
        public CouponProductMealExtension2 mealExtension ;
        public String productImageUrl;

        @ApiHint
        public CouponProduct2() { }

        /**
         * Requires non-null name, productId, productNumber, children and upgrades; productImageUrl
         * goes through Nulls.equalsSafe, and mealExtension is compared null-aware last.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            CouponProduct2 that = (CouponProduct2) o;

            if (!name.equals(that.name)) return false;
            if (!productId.equals(that.productId)) return false;
            if (!productNumber.equals(that.productNumber)) return false;
            if (!children.equals(that.children)) return false;
            if (!upgrades.equals(that.upgrades)) return false;
            if (!Nulls.equalsSafe(productImageUrl, that.productImageUrl)) return false;
            return mealExtension != null ? mealExtension.equals(that.mealExtension) : that.mealExtension == null;

        }

        /**
         * A null mealExtension or productImageUrl adds 0 before the next multiply by 31.
         */
        @Override
        public int hashCode() {
            int result = name.hashCode();
            result = 31 * result + productId.hashCode();
            result = 31 * result + productNumber.hashCode();
            result = 31 * result + children.hashCode();
            result = 31 * result + upgrades.hashCode();
            result = 31 * result + (mealExtension != null ? mealExtension.hashCode() : 0);
            result = 31 * result + (productImageUrl != null ? productImageUrl.hashCode() : 0);
            return result;
        }
    }

    /**
     * Purchase restrictions for a coupon, held as two flags compared by value.
     */
    public static class CouponConstraints {
        public boolean prepaidOnly ;
        public boolean mustRegister ;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            CouponConstraints that = (CouponConstraints) o;

            if (prepaidOnly != that.prepaidOnly) return false;
            return mustRegister == that.mustRegister;

        }

        @Override
        public int hashCode() {
            // Encodes each flag as 1 or 0; for example, prepaidOnly true and mustRegister false
            // gives 1 * 31 + 0 = 31.
            int result = prepaidOnly ? 1 : 0;
            result = 31 * result + (mustRegister ? 1 : 0);
            return result;
        }
    }

    public String id ;
    public int couponSequenceNumber ;
    public String couponNumber ;
    public int batchSize ;
    public int max ;
    public String name ;
    public BigDecimal basePrice ;
    public BigDecimal price ;
    public DateTimeDTO validEndTime ;
    public DateTimeDTO creationTime ;
    public String countryCode ;
    public int restaurantId ;
    /**
     * bannerId is the only boxed Integer among these fields and may be null; equals and hashCode
     * treat null as a value of its own.
     */
    public Integer bannerId ;

    public List<CouponProduct2> products ;
    public CouponViewProperties2 viewProperties ;


    @ApiHint
    public Coupon2() { }

    /**
     * Compares the primitive fields first, then the strings directly, then prices and bannerId
     * null-aware, the two times, products in order and finally constraints null-aware.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Coupon2 coupon2 = (Coupon2) o;

        if (couponSequenceNumber != coupon2.couponSequenceNumber) return false;
        if (batchSize != coupon2.batchSize) return false;
        if (max != coupon2.max) return false;
        if (restaurantId != coupon2.restaurantId) return false;
        if (!id.equals(coupon2.id)) return false;
        if (!couponNumber.equals(coupon2.couponNumber)) return false;
        if (!name.equals(coupon2.name)) return false;
        if (basePrice != null ? !basePrice.equals(coupon2.basePrice) : coupon2.basePrice != null)
            return false;
        if (price != null ? !price.equals(coupon2.price) : coupon2.price != null) return false;
        // Times are matched through DateTimeDTO.isSameValue rather than equals, and both
        // validEndTime and creationTime must be non-null here.
        if (!validEndTime.isSameValue(coupon2.validEndTime)) return false;
        if (!creationTime.isSameValue(coupon2.creationTime)) return false;
        if (!countryCode.equals(coupon2.countryCode)) return false;
        if (bannerId != null ? !bannerId.equals(coupon2.bannerId) : coupon2.bannerId != null) return false;
        if (!products.equals(coupon2.products)) return false;
        return constraints != null ? constraints.equals(coupon2.constraints) : coupon2.constraints == null;
    }

    /**
     * Combines the same fields as equals in the same order, starting from id.hashCode() and
     * multiplying by 31 before each addition; null prices, bannerId and constraints add 0.
     */
    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = 31 * result + couponSequenceNumber;
        result = 31 * result + couponNumber.hashCode();
        result = 31 * result + batchSize;
        result = 31 * result + max;
        result = 31 * result + name.hashCode();
        result = 31 * result + (basePrice != null ? basePrice.hashCode() : 0);
        result = 31 * result + (price != null ? price.hashCode() : 0);
        result = 31 * result + validEndTime.hashCode();
        result = 31 * result + creationTime.hashCode();
        result = 31 * result + countryCode.hashCode();
        result = 31 * result + restaurantId;
        result = 31 * result + (bannerId != null ? bannerId.hashCode() : 0);
        result = 31 * result + products.hashCode();
        result = 31 * result + (constraints != null ? constraints.hashCode() : 0);
        return result;
    }

    /**
     * Declared after the methods but still an ordinary instance field, and both equals and
     * hashCode include it.
     */
    public CouponConstraints constraints ;
}
