// Stand-in for Google Analytics' e-commerce product (not served); g is a shrunk name the app calls.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public class Product {
    /**
     * This map is public here, unlike in the library's product, which keeps its fields out of
     * public reach.
     */
    public final Map<String, String> fields = new HashMap<>();

    private Product put(String key, Object value) {
        fields.put(key, String.valueOf(value));
        return this;
    }

    public Product setPrice(double price) {
        return put("price", price);
    }

    public Product setCustomDimension(int index, String value) {
        return put("dimension" + index, value);
    }

    public Product setCategory(String category) {
        return put("category", category);
    }

    public Product setId(String id) {
        return put("id", id);
    }

    public Product setName(String name) {
        return put("name", name);
    }

    public Product setQuantity(int quantity) {
        return put("quantity", quantity);
    }

    /** Sets the version. */
    public Product g(int version) {
        return put("version", version);
    }
}
