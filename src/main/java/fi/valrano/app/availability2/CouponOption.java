/*
 * Enum with exactly two constants, NONE and COUPON, and no other members.
 */
package fi.valrano.app.availability2;

public enum CouponOption {
    NONE,
    COUPON,
    ;
}
