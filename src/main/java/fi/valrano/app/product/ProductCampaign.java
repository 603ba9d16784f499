package fi.valrano.app.product;

import java.util.List;

public class ProductCampaign {
    /** card image banner */
    public String bannerImageUrl;

    /** ProductVariant (image, color etc.) */
    public ProductVariant primary;

    /** other products */
    public List<Product> others;

    /**
     * Unlike primary, this is a plain Product without image url or color.
     */
    public Product secondary;
}
