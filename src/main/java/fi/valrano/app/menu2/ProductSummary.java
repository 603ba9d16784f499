/*
 * Plain data holder for one entry of a product list; isOrderable and availabilityRequired read
 * false when never set.
 */
package fi.valrano.app.menu2;

/**
 * A product as the server lists it (GET /api/v3/products); catalog.ProductListItem is built from it.
 */
public class ProductSummary {
    public String productId;
    public String productNumber;
    public String name;
    public String additionalInformation;
    public boolean isOrderable;
    public boolean availabilityRequired;
    public String productImageUrl;
}
