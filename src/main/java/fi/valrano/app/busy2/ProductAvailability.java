/*
 * Three availability kinds; all returns a new array on each call, listing them in declaration
 * order.
 */
package fi.valrano.app.busy2;

public enum ProductAvailability {
    NOT_IN_PRODUCT_RANGE,
    TEMPORARY,
    AGE_RESTRICTED;

    public static ProductAvailability[] all() {
        return new ProductAvailability[]{
                NOT_IN_PRODUCT_RANGE,
                TEMPORARY,
                AGE_RESTRICTED
        };
    }

}
