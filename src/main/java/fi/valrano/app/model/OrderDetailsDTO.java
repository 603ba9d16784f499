/*
 * Describes an order's rows together with its spices and bonus perks, using nested product types
 * in which rows and child products share the base product fields. A row can hold child products
 * and a meal extension, and the meal extension's own children may carry upgrades. toString
 * serialises the whole tree to JSON with Gson.
 */
package fi.valrano.app.model;

import com.google.gson.Gson;
import fi.valrano.app.spices2.SpiceGroup;

import java.math.BigDecimal;
import java.util.List;

public class OrderDetailsDTO {
    public List<OrderRow> orderRows ;
    public SpiceGroup spices ;
    public List<OrderProduct2> bonusPerks;

    @Override
    public String toString() {
        // Builds a new Gson instance on each call; Gson omits null fields by default, so the text
        // shows only the values that are set.
        return "OrderDetailsDTO: " + new Gson().toJson(this);
    }

    public static class OrderProduct2 {
        public String productName ;
        public String productId ;
        public Boolean alcoholProduct ;
        public int count ;
        public String productImageUrl;
        public List<Product> removedParts;
        public List<Product> productSpecifiers;
    }

    public static class OrderMeal {
        public String productId ;
        public String text ;
        public BigDecimal price ;
        public List<OrderChildProduct2> childProducts ;
    }

    /**
     * Adds an extra price, a group number and an optional upgrade to the base product fields.
     */
    public static class OrderChildProduct2 extends OrderProduct2 {
        public BigDecimal additionalPrice ;
        public int groupNumber ;
        public OrderUpgrade upgrade ;
    }

    /**
     * OrderRow and OrderChildProduct2 inherit name, id, count and part lists from OrderProduct2;
     * this OrderRow is distinct from fi.valrano.app.delivery.OrderRow.
     */
    public static class OrderRow extends OrderProduct2 {
        public BigDecimal price ;
        public BigDecimal totalPrice ;
        public List<OrderChildProduct2> childProducts ;
        public OrderMeal mealExtension ;
        public String productCategoryId ;
    }

    public static class OrderUpgrade {
        public String upgradeText ;
        public BigDecimal additionalPrice ;
        public String productId ;
        public String productName ;
    }
}
