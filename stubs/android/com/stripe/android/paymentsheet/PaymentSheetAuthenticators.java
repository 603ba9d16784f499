// Stand-in for the Stripe payment sheet's authenticators (not served): there are none, as no payment is authenticated here.
package com.stripe.android.paymentsheet;

import com.stripe.android.model.StripeIntent;
import com.stripe.android.payments.core.authentication.PaymentAuthenticator;
import java.util.Collections;
import java.util.Map;

public final class PaymentSheetAuthenticators {
    public static final PaymentSheetAuthenticators INSTANCE = new PaymentSheetAuthenticators();

    private PaymentSheetAuthenticators() {
    }

    public Map<Class<? extends StripeIntent.NextActionData>, PaymentAuthenticator<StripeIntent>> get() {
        return Collections.emptyMap();
    }
}
