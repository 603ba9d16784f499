package fi.valrano.app.product;

/**
 * Product with an optional image and color.
 */
public class ProductVariant extends Product {
    /** Optional image url */
    public String imageUrl;

    /** Optional text color */
    public String color;
}
