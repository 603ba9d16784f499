/*
 * Two constants, LEFT and RIGHT, one for each side.
 */
package fi.valrano.app.coupons;

public enum Side {
    LEFT, RIGHT
}
