// Stand-in for the Stripe Android SDK's request error (not served).
package com.stripe.android.core.exception;

public class InvalidRequestException extends Exception {
    public InvalidRequestException(String message) {
        super(message);
    }
}
