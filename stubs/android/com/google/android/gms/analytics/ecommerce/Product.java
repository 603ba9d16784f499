// Stand-in for Google Analytics' e-commerce product (not served); a, c, d, e and g are the shrunk names the app calls.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public class Product {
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

    /** Sets the category. */
    public Product a(String category) {
        return put("category", category);
    }

    /** Sets the id. */
    public Product c(String id) {
        return put("id", id);
    }

    /** Sets the name. */
    public Product d(String name) {
        return put("name", name);
    }

    /** Sets the quantity. */
    public Product e(int quantity) {
        return put("quantity", quantity);
    }

    /** Sets the version. */
    public Product g(int version) {
        return put("version", version);
    }
}
