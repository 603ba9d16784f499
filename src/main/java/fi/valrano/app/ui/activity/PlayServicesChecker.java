/*
 * Runs the util2 Play services check for an activity and turns the resulting status into
 * PlayServicesCallback calls. A static flag, shared by every instance, records whether the error
 * has already been reported. Both markDialogShown and check lock PlayServicesChecker.class; Java
 * monitors are reentrant, so markDialogShown can be called inside check, and the callbacks also
 * run while that lock is held.
 */
package fi.valrano.app.ui.activity;

import android.app.Activity;

import fi.valrano.app.R;
import fi.valrano.app.ui.navigation.DialogInfo;
import fi.valrano.app.util2.Assert;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlayServicesChecker {

    public final Logger logger;
    public final Activity activity;
    public final PlayServicesCallback callback;

    /**
     * Only markDialogShown writes it, after a recoverable failure or after the first unrecoverable
     * one.
     */
    public static boolean dialogShown;

    public static synchronized void markDialogShown() {
        dialogShown = true;
    }

    public void check() {
        synchronized (PlayServicesChecker.class) {
            // check with or without showing error. If it has been shown before, don't show again to avoid repeating it
            logger.debug("Checking Play services, silent={}", !dialogShown);
            fi.valrano.app.util2.PlayServicesChecker.PlayServicesStatus status = fi.valrano.app.util2.PlayServicesChecker.checkPlayServices(activity, 0, dialogShown);
            switch (status) {
                case SUCCESS:
                    callback.onAvailable();
                    break;
                case RECOVERABLE_FAILURE:
                    markDialogShown();
                    callback.onRecoverableFailure();
                    break;
                case UNRECOVERALBLE_FAILURE:
                    // Only the first unrecoverable result sends the error dialog through onError;
                    // first and later ones alike then end in onRecoverableFailure.
                    if (!dialogShown) {
                        // status check failed, inform that this device is not supported
                        DialogInfo playServiceDialog = DialogInfo.internalError(R.string.generic_playservices_invalid);
                        callback.onError(playServiceDialog);
                        markDialogShown();
                    }
                    callback.onRecoverableFailure();
                    break;
                default:
                    // Any other status only triggers Assert.crashOnDebug, with no callback.
                    Assert.crashOnDebug();
            }
        }
    }

    public PlayServicesChecker(Activity activity, PlayServicesCallback callback) {
        this.logger = LoggerFactory.getLogger(getClass().getSimpleName());
        this.activity = activity;
        this.callback = callback;
    }

    public interface PlayServicesCallback {
        void onAvailable();

        void onRecoverableFailure();

        void onError(DialogInfo errorDialog);

    }

}
