// Stand-in for Google Pay's payment result (not served); g() is the shrunk name the app calls for its JSON.
package com.google.android.gms.wallet;

import android.content.Intent;

public final class PaymentData {
    static final String EXTRA = "com.google.android.gms.wallet.PaymentData";
    private final String json;

    PaymentData(String json) {
        this.json = json;
    }

    public static PaymentData getFromIntent(Intent intent) {
        // The JSON travels as a string extra here, while the library's PaymentData is a
        // Parcelable.
        String json = intent.getStringExtra(EXTRA);
        return json == null ? null : new PaymentData(json);
    }

    /** The payment data as JSON. */
    public String g() {
        return json;
    }
}
