// Stand-in for Google Analytics' e-commerce product action (not served); a, c, d, e and f are the shrunk names the app calls.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public class ProductAction {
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

    /** Sets the checkout option. */
    public ProductAction c(String option) {
        return put("option", option);
    }

    /** Sets the place of sale. */
    public ProductAction d(String affiliation) {
        return put("affiliation", affiliation);
    }

    /** Sets the transaction id. */
    public ProductAction e(String transactionId) {
        return put("transactionId", transactionId);
    }

    /** Sets the revenue. */
    public ProductAction f(double revenue) {
        return put("revenue", revenue);
    }
}
