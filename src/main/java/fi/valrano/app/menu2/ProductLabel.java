/*
 * Plain data holder: a part's id, name and description.
 */
package fi.valrano.app.menu2;

/**
 * A part of a product, such as one the customer may leave out (GET /api/v1/products/{productId}?removableParts=true).
 */
public class ProductLabel {
    public String id;
    public String name;
    public String description;
}
