/*
 * Enumerates the sources a purchased product can come from; Parceler-serializable.
 */
package fi.valrano.app.purchase;

import org.parceler.Parcel;

/**
 * Origin of a product.
 */
@Parcel
public enum ProductOrigin {
    PRIMARY_SALES,
    ADDITIONAL_SALES,
    COUPONS,
    CAMPAIGNS,
    PRODUCTS,
    FAVOURITES,
    ORDER_LIST_REORDER
}
