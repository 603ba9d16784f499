// Stand-in for the Stripe Android SDK's billing address (not served): what is given is not kept.
package com.stripe.android.model;

public class Address {
    public static class Builder {
        public Builder setPostalCode(String postalCode) {
            return this;
        }

        public Address build() {
            return new Address();
        }
    }
}
