/*
 * Four coupon types: meal extension and upgrade, each in a single and a multi-product form; all()
 * returns a new array of the four in declaration order.
 */
package fi.valrano.app.coupon4;

public enum CouponType {
    MEAL_EXTENSION,
    UPGRADE,
    MULTI_PRODUCT_MEAL_EXTENSION,
    MULTI_PRODUCT_UPGRADE;

    public static CouponType[] all() {
        return new CouponType[]{
                MEAL_EXTENSION,
                UPGRADE,
                MULTI_PRODUCT_MEAL_EXTENSION,
                MULTI_PRODUCT_UPGRADE
        };
    }
}
