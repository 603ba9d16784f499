// Stand-in for the Stripe Android SDK's result callback (not served).
package com.stripe.android;

public interface ApiResultCallback<T> {
    void onSuccess(T result);

    void onError(Exception e);
}
