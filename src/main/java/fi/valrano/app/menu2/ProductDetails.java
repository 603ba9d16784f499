/*
 * Plain data holder for one product's details, with no behaviour.
 */
package fi.valrano.app.menu2;

import java.util.List;

/**
 * One product's details as the server sends them (GET /api/v1/products/{productId}); catalog.ProductDetailsModel
 * is built from it.
 */
public class ProductDetails {
    public String productId;
    public String name;
    public String description;
    /**
     * A primitive here, so a missing value reads as false, whereas ProductBase keeps it boxed and
     * nullable.
     */
    public boolean hasInfoApi;
    public String productIdOfChildWithInfoApi;
    public List<String> infoTexts;
    public String productImageUrl;
}
