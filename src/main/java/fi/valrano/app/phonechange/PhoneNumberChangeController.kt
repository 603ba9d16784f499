/*
 * Runs the start screen of a phone number change. When the view model is created, it is filled
 * with the number and country code from the navigation arguments and with the country codes
 * allowed by the region provider. A submit goes through three checks (valid, changed, formattable)
 * before the new number is sent to the account API. Request errors go to an anonymous handler,
 * which either shows a dialog or moves on to the confirm screen. The too-many-SMS dialog carries
 * the number so that onDialogResult can finish the navigation later.
 */
package fi.valrano.app.phonechange

import fi.valrano.app.R
import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenProvider
import fi.valrano.app.busy.NetworkException
import fi.valrano.app.busy2.RegionProvider
import fi.valrano.app.coupon.ViewModelBaseController
import fi.valrano.app.feature.user.changePhoneNumber.StartChangePhoneNumberArguments
import fi.valrano.app.feature.user.changePhoneNumber.StartChangePhoneNumberViewModel
import fi.valrano.app.navigation.AccountApi
import fi.valrano.app.phonechange2.StartChangePhoneNumberDTO
import fi.valrano.app.ui.navigation.DialogInfo
import fi.valrano.app.ui.viewmodel.PhoneNumberViewModel
import fi.valrano.app.util2.LogLevel
import fi.valrano.app.util2.PhoneNumbers
import javax.inject.Inject

/**
 * Acts as the screen's view and as the listener for its dialog results, so the error handler's
 * dialogs report back here.
 */
