/*
 * Implements GooglePayGateway on top of the Google Pay PaymentsClient and Stripe. Readiness checks
 * send an IsReadyToPayRequest. Restaurant checks also wait for the restaurant repository to say
 * whether the restaurant has a Stripe account country code, and they combine both answers before
 * calling back. A payment starts with loadPaymentData, which builds a PaymentDataRequest and hands
 * the task to AutoResolveHelper, so the outcome returns to the parent activity under the given
 * request code. The caller passes that outcome to handleActivityResult, which turns the
 * PaymentData into a Stripe PaymentMethod. The same sKey from AppConfig selects the Wallet
 * environment, configures tokenization and creates the Stripe client.
 */
package fi.valrano.app.mockpay

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.stripe.android.ApiResultCallback
import com.stripe.android.GooglePayConfig
import com.stripe.android.Stripe
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import fi.valrano.app.R
import fi.valrano.app.config.AppConfig
import fi.valrano.app.restaurant.RestaurantRepository
import fi.valrano.app.util2.AppJsonArray
import fi.valrano.app.util2.AppJsonObject
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.FeatureSupport
import fi.valrano.app.util2.LogLevel
import java.math.BigDecimal
import org.json.JSONObject

class GooglePayService(activityContext: Context, appConfig: AppConfig, restaurantService: RestaurantRepository) : GooglePayGateway {

    companion object {
    }

    /**
     * Selects which question buildIsReadyToPayRequest asks; only READY_TO_PAY_METHOD_ADDED adds
     * existingPaymentMethodRequired to the request.
     */
    private enum class ReadyMode {
        /**
         * Do we have Google Wallet with any payment method (card / token) at all?
         */
        READY_TO_PAY,

        /**
         * Specifically, do we have an actual payment method saved?
         */
        READY_TO_PAY_METHOD_ADDED
    }

    private val context: Context = activityContext
    private val appConfig: AppConfig = appConfig
    private val restaurantService: RestaurantRepository = restaurantService
    private val logger: AppLogger = AppLogger.createLoggerForObject(this)
    /**
     * Assigned once in init, so the Wallet environment is fixed for the life of this instance.
     */
    private val paymentsClient: PaymentsClient

    init {
        val builder = Wallet.WalletOptions.Builder()
        // When FeatureSupport.isSupported is true for the context, the test environment is used
        // whatever the key is; otherwise the key prefix decides. The setters return the builder
        // itself, so environment is that same builder.
        val environment = if (FeatureSupport.isSupported(activityContext)) {
            builder.setEnvironment(WalletConstants.ENVIRONMENT_TEST)
        } else {
            // Production environment only with a live Stripe key
            builder.setEnvironment(if (appConfig.sKey.startsWith("pk_live_")) WalletConstants.ENVIRONMENT_PRODUCTION else WalletConstants.ENVIRONMENT_TEST)
        }

        paymentsClient = Wallet.getPaymentsClient(activityContext, environment.build())
    }

    override fun checkReadyToPay(onResolved: (Boolean) -> Unit) {
        if (logger.isDebugEnabled) {
            logger.log(LogLevel.DEBUG, "Resolving Google Pay isReadyToPay")
        }

        // A null restaurant id makes the resolver treat the country as already known, so only the
        // wallet answer decides.
        val availabilityResolver = AvailabilityResolver()
        availabilityResolver.resolveReadiness(null) {
        when (it) {
                // With a null restaurant id, hasCountryCode is preset to true, so this case should
                // not arise; it is reported and treated as not ready.
                GooglePayGateway.RestaurantReadiness.NOT_AVAILABLE_IN_RESTAURANT -> { Assert.report("Unexpected result."); onResolved(false) }
                GooglePayGateway.RestaurantReadiness.NOT_AVAILABLE -> onResolved(false)
                GooglePayGateway.RestaurantReadiness.AVAILABLE -> onResolved(true)
            }
        }
    }

    override fun checkReadyToPayForRestaurant(restaurantId: Int, onResolved: (GooglePayGateway.RestaurantReadiness) -> Unit) {
        if (logger.isDebugEnabled) {
            logger.log(LogLevel.DEBUG, "Resolving Google Pay isReadyToPay in $restaurantId")
        }

        // A new resolver for each call keeps the partial results of overlapping checks apart.
        AvailabilityResolver().resolveReadiness(restaurantId, onResolved)
    }

