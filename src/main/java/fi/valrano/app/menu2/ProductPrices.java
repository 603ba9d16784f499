package fi.valrano.app.menu2;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * A restaurant's price list as the server sends it: the prices of each product by its id, and the
 * extra prices of mandatory child products by parent and child id.
 */
public class ProductPrices {
    public String currencyCode;
    public Map<String, Price> pricesByProducts;
    public List<UpgradePrice> mandatoryAdditionalPrices;

    public static class Price {
        public BigDecimal price;
        public BigDecimal basePrice;
        public BigDecimal bonusPrice;
        public BigDecimal additionalPriceIfUpgraded;
    }

    public static class UpgradePrice {
        public String parentProductId;
        public String childProductId;
        public BigDecimal price;
    }
}
