/*
 * Lists two coupon availability states; all() returns a new array holding both.
 */
package fi.valrano.app.coupon4;

public enum CouponAvailability {
    LOCKED, ONLY_PREPAID;

    public static CouponAvailability[] all() {
        return new CouponAvailability[]{
                LOCKED,
                ONLY_PREPAID
        };
    }
}
