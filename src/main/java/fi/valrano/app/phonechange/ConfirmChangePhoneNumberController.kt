/*
 * Drives the screen where the user confirms a phone number change with an SMS token, or asks for
 * the token to be sent again. The view model is bound with a notification text built from the
 * phone number carried in the screen's arguments. Both requests use the session's AccountApi and
 * run through lifecycleHelper.enqueue, with callbacks attached to the navigator and this
 * controller. Errors become dialogs on the current route of navigatorProvider. A confirmed change
 * saves the session store, starts a session refresh, and then pops the screen with its view type
 * and original arguments as the result.
 */
package fi.valrano.app.phonechange

import fi.valrano.app.R
import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenProvider
import fi.valrano.app.busy.NetworkException
import fi.valrano.app.coupon.BaseController
import fi.valrano.app.coupon.ViewModelBaseController
import fi.valrano.app.feature.user.changePhoneNumber.ConfirmChangePhoneNumberViewModel
import fi.valrano.app.feature.user.changePhoneNumber.PhoneNumberWithCountryCode
import fi.valrano.app.navigation.AccountApi
import fi.valrano.app.navigation.RetrofitCallback
import fi.valrano.app.network2.ValidationErrors
import fi.valrano.app.phonechange2.ConfirmChangePhoneNumberDTO
import fi.valrano.app.phonechange2.StartChangePhoneNumberDTO
import fi.valrano.app.session2.SessionContext
import fi.valrano.app.ui.navigation.DialogInfo
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.LogLevel

/**
 * navigatorProvider is used for every dialog and for popping the route, while the callbacks are
 * attached with the base class's getNavigator().
 */
