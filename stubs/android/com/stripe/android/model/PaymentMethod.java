// Stand-in for the Stripe Android SDK's payment method (not served).
package com.stripe.android.model;

public class PaymentMethod {
    /**
     * Only the id is kept, where Stripe's also carries type, card and billing details.
     */
    public final String id;

    PaymentMethod(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "PaymentMethod(id=" + id + ")";
    }

    public static class Builder {
        private String id;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public PaymentMethod build() {
            return new PaymentMethod(id);
        }
    }

    /** What is given is not kept. */
    public static class BillingDetails {
        public static class Builder {
            public Builder setAddress(Address address) {
                return this;
            }

            public BillingDetails build() {
                return new BillingDetails();
            }
        }
    }
}
