/*
 * Checks Google Play services availability for an activity, logs the outcome and reports it to the
 * app's analytics sink. It classifies the outcome as success, user-recoverable failure or
 * unrecoverable failure. For recoverable errors it can show the library's error dialog. For three
 * known error codes, the dialog's message is replaced with an app string.
 */
package fi.valrano.app.util2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import fi.valrano.app.R;
import fi.valrano.app.TheApp;
import fi.valrano.app.analytics.AnalyticsEventSink;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Checks if Google Play Services are available on the device.
 *
 * <br>
 * See comments in {@link GoogleApiAvailability#isGooglePlayServicesAvailable(Context)} for problem descriptions.
 */
public abstract class PlayServicesChecker {
    public static final Logger LOG =
            LoggerFactory.getLogger(PlayServicesChecker.class.getSimpleName());

    public enum PlayServicesStatus {
        SUCCESS, RECOVERABLE_FAILURE, UNRECOVERALBLE_FAILURE
    }

    /**
     * The activity's application must be TheApp, since it is cast without a check. With
     * onlyNotDisplayDialog true, a recoverable failure is still logged and tracked, but no dialog
     * is shown; dialogId goes to getErrorDialog as its request code.
     */
    public static PlayServicesStatus checkPlayServices(Activity activity, int dialogId,
            boolean onlyNotDisplayDialog) {
        AnalyticsEventSink analyticsSink = ((TheApp) activity.getApplication()).getAppComponent().analyticsEventSink();
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        final int errorCode = apiAvailability.isGooglePlayServicesAvailable(activity.getApplicationContext());
        if (errorCode == ConnectionResult.SUCCESS) {
            LOG.trace("Play services are available.");
            // Each outcome sends one analytics event with the raw error code as its value.
            analyticsSink.trackEvent("Play Services check", "success", (long) errorCode);
            return PlayServicesStatus.SUCCESS;
        }
        if (apiAvailability.isUserResolvableError(errorCode)) {
            LOG.warn("Play services faced an user-recoverable error: {}", errorCode);
            analyticsSink.trackEvent("Play Services check", "recoverable_failure", (long) errorCode);
            if (!onlyNotDisplayDialog) {
                Dialog dialog = apiAvailability.getErrorDialog(activity, errorCode, dialogId);
                // The message is replaced before show(), so the dialog opens with the app's own
                // text.
                setErrorDialogMessage(activity, errorCode, dialog);
                dialog.show();
            }
            return PlayServicesStatus.RECOVERABLE_FAILURE;
        }
        LOG.error("Play services faced a non-user-recoverable error: {}", errorCode);
        analyticsSink.trackEvent("Play Services check", "unrecoverable_failure", (long) errorCode);
        return PlayServicesStatus.UNRECOVERALBLE_FAILURE;
    }

    public static void setErrorDialogMessage(final Context context, final int errorCode, final Dialog dlg) {
        // instanceof is false for null too, so a null or non-AlertDialog dialog is left unchanged.
        if (!(dlg instanceof AlertDialog)) { return; }
        AlertDialog tDlg = (AlertDialog) dlg;
        String message = null;

        // Error codes other than these three keep the dialog's original message.
        switch (errorCode) {
            case ConnectionResult.SERVICE_MISSING:
                message = context.getString(R.string.generic_playservices_missing);
                break;
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                message = context.getString(R.string.generic_playservices_outofdate);
                break;
            case ConnectionResult.SERVICE_DISABLED:
                message = context.getString(R.string.generic_playservices_disabled);
                break;
        }

        if (message != null) { tDlg.setMessage(message); }
    }
}
