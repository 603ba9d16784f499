/*
 * Declares the payment contract for a Google Pay flow. Callers check readiness through callbacks,
 * then launch the payment sheet with loadPaymentData or its restaurant variant under a request
 * code. They then pass the returned activity result to handleActivityResult, which reports back
 * through PaymentCallback. The default checkResult reports true only for RESULT_OK.
 */
package fi.valrano.app.mockpay

import android.app.Activity
import android.content.Intent
import com.stripe.android.model.PaymentMethod
import java.math.BigDecimal

interface GooglePayGateway {

    interface PaymentCallback {
        fun onSuccess(paymentMethod: PaymentMethod)
        fun onError(e: Exception)
        fun onReady()
    }

    enum class ReadyState {
        NOT_AVAILABLE,
        AVAILABLE,
        PAYMENT_METHOD_ADDED
    }

    fun checkReadyToPay(onResolved: (Boolean) -> Unit)
    fun checkReadyToPayWithMethod(onResolved: (ReadyState) -> Unit)

    fun checkResult(resultCode: Int, listener: (Boolean) -> Unit) {
        listener(resultCode == Activity.RESULT_OK);
    }
    fun handleActivityResult(resultCode: Int, intent: Intent?, parentActivity: Activity, requestCode: Int, listener: PaymentCallback)
    fun loadPaymentData(value: BigDecimal, currencyCode: String, stripeAccountCountryCode: String, parentActivity: Activity, requestCode: Int)

    /**
     * The service returns NOT_AVAILABLE_IN_RESTAURANT when Google Pay itself is ready but the
     * restaurant has no Stripe account country code.
     */
    enum class RestaurantReadiness {
        NOT_AVAILABLE,
        NOT_AVAILABLE_IN_RESTAURANT,
        AVAILABLE,
    }

    fun checkReadyToPayForRestaurant(restaurantId: Int, onResolved: (RestaurantReadiness) -> Unit)
    fun loadPaymentDataForRestaurant(value: BigDecimal, currencyCode: String, restaurantId: Int, parentActivity: Activity, requestCode: Int)
}
