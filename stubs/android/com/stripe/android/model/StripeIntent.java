// Stand-in for the Stripe Android SDK's intent type (not served).
package com.stripe.android.model;

public interface StripeIntent {
    /** What the customer must still do for an intent. */
    abstract class NextActionData {
    }
}
