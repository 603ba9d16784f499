/*
 * Base controller that keeps a navigator and an error logger and turns failures into dialogs.
 * handleValidationError reads a ValidationResponse from the error body and passes its message to
 * showValidationDialog, which reports a non-empty message to the error logger before showing a
 * "VALIDATION_DIALOG" dialog. showErrorDialog does the same for a string resource through an
 * internal-error dialog. getDeviceName builds a short device label from build info.
 */
package fi.valrano.app.bonusoffer;

import android.os.Build;
import android.text.TextUtils;

import fi.valrano.app.R;
import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.coupon.ViewModelBaseController;
import fi.valrano.app.login.LoginView;
import fi.valrano.app.model.ValidationResponse;
import fi.valrano.app.ui.navigation.DialogInfo;
import fi.valrano.app.ui.navigation.Navigator;
import fi.valrano.app.ui.navigation.Transition;
import fi.valrano.app.util2.NullSafe;

public abstract class ValidationAwareViewModel<VM, T extends Transition> extends ViewModelBaseController<VM, T> {
	public final Navigator navigator;
	public final LoginView errorLogger;

	public ValidationAwareViewModel(Class<VM> viewType, Navigator navigator, LoginView errorLogger) {
		super(viewType);
		this.navigator = navigator;
		this.errorLogger = errorLogger;
	}

	public Navigator getNavigator4() {
		return navigator;
	}

	public LoginView getErrorLogger() {
		return errorLogger;
	}

	public static String getDeviceName() {
		final String manufacturer = Build.MANUFACTURER;
		final String model = Build.MODEL;
		// The manufacturer is not repeated: maker "Acme" with model "Acme X1" gives "Acme X1",
		// while model "X1" gives "Acme X1" too.
		final String combinedName = model.startsWith(manufacturer) ? model : manufacturer + " " + model;
		// The label is capped at the first 25 characters.
		return NullSafe.substringSafe(combinedName, 0, 25);
	}

	public boolean handleValidationError(NetworkException e) {
		boolean handled = false;
		ValidationResponse response = e.getErrorBody(ValidationResponse.class);
		// With no parsable body the result stays false, so the caller can fall back to other
		// handling.
		if (response != null) {
			handled = showValidationDialog(response.message);
		}
		return handled;
	}

	public boolean showValidationDialog(String errorMsg) {
		// A null or empty message returns false with no logging and no dialog.
		if (!TextUtils.isEmpty(errorMsg)) {
			getErrorLogger().onAuthenticationError(errorMsg);
			getNavigator4().showDialog(
				DialogInfo.builderWithMessage("VALIDATION_DIALOG", errorMsg).setTitleResId(R.string.generic_alertDlg_title).addButtonRes(DialogInfo.ButtonType.POSITIVE, R.string.generic_ok, false).build()
			);
			return true;
		} else {
			return false;
		}
	}

	public boolean showErrorDialog(int errorMsgRes) {
		getErrorLogger().onAuthenticationError(getText(errorMsgRes));
		getNavigator4().showDialog(DialogInfo.internalError(errorMsgRes));
		// Always true, so callers can return it directly as "handled".
		return true;
	}
}
