// Stand-in for Google Pay's client (not served): billing is not rebuilt, so it is not ready and pays nothing unless a test calls setReadyToPay(true).
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {
    private static volatile boolean readyToPay;

    /** For tests only: whether Google Pay is ready and its payments go through. */
    public static void setReadyToPay(boolean ready) {
        readyToPay = ready;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(readyToPay);
    }

    /** When ready, the payment data carries the request it pays for. */
    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        if (!readyToPay) {
            return Tasks.forException(new ApiException(Status.RESULT_CANCELED));
        }
        // The real client returns what the user chose in the Google Pay sheet, not the request
        // echoed back.
        return Tasks.forResult(new PaymentData(request.json));
    }
}