    override fun checkReadyToPayWithMethod(onResolved: (GooglePayGateway.ReadyState) -> Unit) {
        // The stricter question is asked first, and a saved method gives PAYMENT_METHOD_ADDED at
        // once. Otherwise a second, plain request decides between AVAILABLE and NOT_AVAILABLE, so
        // a negative first answer costs two round trips.
        checkReadyToPayRequiringMethod {
            if (it) {
                onResolved(GooglePayGateway.ReadyState.PAYMENT_METHOD_ADDED)
            } else {
                checkReadyToPay {
                    onResolved(if (it) GooglePayGateway.ReadyState.AVAILABLE else GooglePayGateway.ReadyState.NOT_AVAILABLE)
                }
            }
        }
    }

    /**
     * Joins two independent asynchronous answers, wallet readiness and restaurant country, into
     * one RestaurantReadiness. Each field stays null until its answer arrives, and
     * notifyIfResolved runs after each one, so whichever arrives last delivers the result.
     */
    private inner class AvailabilityResolver {
        var readyToPay: Boolean? = null
        var hasCountryCode: Boolean? = null

        fun resolveReadiness(restaurantId: Int?, onResolved: ((GooglePayGateway.RestaurantReadiness) -> Unit)) {
            if (logger.isDebugEnabled) {
                logger.log(LogLevel.DEBUG, "Resolving Google Pay isReadyToPay")
            }

            if (restaurantId == null) {
                // Set before the wallet request starts, so its callback finds the country side
                // already resolved.
                hasCountryCode = true;
            }

            requestReadyToPay(ReadyMode.READY_TO_PAY) {
                readyToPay = it
                notifyIfResolved(onResolved)
            }

            if (restaurantId != null) {
                // If the repository is not loaded yet, the country lookup waits for its listener
                // while the wallet request runs alongside.
                if (restaurantService.isLoaded()) {
                    resolveCountry(restaurantId, onResolved)
                } else {
                    restaurantService.addListener {
                        resolveCountry(restaurantId, onResolved)
                    }
                }
            }
        }

        private fun notifyIfResolved(function: (GooglePayGateway.RestaurantReadiness) -> Unit) {
            val hasCountry = hasCountryCode
            val isReadyToPay = readyToPay

            // Readiness outweighs the country. Ready true with no country gives
            // NOT_AVAILABLE_IN_RESTAURANT, ready false gives NOT_AVAILABLE whatever the country,
            // and only true with true gives AVAILABLE.
            if (hasCountry != null && isReadyToPay != null) {
                val value =
                    if (hasCountry && isReadyToPay) GooglePayGateway.RestaurantReadiness.AVAILABLE
                    else if (isReadyToPay) GooglePayGateway.RestaurantReadiness.NOT_AVAILABLE_IN_RESTAURANT
                    else GooglePayGateway.RestaurantReadiness.NOT_AVAILABLE

                function(value)
            } else {
                if (logger.isDebugEnabled) {
                    logger.log(LogLevel.DEBUG, "Not yet resolved: $hasCountryCode $readyToPay")
                }
            }
        }

        private fun resolveCountry(restaurantId: Int, function: (GooglePayGateway.RestaurantReadiness) -> Unit) {
            // A missing restaurant and a restaurant without stripeAccountCountryCode both count as
            // having no country code.
            hasCountryCode = restaurantService.findRestaurant(restaurantId)?.stripeAccountCountryCode != null
            notifyIfResolved(function)
        }
    }

    fun checkReadyToPayRequiringMethod(onResolved: (Boolean) -> Unit) {
        if (logger.isDebugEnabled) {
            logger.log(LogLevel.DEBUG, "Resolving Google Pay isReadyToPay with payment method required flag")
        }

        // Unlike checkReadyToPay, this skips the restaurant join and returns the raw wallet
        // answer.
        requestReadyToPay(ReadyMode.READY_TO_PAY_METHOD_ADDED, onResolved)
    }

    override fun checkResult(resultCode: Int, listener: (Boolean) -> Unit) {
        listener(resultCode == Activity.RESULT_OK)
    }

