/*
 * Collects card details, turns them into a payment method and registers it with the account
 * backend, running a strong customer authentication (SCA) step in the browser when the backend
 * asks for one. submitCardDetails builds the payment method on a worker thread, either through
 * Stripe or as a locally stored mock card, and posts the result back through mainHandler to
 * confirmPaymentCardSca, which sends the id to AccountApi.addPaymentCard. A redirect URL in the
 * reply starts beginScaFlow, which records pendingSetupIntentId; that id is saved and restored
 * with the instance state. The flow finishes when a sticky ResultEvent reaches EventSubscriber, or
 * when onResume re-polls through confirmSetupIntent, and it ends in navigateAfterCardAdded.
 * pendingThread and pendingSetupIntentId together stop a second submission while one is running.
 */
package fi.valrano.app.cards

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.annotation.StringRes
import com.stripe.android.Stripe
import com.stripe.android.core.exception.InvalidRequestException
import com.stripe.android.model.Address
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import fi.valrano.app.R
import fi.valrano.app.analytics.AnalyticsEventSink
import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenProvider
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.analytics6.PromotionViewType
import fi.valrano.app.busy.CallManager
import fi.valrano.app.busy.NetworkException
import fi.valrano.app.busy.awaitCall
import fi.valrano.app.cards.AddPaymentMethodScreen.Behaviour
import fi.valrano.app.compat.AppLinks
import fi.valrano.app.config.AppConfig
import fi.valrano.app.card.MockCardStore
import fi.valrano.app.model.ValidationResponse
import fi.valrano.app.navigation.AccountApi
import fi.valrano.app.navigation.RetrofitCallback
import fi.valrano.app.navigation.ServiceCallback
import fi.valrano.app.payment.PaymentMethodIdDTO
import fi.valrano.app.payment.AddPaymentCardConfirmationDTO
import fi.valrano.app.payment.SetupIntentResponse
import fi.valrano.app.purchase.payment.AddPaymentCardViewModel
import fi.valrano.app.purchase.confirm.ErrorResult
import fi.valrano.app.purchase.confirm.ResultEvent
import fi.valrano.app.purchase.confirm.SuccessResult
import fi.valrano.app.ui.navigation.DialogInfo
import fi.valrano.app.ui.navigation.Navigator
import fi.valrano.app.util2.CrashReporter
import fi.valrano.app.util2.FeatureSupport
import fi.valrano.app.util2.UrlLauncher
import fi.valrano.app.util2.WeakEventSubscriber
import fi.valrano.app.coupon.ViewModelBaseController
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AddPaymentCardFragment(
    navigatorProvider: ScreenProvider,
    private val m_analyticsTracker: AnalyticsEventSink,
    private val appConfig: AppConfig
) : ViewModelBaseController<AddPaymentCardViewModel, AddPaymentMethodScreen>(AddPaymentCardViewModel::class.java) {

    companion object {
        /**
         * Bundle key for pendingSetupIntentId, so an SCA that was started before the state was
         * saved is picked up again after restore.
         */
        private const val BUNDLE_KEY_SCA_IN_PROGRESS = "apcc_sca_in_progress"
    }

    /**
     * Non-null from the moment a worker starts until a failure path or clearPendingSetupIntentId
     * sets it back to null; submitCardDetails refuses to start while it is set.
     */
    private var pendingThread: Thread? = null

    /**
     * Card-number substrings mapped to the messages to show; null until the first onResume, then
     * an empty map until the backend list arrives.
     */
    private var cardErrorMessages: Map<String, String>? = null

    private val screenNavigator: Navigator = navigatorProvider.route

    /**
     * Id of the setup intent whose browser SCA step is still open; null when no SCA is pending.
     */
    private var pendingSetupIntentId: String? = null

    /**
     * Kept so that onDestroy can unregister exactly the instance that onResume registered.
     */
    private var eventSubscriber: EventSubscriber? = null

    /**
     * Used only by the awaitCall suspend request in confirmSetupIntent.
     */
    private val requestExecutor: CallManager = CallManager()

    /**
     * Lets the worker thread run dialog and navigation work on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())


    override fun createViewModel(): AddPaymentCardViewModel = AddPaymentCardViewModel()

    override fun createTransition(bundle: BundleReader): AddPaymentMethodScreen = AddPaymentMethodScreen(bundle)

    private fun showErrorMessage(@StringRes messageRes: Int = R.string.paymentcard_add_failed_message) {
        screenNavigator.addDialog(DialogInfo.internalError(messageRes))
    }

    /**
     * A null or empty server message falls back to the generic add-failed dialog, so the user
     * always gets an error shown.
     */
    private fun showErrorText(error: String?) {
        if (!error.isNullOrEmpty()) {
            screenNavigator.addDialog(DialogInfo.internalErrorWithMessage(error))
        } else {
            showErrorMessage()
        }
    }


    /**
     * The guards run in order (busy worker, blocked card number, pending SCA, unparsable expiry),
     * and each one returns before any network work starts.
     */
    fun submitCardDetails(cardNumber: String, expirationMonth: String,
                          expirationYear: String, cvc: String, postalCode: String) {
        if (pendingThread != null) {
            LOG.warn("Refusing to re-start request.")
            return
        }

        val cardErrorMessage = checkCardErrorMessage(cardNumber)

        if (cardErrorMessage) {
            return
        }

        if (pendingSetupIntentId != null) {
            if (LOG.isWarnEnabled) {
                LOG.warn("SCA is already in progress for setup intent with id $pendingSetupIntentId")
            }
            return
        }

        val month: Int
        val year: Int
        // Integer.valueOf accepts "07" as 7 but throws for "ab" or an empty string, which shows
        // the generic error; the year is passed on exactly as entered.
        try {
            month = Integer.valueOf(expirationMonth)
            year = Integer.valueOf(expirationYear)
        } catch (ignored: NumberFormatException) {
            return showErrorMessage()
        }

        val cardParams = PaymentMethodCreateParams.Card.Builder()
            .setNumber(cardNumber)
            .setCvc(cvc)
            .setExpiryMonth(month)
            .setExpiryYear(year)
            .build()

        // The non-null assertion throws if the controller has no context at this point.
        val stripe = Stripe(context!!, appConfig.sKey)

        val details = PaymentMethod.BillingDetails.Builder()
            .setAddress(Address.Builder().setPostalCode(postalCode).build())
            .build()

        registerController()
        // Stripe's synchronous call blocks while it talks to the network, so it runs on this
        // worker, and every outcome reaches the UI through mainHandler.
        val thread = Thread {
            val method: PaymentMethod
            try {
                val context = context
                // When FeatureSupport reports support, no Stripe request is made and a mock
                // payment method is built instead.
                if (!FeatureSupport.isSupported(context)) {
                    method = stripe.createPaymentMethodSynchronous(
                        PaymentMethodCreateParams.create(
                            cardParams,
                            details
                        )
                    )
                } else {
                    // Mock cards are stored locally by their last digits
                    MockCardStore.createMockCard(cardNumber.substring(12), month, year)
                    // The id comes from the current time, so it is never empty and passes the
                    // empty-id check that follows.
                    method = PaymentMethod.Builder()
                        .setId("mock-card-${System.currentTimeMillis()}")
                        .build()
                }
            } catch (e: InvalidRequestException) {
                LOG.info("IRE: {}", e.message)
                navigator.decrease(this)
                mainHandler.post(this::showDefaultErrorFromInvalidRequest)
                pendingThread = null
                CrashReporter.recordException(e)
                return@Thread
            } catch (e: Exception) {
                LOG.info("E: {}", e.message)
                navigator.decrease(this)
                mainHandler.post {showDefaultErrorFromException()}
                pendingThread = null
                CrashReporter.recordException(e)
                return@Thread
            }
            // A result without an id cannot be sent to the backend, so it is treated as a failure
            // just like an exception.
            if (method.id.isNullOrEmpty()) {
                navigator.decrease(this)
                mainHandler.post(this::showDefaultErrorFromEmptyId)
                pendingThread = null
                CrashReporter.recordException(IllegalStateException("payment method result id is empty"))
                return@Thread
            }
            mainHandler.post {handlePaymentMethodResult(method)}
        }
        pendingThread = thread
        thread.start()
    }

    private fun showDefaultErrorFromInvalidRequest() {
        showErrorMessage()
    }

    private fun showDefaultErrorFromException() {
        showErrorMessage()
    }

    private fun showDefaultErrorFromEmptyId() {
        showErrorMessage()
    }

    /**
     * method.id is non-null here because the worker already rejected null and empty ids before
     * posting this call.
     */
    private fun handlePaymentMethodResult(method: PaymentMethod) {
        if (LOG.isDebugEnabled) {
            LOG.debug("Result: {}", method.toString())
        }
        confirmPaymentCardSca(method.id!!)
        navigator.decrease(this)
    }

    /**
     * Re-checks a pending SCA with the backend after a 3000 ms delay and does nothing when there
     * is no active scope. Success means a non-null response with no nextAction; any other reply is
     * only logged, and pendingSetupIntentId stays set.
     */
    private fun confirmSetupIntent(setupIntentId: String) {
        val activeScope = activeScope

        if (activeScope != null) {
            activeScope.launch {
                try {
                    delay(3000)

                    viewModel.loadingIndicatorVisible.value = true

                    // The service is cast as a nullable type, so a missing client becomes an
                    // exception that the catch below logs.
                    val client = sessionManager.getService(AccountApi::class.java) as AccountApi? ?: throw IllegalStateException("failed to create client")

                    if (LOG.isDebugEnabled) {
                        LOG.debug("confirming setup intent with id $setupIntentId")
                    }

                    val response = requestExecutor.awaitCall(sessionManager, client.confirmPaymentCard(AddPaymentCardConfirmationDTO(setupIntentId = setupIntentId)))

                    if (response == null || response.nextAction != null) {
                        if (LOG.isErrorEnabled) {
                            LOG.error("failed to confirm setup intent with id $setupIntentId")
                        }
                    } else {
                        if (LOG.isDebugEnabled) {
                            LOG.debug("setup intent with id $setupIntentId confirmed successfully")
                        }

                        handleScaConfirmed(setupIntentId, response)
                    }
                } catch (e: Exception) {
                    // Only network exceptions of kind HTTP are reported to CrashReporter; every
                    // exception is logged.
                    if (e is NetworkException && e.kind == NetworkException.ErrorKind.HTTP) {
                        CrashReporter.recordException(e)
                    }
                    if (LOG.isErrorEnabled) {
                        LOG.error("failed to confirm setup intent with id $setupIntentId", e)
                    }
                } finally {
                    // The finally block hides the loading indicator whether the confirmation
                    // succeeded, failed or threw.
                    viewModel.loadingIndicatorVisible.value = false
                }
            }
        }
    }

    /**
     * Returns true and shows the mapped message for the first key found anywhere inside the card
     * number. For example, with the map {"411111": "Not accepted"}, the number "4111111111111111"
     * shows "Not accepted". When several keys match, the map's iteration order decides which
     * message is shown.
     */
    private fun checkCardErrorMessage(cardNumber: String): Boolean {
        val copyThiefList = cardErrorMessages
        if (copyThiefList != null) {

            for (prefix in copyThiefList.keys) {
                if (cardNumber.contains(prefix)) {
                    showErrorText(copyThiefList[prefix])
                    return true
                }
            }
        }
        return false
    }

    /**
     * Sends the card-added hint to analytics, then leaves this screen in the way the transition's
     * behaviour asks for.
     */
    private fun navigateAfterCardAdded(setupIntentResponse: SetupIntentResponse?) {
        m_analyticsTracker.showHint(
            PromotionViewType.PAYMENT_CARD_ADDED.description
        )
        val transition = transition
        // The cast throws if the transition's viewType is not a ScreenName.
        val replace = transition.viewType as ScreenName
        val behaviour = transition.behaviour
        when {
            // NATURAL_RESULT with no response body, or CONTINUE_TO without a next screen, falls
            // through to a plain pop.
            behaviour == Behaviour.NATURAL_RESULT && setupIntentResponse != null -> {
                screenNavigator.popWithResult(replace, setupIntentResponse)
            }
            behaviour == Behaviour.CONTINUE_TO && transition.next != null -> {
                screenNavigator.popView(replace)
                // The non-null assertion holds because the when condition has just checked next.
                screenNavigator.navigate(transition.next!!)
            }
            else -> {
                screenNavigator.popView(replace)
            }
        }
    }

    /**
     * Runs when SCA ends in an error. It acts only when the id matches the pending one, and it
     * clears both guards and hides the overlay so that the form can be submitted again.
     */
    private fun clearPendingSetupIntentId(intentId: String) {
        if (pendingSetupIntentId == null) {
            return
        } else if (pendingSetupIntentId != intentId) {
            if (LOG.isWarnEnabled) {
                LOG.warn("pending setup intent id $pendingSetupIntentId does not match result id $intentId")
            }
            return
        }
        pendingSetupIntentId = null
        pendingThread = null
        viewModel.scaOverlayVisible.value = false
    }

    /**
     * pendingSetupIntentId is recorded only after a browser really opened the URL; otherwise an
     * error dialog is shown and nothing is left pending.
     */
    private fun beginScaFlow(setupIntentId: String, redirectUrl: String) {
        if (pendingSetupIntentId != null) {
            if (LOG.isWarnEnabled) {
                LOG.warn("SCA is already in progress for setup intent with id $pendingSetupIntentId")
            }
            return
        }

        if (UrlLauncher.openFirstResolvableUrl(context, listOf(redirectUrl))) {
            pendingSetupIntentId = setupIntentId
            viewModel.scaOverlayVisible.value = true
        } else {
            showErrorMessage(R.string.paymentcard_confirmation_error_browser)
        }
    }

    /**
     * The id check makes repeated or stale results harmless. For example, if the sticky event
     * arrives again after confirmSetupIntent has already handled it, pendingSetupIntentId is null
     * and the call returns without navigating twice.
     */
    private fun handleScaConfirmed(intentId: String, setupIntentResponse: SetupIntentResponse?) {
        if (pendingSetupIntentId == null) {
            return
        } else if (pendingSetupIntentId != intentId) {
            if (LOG.isWarnEnabled) {
                LOG.warn("pending setup intent id $pendingSetupIntentId does not match result id $intentId")
            }
            return
        }
        pendingSetupIntentId = null
        viewModel.scaOverlayVisible.value = false
        navigateAfterCardAdded(setupIntentResponse)
    }

    /**
     * The parameter receives the payment method id from handlePaymentMethodResult, and it is sent
     * together with the app-link URI that the SCA page returns to.
     */
    private fun confirmPaymentCardSca(setupIntentId: String) {
        val client = sessionManager.getService(AccountApi::class.java) as AccountApi?
        if (client == null) {
            showErrorMessage(R.string.paymentcard_add_failed_notauthenticated_message)
            return
        }

        lifecycleHelper.cancelAll()
        val httpCallManager = lifecycleHelper
        val request = client.addPaymentCard(
            PaymentMethodIdDTO(
                setupIntentId,
                PaymentMethodIdDTO.SCA(AppLinks.paymentCardScaConfirmUri().toString(), false)
            )
        )
        val callback: RetrofitCallback<SetupIntentResponse> = object: ServiceCallback<SetupIntentResponse>(sessionManager) {
            // A null body is ignored. A reply with both a setup intent id and a redirect URL
            // starts SCA, and any other reply counts as the card being added.
            override fun onResult(c2: SetupIntentResponse?) {
                if (c2 == null) {
                    return
                }
                val setupIntentId = c2.setupIntentId
                val nextAction = c2.nextAction
                // The redirect URL is null when there is no nextAction or when nextAction has no
                // redirect target.
                val redirectUrl = if (nextAction != null) nextAction.redirectToUrl?.url else null
                if (setupIntentId != null && redirectUrl != null) {
                    beginScaFlow(setupIntentId, redirectUrl)
                } else {
                    LOG.debug("Payment card token sent to backend!")
                    navigateAfterCardAdded(c2)
                }
            }

            // Each error handler clears pendingThread so that a new submission is accepted; the
            // HTTP handlers show the server's ValidationResponse message when there is one.
            override fun handleInternal(error: NetworkException) {
                super.handleInternal(error)
                pendingThread = null
                showErrorMessage(R.string.generic_error_network)
            }

            override fun handleBadRequest(error: NetworkException): Boolean {
                val response = error.getErrorBody(ValidationResponse::class.java)
                pendingThread = null

                val errorToShow = if (response != null) response.message else null
                showErrorText(errorToShow)

                return true
            }

            override fun handleOtherHttp(status: Int, error: NetworkException): Boolean {
                val response = error.getErrorBody(ValidationResponse::class.java)
                pendingThread = null

                val errorToShow = if (response != null) response.message else null
                showErrorText(errorToShow)

                return true
            }

            override fun logWarning(status: Int, error: NetworkException) {
                val response = error.getErrorBody(ValidationResponse::class.java)
                pendingThread = null

                val errorToShow = if (response != null) response.message else null
                showErrorText(errorToShow)
            }

            // Like confirmSetupIntent, only HTTP-kind failures are sent to the crash reporter.
            override fun onError(error: NetworkException) {
                super.onError(error)
                if (error.kind == NetworkException.ErrorKind.HTTP) {
                    CrashReporter.recordException(error)
                }
            }

        }.attach(navigator, this)
        httpCallManager.enqueue(request, callback)
    }

    fun setLoading(loading: Boolean) {
        viewModel.formContentsValid.value = loading

    }

    /**
     * Each start hides both the overlay and the loader; a pending SCA is then re-checked in
     * onResume.
     */
    override fun onStart() {
        super.onStart()
        val viewModel = viewModel
        viewModel.scaOverlayVisible.value = false
        viewModel.loadingIndicatorVisible.value = false
    }

    override fun onDestroy() {
        super.onDestroy()
        eventSubscriber?.also { eventBus.unregister(it) }
        eventSubscriber = null
    }

    /**
     * Restoring the id lets onResume continue a confirmation that was started before the
     * controller was recreated.
     */
    override fun restoreState(inState: Bundle) {
        super.restoreState(inState)
        pendingSetupIntentId = inState.getString(BUNDLE_KEY_SCA_IN_PROGRESS)
    }

    /**
     * Registering with EventBus delivers any sticky ResultEvent right away, so a result posted
     * while the controller was away is handled now.
     */
    override fun onResume() {
        super.onResume()
        eventBus.register(EventSubscriber(eventBus, this).also { eventSubscriber = it })

        // Setting an empty map before the request means a later onResume does not fetch the list
        // again, and a failed fetch leaves no card blocked.
        if (cardErrorMessages == null) {
            cardErrorMessages = emptyMap()

            val client = sessionManager.getService(AccountApi::class.java) as AccountApi?
            if (client != null) {
                val callManager = lifecycleHelper
                callManager.enqueue(client.getForbiddenPaymentCards(), object: ServiceCallback<Map<String, String>>(sessionManager) {
                    override fun onResult(cardErrorMessages: Map<String, String>?) {
                        if (cardErrorMessages != null) {
                            this@AddPaymentCardFragment.cardErrorMessages = cardErrorMessages
                        }
                    }
                })
            }
        }

        // Runs on every resume while the id is set, because only a successful confirmation or a
        // matching result event clears it.
        if (pendingSetupIntentId != null) {
            // Re-attempt
            confirmSetupIntent(pendingSetupIntentId!!)
        }
    }

    /**
     * A null id is written as well, so a restore after a finished SCA reads null.
     */
    override fun saveState(outState: Bundle) {
        super.saveState(outState)
        outState.putString(BUNDLE_KEY_SCA_IN_PROGRESS, pendingSetupIntentId)
    }

    /**
     * target can be null when it is read, so every handler checks it before use. The POSTING
     * thread mode runs the handler on the thread that posted the event.
     */
    class EventSubscriber(eventBus: EventBus, target: AddPaymentCardFragment) : WeakEventSubscriber<AddPaymentCardFragment>(eventBus, target) {
        @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
        fun onSCACompleted(event: ResultEvent) {
            val result = event.result
            if (result is SuccessResult) {
                val target = target
                if (target != null) {
                    target.handleScaConfirmed(result.setupIntentId, result.paymentCard)
                }
            } else if (result is ErrorResult) {
                val target = target
                if (target != null) {
                    target.clearPendingSetupIntentId(result.setupIntentId)
                }
            }
        }
    }
}
