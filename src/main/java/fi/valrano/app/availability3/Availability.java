/*
 * Lists the availability states an item can have; isAvailable is true only for AVAILABLE, and all
 * returns a fresh array of the seven constants in declaration order on every call.
 */
package fi.valrano.app.availability3;

/**
 * Availability indicator for items.
 */
public enum Availability {

    AVAILABLE,

    TEMPORARILY_OUT_OF_STOCK,

    NOT_IN_SELECTION,

    NOT_ORDERABLE,

    AGE_RESTRICTED,

    COUPONS_NOT_ALLOWED,

    SALE_TIME_RESTRICTED;

    public boolean isAvailable() {
        return this == AVAILABLE;
    }

    public static Availability[] all() {
        return new Availability[]{
                AVAILABLE,
                TEMPORARILY_OUT_OF_STOCK,
                NOT_IN_SELECTION,
                NOT_ORDERABLE,
                AGE_RESTRICTED,
                COUPONS_NOT_ALLOWED,
                SALE_TIME_RESTRICTED
        };
    }
}
