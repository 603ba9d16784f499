// Stand-in for the Stripe Android SDK's Google Pay settings (not served): the tokenization spec names Stripe as the gateway for the given key.
package com.stripe.android;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePayConfig {
    private final String publishableKey;

    public GooglePayConfig(String publishableKey) {
        this.publishableKey = publishableKey;
    }

    public JSONObject getTokenizationSpecification() throws JSONException {
        // Lacks the stripe:version parameter that the Stripe SDK's spec also carries.
        return new JSONObject().put("type", "PAYMENT_GATEWAY").put("parameters",
                new JSONObject().put("gateway", "stripe").put("stripe:publishableKey", publishableKey));
    }
}
