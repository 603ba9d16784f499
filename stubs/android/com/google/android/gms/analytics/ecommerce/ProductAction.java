// Stand-in for Google Analytics' e-commerce product action (not served); a is a shrunk name the app calls.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public class ProductAction {
    /**
     * This map is public here, unlike in the library's product action, which keeps its fields out
     * of public reach.
     */
    public final Map<String, String> fields = new HashMap<>();

    public ProductAction(String action) {
        put("name", action);
    }

    private ProductAction put(String key, Object value) {
        fields.put(key, String.valueOf(value));
        return this;
    }

    public ProductAction setCheckoutStep(int step) {
        return put("step", step);
    }

    /** Sets the payment methods. */
    public ProductAction a(String paymentMethods) {
        return put("paymentMethods", paymentMethods);
    }

    public ProductAction setCheckoutOptions(String option) {
        return put("option", option);
    }

    public ProductAction setTransactionAffiliation(String affiliation) {
        return put("affiliation", affiliation);
    }

    public ProductAction setTransactionId(String transactionId) {
        return put("transactionId", transactionId);
    }

    public ProductAction setTransactionRevenue(double revenue) {
        return put("revenue", revenue);
    }
}