class PhoneNumberChangeController @Inject constructor(
    val navigatorProvider: ScreenProvider,
    private val regionOfUseService: RegionProvider,
) : ViewModelBaseController<StartChangePhoneNumberViewModel, PhoneNumberChangeKey>(StartChangePhoneNumberViewModel::class.java), StartChangePhoneNumberView, DialogInfo.DialogResultListener {

    override fun createViewModel(): StartChangePhoneNumberViewModel = StartChangePhoneNumberViewModel()

    override fun createTransition(bundle: BundleReader): PhoneNumberChangeKey = PhoneNumberChangeKey(bundle)

    private fun navigateToConfirm(phoneNumber: String) {
        // The start screen is attached to the confirm screen pushed on top of it, so popping the
        // confirm screen (with its result) removes the start screen too.
        navigatorProvider.route.setTopEntryLocked(StartChangePhoneNumberKey.getStartChangePhoneNumberScreen())
        navigatorProvider.route.navigate(ConfirmChangePhoneNumberScreen(phoneNumber))
    }

    /**
     * Compares against the arguments the screen was opened with, not against the view model, so a
     * null on one side and a value on the other counts as changed. For example, with arguments
     * "+358" and "401234567", the entered pair "+358" and "401234568" gives true.
     */
    fun hasPhoneNumberChanged(countryCode: String?, phoneNumber: String?): Boolean {
        val args = transition.arguments as StartChangePhoneNumberArguments
        return countryCode != args.countryCode || phoneNumber != args.phoneNumber
    }

    override fun onViewModelCreated(viewModel: StartChangePhoneNumberViewModel) {
        super.onViewModelCreated(viewModel)

        val transition = transition.arguments as StartChangePhoneNumberArguments
        val phoneNumber = transition.phoneNumber
        val countryCode = transition.countryCode

        viewModel.phoneNumberViewModel.apply {
            // Each region becomes one selectable CountryCode, which pairs its country code with
            // its phone code passed through withPlusPrefix; the fragment's spinner is built from
            // this list.
            this.allowedCountryCodes.set(
                regionOfUseService.regions.map { PhoneNumberViewModel.CountryCode(it.countryCode, PhoneNumbers.withPlusPrefix(it.countryPhoneCode)) }
            )
            this.number.setValue(phoneNumber)
            this.countryCode.setValue(countryCode)
        }
    }

    fun onCountryCodeSelected(selected: PhoneNumberViewModel.CountryCode) {
        // Stores the selected phone code, not the country code, and then revalidates at once so
        // that the field's error text matches the new prefix.
        viewModel.phoneNumberViewModel.countryCode.setValue(selected.phoneNumberCountryCode)
        validatePhoneNumber()
    }

    override fun onSubmit() {
        // Read before validation so that each log message below shows the values that were judged.
        val (countryCode, phoneNumber) = readPhoneNumber()

        if (!validatePhoneNumber()) {
            if (LOG.isDebugEnabled) LOG.logMessage(LogLevel.DEBUG, "Phone number isn't valid ($countryCode $phoneNumber).")
        } else if (!hasPhoneNumberChanged(countryCode, phoneNumber)) {
            if (LOG.isDebugEnabled) LOG.logMessage(LogLevel.DEBUG, "Phone number hasn't changed, nothing to do")
        } else {
            // The non-null assertions rely on the view model having judged the pair valid; if
            // formatting still yields null, only an error is logged and nothing is sent.
            val phoneNumberWithCountryCode = PhoneNumbers.formatPhoneNumberWithCountryCode(false, countryCode!!, phoneNumber!!)
            if (phoneNumberWithCountryCode == null) {
                LOG.error("Got a null formatted phone number even though viewModel thinks values are valid!")
            } else {
                val accountApi = sessionManager.getService(AccountApi::class.java) as AccountApi?
                when {
                    // Without an account service, the submit ends with a warning and no request.
                    accountApi == null -> LOG.warn("Couldn't create a club client, cannot request token for phone number change")
                    else -> requestConfirmationToken(accountApi, phoneNumberWithCountryCode)
                }
            }

        }
    }

    /**
     * Unlike onSubmit, this does no validation or change check of its own; it sends whatever
     * formatted number it receives.
     */
    fun requestConfirmationToken(accountApi: AccountApi, phoneNumberWithCountryCode: String) {
        if (LOG.isDebugEnabled) {
            LOG.logMessage(LogLevel.DEBUG, "Requesting confirmation token to $phoneNumberWithCountryCode")
        }
        registerController()
        val request = accountApi.updatePhoneNumber(StartChangePhoneNumberDTO(phoneNumberWithCountryCode))

        val phoneNumberErrorHandler = object : PhoneNumberErrorHandler() {
            private fun show(info: DialogInfo) {
                navigatorProvider.route.showDialog(info)
            }

            // A generic error still moves on to the confirm screen with the formatted number.
            override fun onGenericError() {
                navigateToConfirm(phoneNumberWithCountryCode)
            }

            // With a server message, navigation waits until the user closes the dialog. The number
            // travels as the dialog title, which the dialog hands back as its result data, so
            // onDialogResult can continue. Without a message, it goes
            // straight to confirm.
            override fun onTooManySms(errorMessage: String?) {
                when (errorMessage != null) {
                    true -> {
                        val dialogInfo = DialogInfo.builderWithMessage(DIALOG_ID_TOO_MANY_SMS, errorMessage)
                            .addButtonRes(DialogInfo.ButtonType.POSITIVE, R.string.generic_ok, true)
                            .setTitle(phoneNumberWithCountryCode)
                            .build()
                        show(dialogInfo)
                    }
                    false -> {
                        LOG.debug("Too many SMS sent, but we didn't receive error message. Navigate to confirm view")
                        navigateToConfirm(phoneNumberWithCountryCode)
                    }
                }
            }

            // The field error goes on the number field even when it is null, which clears any
            // earlier error. Returns true only when a dialog was shown here.
            override fun handleErrorMessage(statusCode: Int, message: String?, field: String?): Boolean {
                viewModel.phoneNumberViewModel.number.setText(field)
                // For example, a message of "  " counts as blank, so no dialog is shown and false
                // is returned.
                return when (message.isNullOrBlank()) {
                    false -> {
                        show(DialogInfo.internalErrorWithMessage(message))
                        true
                    }
                    true -> false
                }
            }

            // Network warnings and internal failures both end in the same generic network error
            // dialog.
            override fun logWarning(statusCode: Int, error: NetworkException) {
                show(DialogInfo.internalError(R.string.generic_error_network))
            }

            override fun handleInternal(error: NetworkException) {
                show(DialogInfo.internalError(R.string.generic_error_network))
            }

            override fun onWarning(warningMsgBlock: () -> String) {
                // The message block is built only when warn logging is enabled.
                if (LOG.isWarnEnabled) LOG.logMessage(LogLevel.WARN, warningMsgBlock())
            }
        }

        // The handler is attached to the navigator and to this controller before the request is
        // queued, so its dialog and navigation calls can reach this screen.
        lifecycleHelper.enqueue(request, phoneNumberErrorHandler.attach(navigator, this))
    }

    /**
     * Both parts are trimmed and a null part stays null; for example, " 401234567 " becomes
     * "401234567".
     */
    fun readPhoneNumber(): Pair<String?, String?> {
        return viewModel.phoneNumberViewModel.countryCode.getValue()?.trim() to viewModel.phoneNumberViewModel.number.getValue()?.trim()
    }

    /**
     * Has a side effect: it sets the number field's error text when the number is invalid and
     * clears it when valid, and it returns true only in the valid case.
     */
    private fun validatePhoneNumber(): Boolean {
        val phoneNumberErrorText = if (viewModel.phoneNumberViewModel.isPhoneNumberValid) null else getText(R.string.validation_error_invalidPhoneNumber)
        viewModel.phoneNumberViewModel.number.setText(phoneNumberErrorText)

        return phoneNumberErrorText == null
    }

    private fun updateSubmitEnabled() {
        val (countryCode, phoneNumber) = readPhoneNumber()
        // Continue is enabled only for a valid number that differs from the original arguments, so
        // re-entering the old number keeps it disabled.
        viewModel.canContinue.set(viewModel.phoneNumberViewModel.isPhoneNumberValid && hasPhoneNumberChanged(countryCode, phoneNumber))
    }

    override fun onStart() {
        super.onStart()
        // Registers the enable check again on each start.
        viewModel.setCallback { updateSubmitEnabled() }
    }

    /**
     * Only the too-many-SMS dialog is consumed, whichever button closed it. Data that is not a
     * String is ignored but still counts as handled, and every other dialog id returns false.
     */
    override fun onDialogResult(dialogId: String, button: DialogInfo.ButtonType, data: Any?): Boolean = when (dialogId) {
        DIALOG_ID_TOO_MANY_SMS -> {
            (data as? String)?.let { phoneNumber -> navigateToConfirm(phoneNumber) }
            true
        }
        else -> false
    }

    companion object {
        /**
         * The same id both builds the dialog and selects it in onDialogResult.
         */
        private const val DIALOG_ID_TOO_MANY_SMS = "SCPNC_DIALOG_ID_TOO_MANY_SMS"
    }
}
