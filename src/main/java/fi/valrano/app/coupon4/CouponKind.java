/*
 * Single coupon kind, SPECIAL; all() returns a new one-element array.
 */
package fi.valrano.app.coupon4;

public enum CouponKind {

    SPECIAL;

    public static final CouponKind[] all() {
        return new CouponKind[]{
                SPECIAL
        };
    }
}