    override fun loadPaymentData(value: BigDecimal, currencyCode: String, stripeAccountCountryCode: String, parentActivity: Activity, requestCode: Int) {
        // AutoResolveHelper delivers the outcome to parentActivity's onActivityResult with
        // requestCode, from where it goes on to handleActivityResult.
        AutoResolveHelper.resolveTask(paymentsClient.loadPaymentData(buildPaymentDataRequest(value, currencyCode, stripeAccountCountryCode)), parentActivity, requestCode)
    }

    override fun loadPaymentDataForRestaurant(value: BigDecimal, currencyCode: String, restaurantId: Int, parentActivity: Activity, requestCode: Int) {
        // When no country code is found, no payment sheet is launched; withRestaurantCountry has
        // already reported the problem.
        withRestaurantCountry(restaurantId) {
            if (it != null) {
                loadPaymentData(value, currencyCode, it, parentActivity, requestCode)
            }
        }
    }

    override fun handleActivityResult(resultCode: Int, intent: Intent?, parentActivity: Activity, requestCode: Int, listener: GooglePayGateway.PaymentCallback) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                if (intent != null) {
                    handlePaymentData(intent, listener)
                } else {
                    if (logger.isWarnEnabled) {
                        logger.log(LogLevel.WARN, "Unexpectedly null result data")
                    }
                    listener.onError(Exception())
                }
            }
            Activity.RESULT_CANCELED -> {
                if (logger.isInfoEnabled) {
                    logger.log(LogLevel.INFO, "Google Pay request cancelled.")
                }
                // Cancelling is not treated as an error; the listener is told the flow is ready
                // again.
                listener.onReady()
            }
            AutoResolveHelper.RESULT_ERROR -> {
                val status = AutoResolveHelper.getStatusFromIntent(intent)

                if (logger.isErrorEnabled) {
                    logger.log(LogLevel.ERROR, "Payment error: $status: ${status?.statusMessage}")
                }

                if (status != null && status.hasResolution()) {
                    // Starting the resolution with the same requestCode routes its result back
                    // through this method.
                    status.startResolutionForResult(parentActivity, requestCode)
                } else {
                    listener.onReady()
                }
            }
            else -> {
                if (logger.isWarnEnabled) {
                    logger.log(LogLevel.WARN, "Unexpected Google Pay result: $resultCode")
                }
                listener.onError(Exception())
            }
        }
    }

    /**
     * Shared by both request builders, which declare API version 2.0.
     */
    private fun putApiVersion(u: AppJsonObject) {
            u.put("apiVersion", 2)
            u.put("apiVersionMinor", 0)
    }

    /**
     * A new array is built on each call, so every request JSON holds its own instance.
     */
    private fun getAllowedAuthMethods(): AppJsonArray {
        val jsonArray = AppJsonArray()
        jsonArray.put("PAN_ONLY")
        jsonArray.put("CRYPTOGRAM_3DS")
        return jsonArray
    }

    private fun getAllowedCardNetworks(): AppJsonArray {
        val jsonArray = AppJsonArray()
        jsonArray.put("AMEX")
        jsonArray.put("DISCOVER")
        jsonArray.put("JCB")
        jsonArray.put("MASTERCARD")
        jsonArray.put("VISA")
        return jsonArray
    }

    /**
     * The object named tokenizationSpecification is really the CARD entry of
     * allowedPaymentMethods. Its own tokenizationSpecification key holds the gateway spec that
     * GooglePayConfig derives from sKey, so handlePaymentData can pass the returned token to
     * Stripe.
     */
    private fun buildPaymentDataRequest(value: BigDecimal, currencyCode: String, countryCode: String): PaymentDataRequest {
        val tokenizationSpecification = AppJsonObject()

        tokenizationSpecification.put("type", "CARD");
        val parameters = AppJsonObject();
        parameters.put("allowedAuthMethods", getAllowedAuthMethods())
        parameters.put("allowedCardNetworks", getAllowedCardNetworks())
        tokenizationSpecification.put("parameters", parameters);

        val apiKey = appConfig.sKey
        val gapi = GooglePayConfig(apiKey).tokenizationSpecification

        tokenizationSpecification.put("tokenizationSpecification", gapi)

        val request = AppJsonObject()
        putApiVersion(request)
        val arr = AppJsonArray()
        arr.put(tokenizationSpecification)
        request.put("allowedPaymentMethods", arr)

        val transactionInfo = AppJsonObject()
        // Use toPlainString() to avoid the value being represented
        // in scientific notation.
        transactionInfo.put("totalPrice", value.toPlainString())
        // FINAL marks totalPrice as fixed. countryCode is the Stripe account country passed in by
        // the caller.
        transactionInfo.put("totalPriceStatus", "FINAL")
        transactionInfo.put("currencyCode", currencyCode)
        transactionInfo.put("countryCode", countryCode)
        request.put("transactionInfo", transactionInfo)

        val merchantInfo = AppJsonObject()
        // merchantName is read from a string resource, not from AppConfig.
        merchantInfo.put("merchantName", context.getString(R.string.generic_valrano_uppercase))
        request.put("merchantInfo", merchantInfo)

        return PaymentDataRequest.fromJson(request.toString());
    }

    /**
     * Uses the same CARD entry as the payment request but without a tokenization spec, because the
     * readiness check needs only auth methods and networks.
     */
    private fun buildIsReadyToPayRequest(mode: ReadyMode): IsReadyToPayRequest {
        val request = AppJsonObject()
        putApiVersion(request)

        val array = AppJsonArray()

        val method = AppJsonObject()
        method.put("type", "CARD");

        val parameters = AppJsonObject();
        parameters.put("allowedAuthMethods", getAllowedAuthMethods())
        parameters.put("allowedCardNetworks", getAllowedCardNetworks())
        method.put("parameters", parameters)

        array.put(method)

        request.put("allowedPaymentMethods", array)

        if (mode == ReadyMode.READY_TO_PAY_METHOD_ADDED) {
            // Asks whether the user already has a matching saved card, not just whether Google Pay
            // is present.
            request.put("existingPaymentMethodRequired", true)
        }

        return IsReadyToPayRequest.fromJson(request.toString())
    }

    /**
     * Built on the first payment result, using the same sKey that configured the tokenization spec
     * in buildPaymentDataRequest.
     */
    private val stripe: Stripe by lazy {
        Stripe(context, appConfig.sKey)
    }

    private fun handlePaymentData(intent: Intent, listener: GooglePayGateway.PaymentCallback) {
        // If PaymentData cannot be read from the intent, the method returns without calling the
        // listener.
        val credentials = PaymentData.getFromIntent(intent) ?: return

        // The string from credentials.g() is parsed as JSON into Stripe card params.
        // createPaymentMethod then runs asynchronously, and its outcome is forwarded unchanged to
        // the listener.
        val params = PaymentMethodCreateParams.createFromGooglePay(JSONObject(credentials.g()))
        stripe.createPaymentMethod(params, null, null, object: ApiResultCallback<PaymentMethod> {
            override fun onSuccess(result: PaymentMethod) {
                listener.onSuccess(result)
            }

            override fun onError(e: java.lang.Exception) {
                listener.onError(e)
            }
        })
    }

    private fun requestReadyToPay(mode: ReadyMode, onResolved: (Boolean) -> Unit) {
        val request: IsReadyToPayRequest = buildIsReadyToPayRequest(mode)

        // The complete listener fires on both success and failure, so onReadyToPayResult is always
        // reached.
        paymentsClient.isReadyToPay(request).addOnCompleteListener { task ->
            onReadyToPayResult(onResolved, task)
        }
    }

    private fun withRestaurantCountry(restaurantId: Int, onResolved: (String?) -> Unit) {
        // Runs now or after the repository loads. A missing restaurant or a missing code is
        // reported, and the callback then receives null.
        val resolve = {
            val restaurant = restaurantService.findRestaurant(restaurantId)

            if (restaurant == null) {
                Assert.report("Restaurant unexpectedly missing")
            }

            val code = restaurant?.stripeAccountCountryCode

            if (code != null) {
                onResolved(code)
            } else {
                Assert.report("Could not resolve restaurant country code")
                onResolved(null)
            }
        }

        if (restaurantService.isLoaded()) {
            resolve()
        } else {
            restaurantService.addListener {
                resolve()
            }
        }
    }

    /**
     * A failed task, or an exception thrown while reading it, yields false; onResolved is called
     * exactly once either way.
     */
    private fun onReadyToPayResult(onResolved: (Boolean) -> Unit, task: Task<Boolean>) {
        var ready = false
        try {
            // isSuccessful is checked first, so task.result is read only from a successful task.
            ready = task.isSuccessful && task.result == true
        } catch (exception: Exception) {
            logger.error("Google Pay is ready to pay request failed {}", exception.message)
        }
        onResolved(ready)
    }
}
