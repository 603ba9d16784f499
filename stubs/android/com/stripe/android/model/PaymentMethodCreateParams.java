// Stand-in for the Stripe Android SDK's payment method parameters (not served): what is given is not kept, as no payment method is made from it here.
package com.stripe.android.model;

import org.json.JSONObject;

public class PaymentMethodCreateParams {
    public static PaymentMethodCreateParams create(Card card, PaymentMethod.BillingDetails billingDetails) {
        return new PaymentMethodCreateParams();
    }

    public static PaymentMethodCreateParams createFromGooglePay(JSONObject googlePayPaymentData) {
        return new PaymentMethodCreateParams();
    }

    public static class Card {
        public static class Builder {
            public Builder setNumber(String number) {
                return this;
            }

            public Builder setCvc(String cvc) {
                return this;
            }

            public Builder setExpiryMonth(Integer month) {
                return this;
            }

            public Builder setExpiryYear(Integer year) {
                return this;
            }

            public Card build() {
                return new Card();
            }
        }
    }
}
