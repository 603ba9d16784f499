/*
 * Drives the password recovery screen: it seeds the view model with an initial card number text
 * and, on submit, sends a reset request through the auth API only when the view model reports the
 * input as submittable. The request carries the card number with spaces removed and a flag telling
 * whether SMS was chosen as the contact method. Success shows a dialog tagged
 * "PW_RESET_REQUESTED", and answering it pops this screen. A not-found reply picks a message from
 * the error body's errorCode, and other failures show the generic network error.
 */
package fi.valrano.app.bonusoffer;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.authentication.AuthenticationScreen;
import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.coupon.BaseController;
import fi.valrano.app.model.ValidationResponse;
import fi.valrano.app.navigation.AuthApi;
import fi.valrano.app.navigation.RetrofitCallback;
import fi.valrano.app.registration.CardSmsRequest;
import fi.valrano.app.ui.navigation.DialogInfo;
import fi.valrano.app.ui.navigation.Navigator;
import fi.valrano.app.ui.navigation.Transition;
import fi.valrano.app.ui.viewmodel.registration.RecoverPasswordViewModel;
import fi.valrano.app.util2.AppLogger;
import fi.valrano.app.login.LoginView;
import fi.valrano.app.validation2.CardNumbers;

public class RecoverPasswordPresenter extends ValidationAwareViewModel implements DialogInfo.DialogResultListener {

	public final AuthApi client;

	public RecoverPasswordPresenter(Navigator navigator, AuthApi authApi, LoginView errorLogger) {
		super(RecoverPasswordViewModel.class, navigator, errorLogger);
		this.client = authApi;
	}

	@Override
	public Transition createTransition(BundleReader reader) {
		return new Transition(AuthenticationScreen.RECOVER_PASSWORD, reader);
	}

	@Override
	public boolean onDialogResult(String tag, DialogInfo.ButtonType which, Object data) {
		// The tag must be non-null. Only the reset dialog is handled here; returning false leaves
		// other dialog results to other listeners.
		if (tag.equals("PW_RESET_REQUESTED")) {
			getNavigator4().popView((AuthenticationScreen) getTransition().getViewType());
			return true;
		}
		return false;
	}

	@Override
	public RecoverPasswordViewModel createViewModel() {
		return new RecoverPasswordViewModel(getInitialCardNumber());
	}

	public static AppLogger getLogger() {
		return BaseController.LOG;
	}

	public String getInitialCardNumber() {
		return getText(R.string.registration_clubcard_number_initial);
	}

	public void recoverPassword() {
		// When refreshCanSubmit is false, nothing is sent and only a warning is logged.
		if (!((RecoverPasswordViewModel) getViewModel()).refreshCanSubmit()) {
			BaseController.LOG.warn("Recovery not allowed due to invalid input");
			return;
		}

		final CardSmsRequest requestData = new CardSmsRequest();
		requestData.cardNumber = CardNumbers.removeSpaces(((RecoverPasswordViewModel) getViewModel()).getIdentifier());
		requestData.sms = ((RecoverPasswordViewModel) getViewModel()).getMethodSelection().isSelected(RecoverPasswordViewModel.ContactMethod.SMS);
		registerController();

		// The callback is attached to the navigator and this controller before it is queued on
		// lifecycleHelper.
		lifecycleHelper.enqueue(client.resetPassword(requestData), new RetrofitCallback(getErrorLogger(), R.string.generic_error_network) {

			@Override
			public void onResult(Object result) {
				showSuccessDialog((Void) result);
			}

			@Override
			public boolean handleNotFound(NetworkException e) {
				// This default is kept when the body is missing or its errorCode is neither
				// "email" nor "phoneNumber"; for example, errorCode "phoneNumber" switches it to
				// the phone-not-found message.
				int errorMessageRes = R.string.registration_forgotpassword_user_not_found;
				ValidationResponse response = e.getErrorBody(ValidationResponse.class);
				if (response != null) {
					if ("email".equals(response.errorCode)) {
						errorMessageRes = R.string.registration_forgotpassword_email_not_found;
					} else if ("phoneNumber".equals(response.errorCode)) {
						errorMessageRes = R.string.registration_forgotpassword_phone_not_found;
					}
				}
				// showErrorDialog always returns true, so the not-found case counts as handled.
				return showErrorDialog(errorMessageRes);
			}

			@Override
			public void logWarning(int responseCode, NetworkException e) {
				// This override shows the generic network dialog instead of logging.
				showErrorDialog(R.string.generic_error_network);
			}

			@Override
			public void afterError(NetworkException e) {
				getLogger().debug("Password recovery failed.");
			}

			public void showSuccessDialog(Void result) {
				// The dialog tag must match the one onDialogResult checks, or closing the dialog
				// will not pop the screen.
				getNavigator4().showDialog(
					DialogInfo.builderWithResId("PW_RESET_REQUESTED", R.string.registration_forgotpassword_sent_successfully).addButtonRes(DialogInfo.ButtonType.POSITIVE, R.string.generic_ok, true)
						.build()
				);
			}
		}.attach(getNavigator(), this));
	}
}
