// Stand-in for the Stripe Android SDK's client (not served): card payment is a billing service, so no payment method is made unless a test calls setPaymentMethodsCreated(true).
package com.stripe.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.stripe.android.core.exception.InvalidRequestException;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;
import java.util.UUID;

public class Stripe {
    private static volatile boolean paymentMethodsCreated;

    /** For tests only: whether card details become payment methods. */
    public static void setPaymentMethodsCreated(boolean created) {
        paymentMethodsCreated = created;
    }

    /**
     * Both arguments are ignored, where the Stripe SDK checks the key and sends it with its
     * requests.
     */
    public Stripe(Context context, String publishableKey) {
    }

    public PaymentMethod createPaymentMethodSynchronous(PaymentMethodCreateParams params) throws InvalidRequestException {
        if (!paymentMethodsCreated) {
            throw new InvalidRequestException("Card payments are not available.");
        }
        // Params ignored; the id is random, not Stripe-issued.
        return new PaymentMethod.Builder().setId("pm_" + UUID.randomUUID().toString().replace("-", "")).build();
    }

    /** Answers on the main thread. */
    public void createPaymentMethod(PaymentMethodCreateParams params, String idempotencyKey, String stripeAccountId,
                                    ApiResultCallback<PaymentMethod> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                callback.onSuccess(createPaymentMethodSynchronous(params));
            } catch (InvalidRequestException e) {
                callback.onError(e);
            }
        });
    }
}
