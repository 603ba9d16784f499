/*
 * Describes an order's contents as a list of rows. OrderRow and ChildProduct share ProductBase's
 * id, name, count, specifier list and removed-part list; rows add a price, child products, a meal
 * extension and an image URL, while child products add a group number and an upgrade.
 */
package fi.valrano.app.model;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.List;

public class OrderDetails {

   public List<OrderRow> orderRows;

    public static abstract class ProductBase {
        public String productId;
        public String productName;
        public int count;
        public List<Product> productSpecifiers;
        public List<Product> removedParts;
    }

    public static class ChildProduct extends ProductBase {
        public int groupNumber;
        public ProductUpgrade upgrade;
    }

    public static class MealExtension2 {
       public String productId;
       public String text;
       public List<ChildProduct> childProducts;
    }

    public static class OrderRow extends ProductBase {
        public BigDecimal price;
        public List<ChildProduct> childProducts;
        public MealExtension2 mealExtension;
        public String productImageUrl;
    }

    public static class ProductUpgrade {
        public String productId;
        public String productName;
        public String upgradeText;
    }

    @Override
    public String toString() {
        // Serialises the whole object with a new Gson instance to build the text.
        return "OrderDetailsDTO: " + new Gson().toJson(this);
    }
}
