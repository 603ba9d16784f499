/*
 * Stands in for a Google Pay gateway, running the payment flow through AlertDialogs. Readiness
 * checks answer from two process-wide flags in the companion object, and every callback is posted
 * to the main looper. loadPaymentData lets the user approve, cancel or simulate an error, and each
 * choice becomes a result code passed through postActivityResult. handleActivityResult maps a
 * result code onto PaymentCallback, and the mock codes 1 and 2 lead to a resolution dialog or to
 * onReady.
 */
package fi.valrano.app.mockpay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.stripe.android.model.PaymentMethod
import fi.valrano.app.R
import fi.valrano.app.mockpay.GooglePayGateway.PaymentCallback
import fi.valrano.app.mockpay.GooglePayGateway.ReadyState
import fi.valrano.app.mockpay.GooglePayGateway.RestaurantReadiness
import fi.valrano.app.ui.activity.MainActivity
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.LogLevel
import java.math.BigDecimal

/**
 * activityContext must be a MainActivity, because postActivityResult casts it and throws
 * ClassCastException otherwise.
 */
class MockPayProvider(private val activityContext: Context) : GooglePayGateway {

    companion object {
        /**
         * Both flags are shared by every instance and read on each readiness check, so changing
         * them affects all later checks.
         */
        @JvmField var paymentMethodAdded = false
        @JvmField var available = true
    }

    private val logger = AppLogger.createLoggerForObject(this)

    /**
     * Posting to the main looper makes every answer arrive later, on the UI thread, even when the
     * caller is on another thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun checkReadyToPay(onResolved: (Boolean) -> Unit) {
        handler.post {
            onResolved.invoke(available)
        }
    }

    override fun handleActivityResult(resultCode: Int, data: Intent?, parentActivity: Activity,
                                      requestCode: Int, listener: PaymentCallback) {
        handler.post {
            when (resultCode) {
                Activity.RESULT_OK -> listener.onSuccess(
                        PaymentMethod.Builder().setId("pm_mock-gpf").build())

                // 2 is posted when the mock error was declined
                Activity.RESULT_CANCELED,
                2 -> listener.onReady()

                // 1 is posted for a resolvable mock error
                1 -> showResolutionDialog(parentActivity, requestCode)

                else -> listener.onError(java.lang.Exception("Non-ok result"))
            }
        }
    }

    override fun checkReadyToPayForRestaurant(restaurantId: Int, onResolved: (RestaurantReadiness) -> Unit) {
        // restaurantId is ignored; the answer depends only on available.
        handler.post {
            val readiness =
                    if (available)
                        RestaurantReadiness.AVAILABLE
                    else
                        RestaurantReadiness.NOT_AVAILABLE

            onResolved.invoke(readiness)
        }
    }

    override fun checkReadyToPayWithMethod(onResolved: (ReadyState) -> Unit) {
        // The state is computed when the call is made, while checkReadyToPay reads the flag inside
        // the posted block. For example, available=true with paymentMethodAdded=false gives
        // AVAILABLE, and available=false gives NOT_AVAILABLE whatever paymentMethodAdded holds.
        val readiness = when {
            available && paymentMethodAdded -> ReadyState.PAYMENT_METHOD_ADDED
            available -> ReadyState.AVAILABLE
            else -> ReadyState.NOT_AVAILABLE
        }
        handler.post { onResolved.invoke(readiness) }
    }

    override fun loadPaymentData(value: BigDecimal, currencyCode: String,
                                 stripeAccountCountryCode: String, parentActivity: Activity,
                                 requestCode: Int) {
        handler.post {
            // AlertDialog dismisses itself after a button click as well, so this flag stops the
            // dismiss listener from posting a second RESULT_CANCELED. Closing the dialog without a
            // button still reports a cancel.
            var hasActionTaken = false

            AlertDialog.Builder(parentActivity)
                    .setTitle("Mock Google Pay")
                    .setMessage("Authorize payment of $value $currencyCode?")
                    .setPositiveButton(R.string.generic_yes) { _, _ ->
                        postActivityResult(requestCode, Activity.RESULT_OK)
                        hasActionTaken = true
                    }
                    .setNeutralButton(R.string.generic_errorDlg_title) { _, _ ->
                        showErrorDialog(parentActivity, requestCode)
                        hasActionTaken = true
                    }
                    .setNegativeButton(R.string.generic_no) { _, _ ->
                        postActivityResult(requestCode, Activity.RESULT_CANCELED)
                        hasActionTaken = true
                    }
                    .setOnDismissListener {
                        if (!hasActionTaken) {
                            postActivityResult(requestCode, Activity.RESULT_CANCELED)
                        }
                    }
                    .create().show()
        }
    }

    override fun loadPaymentDataForRestaurant(value: BigDecimal, currencyCode: String,
                                              restaurantId: Int, parentActivity: Activity,
                                              requestCode: Int) =
            loadPaymentData(value, currencyCode, "", parentActivity, requestCode)

    /**
     * Delivers a mock payment result through [MainActivity]'s onActivityResult.
     */
    fun postActivityResult(requestCode: Int, resultCode: Int) {
        // The guard skips building the string when debug is off. For example, requestCode 42 is
        // logged as "42 (2a)".
        if (logger.isDebugEnabled) {
            logger.logMessage(LogLevel.DEBUG, "Posting for $requestCode " +
                    "(${requestCode.toString(16)}) result $resultCode " +
                    "(${resultCode.toString(16)})")
        }

        val activity = activityContext as MainActivity
        // An empty Intent is passed, so the receiver gets non-null data with no extras.
        val data = Intent()

        // getDeclaredMethod finds only a method declared on MainActivity itself and throws
        // NoSuchMethodException otherwise. The call then runs synchronously on the current thread,
        // with the activity's normal result delivery left out.
        val targetMethod = MainActivity::class.java
                .getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
        targetMethod.isAccessible = true

        targetMethod.invoke(activity, requestCode, resultCode, data)
        targetMethod.isAccessible = false
    }

