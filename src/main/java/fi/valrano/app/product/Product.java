package fi.valrano.app.product;

import fi.valrano.app.domain.dto.DateTimeDTO;

/**
 * A single product.
 */
public class Product {
    /** Unique identifier */
    public String productId;

    /** Category identifier */
    public String categoryId;

    /** Product number */
    public String productNumber;

    /** Image url */
    public String productImageUrl;

    /** Product name */
    public String name;

    /** Indicates if there is additional product info available for this item */
    public boolean hasInfoApi;

    /** Indicates if this product can be ordered or not */
    public boolean isOrderable;

    /** Indicates if the product is a bonus offer */
    public boolean bonusOffer;

    /** Optional additional information */
    public String additionalInformation;

    /** Time when the sale of the product starts */
    public DateTimeDTO saleStarts;

    /** Time when the sale of the product ends */
    public DateTimeDTO saleEnds;
}