class ConfirmChangePhoneNumberController(private val navigatorProvider: ScreenProvider) :
    ViewModelBaseController<ConfirmChangePhoneNumberViewModel, ConfirmChangePhoneNumberScreen>(ConfirmChangePhoneNumberViewModel::class.java),
    ConfirmChangePhoneNumberView {

    /**
     * Delegates to bindViewModel, which calls super.onViewModelCreated first, so the base class
     * handling still runs before the notification text is set.
     */
    override fun onViewModelCreated(viewModel: ConfirmChangePhoneNumberViewModel) {
        bindViewModel(viewModel)
    }

    override fun createViewModel(): ConfirmChangePhoneNumberViewModel = ConfirmChangePhoneNumberViewModel()

    override fun showConfirmation() {
        // A missing service ends the call with only a debug log, so the user sees no dialog.
        val accountApi = sessionOf(this).getService(AccountApi::class.java) as AccountApi?
        if (accountApi == null) {
            logger().debug("Failed to obtain club client when confirming phone number change")
            return
        }

        val tokenValue = getViewModel().smsToken.getValue()
        // A null or blank token is never sent, and the only trace is a debug log when debug
        // logging is on.
        if (tokenValue.isNullOrBlank()) {
            if (logger().isDebugEnabled()) {
                logger().logMessage(
                    LogLevel.DEBUG,
                    "Refusing to confirm phone number change with token $tokenValue"
                )
            }
            return
        }

        // Reached only after both the service check and the token check have passed.
        registerController()

        // The request body holds the token exactly as read from the view model, without trimming.
        lifecycleHelper.enqueue(accountApi.requestPhoneToken(ConfirmChangePhoneNumberDTO(tokenValue)),
            object : RetrofitCallback<Void?>() {

                override fun onResult(v: Void?) {
                    // The account and the session are refreshed before navigating, so the next
                    // screen reads the account only after the refresh started.
                    sessionOf(this@ConfirmChangePhoneNumberController).session.store.save()
                    sessionOf(this@ConfirmChangePhoneNumberController).refresh()
                    // The screen's own view type and its PhoneNumberWithCountryCode arguments are
                    // handed back to the previous screen as the result.
                    navigator().getRoute().popWithResult(
                        phoneNumberOf(
                            this@ConfirmChangePhoneNumberController
                        ).getViewType(),
                        phoneNumberOf(this@ConfirmChangePhoneNumberController).arguments
                    )
                }

                // Network failures and internal failures both show the same generic network error
                // dialog.
                override fun logWarning(statusCode: Int, error: NetworkException) {
                    val internalError: DialogInfo =
                        DialogInfo.internalError(R.string.generic_error_network)
                    showDialog(internalError)
                }

                override fun handleInternal(error: NetworkException) {
                    val internalError: DialogInfo =
                        DialogInfo.internalError(R.string.generic_error_network)
                    showDialog(internalError)
                }

                // Only a 409 can yield a server message. For example, a 409 whose parsed body has
                // a non-blank message shows that text, while a 404, any other code, or a 409 with
                // a blank or unparsable body falls back to the base handling.
                override fun dispatchHttpError(error: NetworkException) {
                    val message = when (error.getStatusCode()) {
                        404 -> null
                        409 -> ValidationErrors().parseErrorBody(error)?.message
                        else -> null
                    }

                    if (!message.isNullOrBlank()) {
                        val messageError: DialogInfo = DialogInfo.internalErrorWithMessage(message)
                        showDialog(messageError)
                    } else {
                        super.dispatchHttpError(error)
                    }
                }

                // Dialogs go to the current route of navigatorProvider, not to the navigator the
                // callback was attached with.
                private fun showDialog(info: DialogInfo) {
                    val navigator: ScreenProvider = navigator()
                    navigator.getRoute().showDialog(info)
                }
            }
                .attach(getNavigator(), this))
    }

    fun navigator(): ScreenProvider {
        return navigatorProvider
    }

    /**
     * The cast throws ClassCastException if the screen's arguments are not a
     * PhoneNumberWithCountryCode. The number is trimmed for display only, so " 123 " shows as
     * "123".
     */
    fun bindViewModel(viewModel: ConfirmChangePhoneNumberViewModel) {
        super.onViewModelCreated(viewModel)
        viewModel.sentTokenNotification
            .set(
                getFormattedText(
                    R.string.user_change_phonenumber_token_notification,
                    (phoneNumberOf(this).arguments as PhoneNumberWithCountryCode).phoneNumberWithCountryCode.trim()
                )
            )
    }

    override fun createTransition(bundle: BundleReader): ConfirmChangePhoneNumberScreen {
        return ConfirmChangePhoneNumberScreen(bundle)
    }

    /**
     * Requests a token again for the same number. It uses the same service check as
     * showConfirmation, but there is no token check.
     */
    override fun showProgress() {
        val accountApi = sessionOf(this).getService(AccountApi::class.java) as AccountApi?
        if (accountApi == null) {
            logger().debug("Failed to obtain club client when requesting token resend")
            return
        }
        registerController()

        // The number is sent untrimmed, unlike the text shown in bindViewModel.
        val phoneNumberWithCountryCode =
            (phoneNumberOf(this).arguments as PhoneNumberWithCountryCode).phoneNumberWithCountryCode
        lifecycleHelper.enqueue(
            accountApi.updatePhoneNumber(StartChangePhoneNumberDTO(phoneNumberWithCountryCode)),
            object : PhoneNumberErrorHandler() {
                // An HTTP 208 result goes to onTooManySms. Any other successful result comes here
                // and does nothing, so a resend that works shows no feedback.
                override fun onGenericError() {
                }

                override fun handleInternal(error: NetworkException) {
                    val internalError: DialogInfo =
                        DialogInfo.internalError(R.string.generic_error_network)
                    showDialog(internalError)
                }

                override fun logWarning(statusCode: Int, error: NetworkException) {
                    val internalError: DialogInfo =
                        DialogInfo.internalError(R.string.generic_error_network)
                    showDialog(internalError)
                }

                // The message block is evaluated only when warn logging is enabled.
                override fun onWarning(warningMsgBlock: () -> String) {
                    val logger: AppLogger = logger()
                    if (logger.isWarnEnabled()) {
                        logger.logMessage(LogLevel.WARN, warningMsgBlock())
                    }
                }

                // A null message only writes a debug log and shows nothing to the user.
                override fun onTooManySms(message: String?) {
                    if (message != null) {
                        // Shows the server's message with a single OK button.
                        val info = DialogInfo.builderWithMessage("", message)
                            .addButtonRes(DialogInfo.ButtonType.POSITIVE, R.string.generic_ok, false)
                            .build()
                        showDialog(info)
                    } else {
                        logger().debug("Too many SMS sent, but we didn't receive error message.")
                    }
                }

                // Returning true means a dialog was shown. Returning false sends
                // PhoneNumberErrorHandler on to the base dispatchHttpError. The field argument is
                // not used here.
                override fun handleErrorMessage(
                    statusCode: Int,
                    message: String?,
                    field: String?,
                ): Boolean {
                    return if (!message.isNullOrBlank()) {
                        val messageError: DialogInfo =
                            DialogInfo.internalErrorWithMessage(message)
                        showDialog(messageError)
                        true
                    } else {
                        false
                    }
                }

                private fun showDialog(info: DialogInfo) {
                    val navigator: ScreenProvider = navigator()
                    navigator.getRoute().showDialog(info)
                }

            }
                .attach(getNavigator(), this))
    }

    /**
     * The helpers take the controller explicitly so that the anonymous callbacks can reach the
     * controller's session and screen.
     */
    companion object {
        /**
         * All logging goes through the shared BaseController.LOG.
         */
        private fun logger(): AppLogger {
            return BaseController.LOG
        }

        private fun sessionOf(controller: ConfirmChangePhoneNumberController): SessionContext {
            return controller.getSessionManager()
        }

        private fun phoneNumberOf(controller: ConfirmChangePhoneNumberController): ConfirmChangePhoneNumberScreen {
            return controller.getTransition()
        }
    }
}
