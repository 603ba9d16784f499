/*
 * Price list data, plus one static helper that cuts it down to a set of product ids; the Price and
 * UpgradePrice objects it keeps are the same instances as in the source.
 */
package fi.valrano.app.menu2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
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

    /**
     * The same price list with only the given products: their prices, and the mandatory extra
     * prices of which they are the parent. Null stays null.
     */
    public static ProductPrices filterPrices(ProductPrices prices, List<Integer> productIds) {
        if (prices == null) {
            return null;
        }
        // Ids become strings with String.valueOf, so 42 matches only the key "42" and not, say,
        // "042"; every match is by exact string.
        List<String> ids = new ArrayList<>();
        for (Integer id : productIds) {
            ids.add(String.valueOf(id));
        }
        ProductPrices filtered = new ProductPrices();
        filtered.currencyCode = prices.currencyCode;
        // Always a new map, even when the source has none, so callers get an empty map rather than
        // null.
        filtered.pricesByProducts = new HashMap<>();
        if (prices.pricesByProducts != null) {
            for (Map.Entry<String, Price> entry : prices.pricesByProducts.entrySet()) {
                if (ids.contains(entry.getKey())) {
                    filtered.pricesByProducts.put(entry.getKey(), entry.getValue());
                }
            }
        }
        // The extra prices stay null when the source has none; otherwise null entries are dropped,
        // and an entry is kept when its parent is listed, whatever its child.
        if (prices.mandatoryAdditionalPrices != null) {
            filtered.mandatoryAdditionalPrices = new ArrayList<>();
            for (UpgradePrice upgrade : prices.mandatoryAdditionalPrices) {
                if (upgrade != null && ids.contains(upgrade.parentProductId)) {
                    filtered.mandatoryAdditionalPrices.add(upgrade);
                }
            }
        }
        // Example: ids [1, 2], prices {"1": a, "3": b} and extras [1→5, 3→1] give {"1": a} and
        // [1→5].
        return filtered;
    }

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
