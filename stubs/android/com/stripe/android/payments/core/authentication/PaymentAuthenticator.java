// Stand-in for the Stripe Android SDK's authenticator type (not served).
package com.stripe.android.payments.core.authentication;

/** Completes the customer's part of an intent of type T. */
public interface PaymentAuthenticator<T> {
}