    fun showErrorDialog(activity: Activity, requestCode: Int) {
        var hasActionTaken = false

        // Yes sends code 1, which handleActivityResult turns into the resolution dialog; no sends
        // code 2, which it maps to onReady; dismissing without a button is a plain cancel.
        AlertDialog.Builder(activity)
                .setTitle("Mock Google Pay Error")
                .setMessage("Make resolvable error?")
                .setPositiveButton(R.string.generic_yes) { _, _ ->
                    postActivityResult(requestCode, 1)
                    hasActionTaken = true
                }
                .setNegativeButton(R.string.generic_no) { _, _ ->
                    postActivityResult(requestCode, 2)
                    hasActionTaken = true
                }
                .setOnDismissListener {
                    if (!hasActionTaken) {
                        postActivityResult(requestCode, Activity.RESULT_CANCELED)
                    }
                }
                .create().show()
    }

    fun showResolutionDialog(activity: Activity, requestCode: Int) {
        var hasActionTaken = false

        // Yes reports RESULT_OK, which handleActivityResult turns into onSuccess with the mock
        // payment method, and no or a dismissal reports RESULT_CANCELED, which becomes onReady.
        AlertDialog.Builder(activity)
                .setTitle("Mock Google Pay Resolution")
                .setMessage("Indicate error resolved?")
                .setPositiveButton(R.string.generic_yes) { _, _ ->
                    postActivityResult(requestCode, Activity.RESULT_OK)
                    hasActionTaken = true
                }
                .setNegativeButton(R.string.generic_no) { _, _ ->
                    postActivityResult(requestCode, Activity.RESULT_CANCELED)
                    hasActionTaken = true
                }
                .setOnDismissListener {
                    if (!hasActionTaken) {
                        postActivityResult(requestCode, Activity.RESULT_CANCELED)
                    }
                }
                .create().show()
    }
}
