/*
 * Asks the server for the required and suggested app versions, compares them with the installed
 * version code, and shows either a blocking dialog or an optional update dialog. checkForUpdate
 * caches the version code and sends the request through requestTracker. The parsed numbers go to
 * evaluateVersion, which builds a VersionCheckResult for ResultHandler. ResultHandler hands the
 * result to the caller's callback first and then picks the dialog. The Gate passed in is opened on
 * network errors, when no update is required, or when the suggestion is answered, and it is closed
 * when an update is required.
 */
package fi.valrano.app.lifecycle

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import fi.valrano.app.R
import fi.valrano.app.busy.CallManager
import fi.valrano.app.busy.NetworkException
import fi.valrano.app.model.VersionInfo
import fi.valrano.app.navigation.ApiServiceFactory
import fi.valrano.app.navigation.MainApi
import fi.valrano.app.navigation.RetrofitCallback
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.AppVersion

class AppVersionChecker(val restFactory: ApiServiceFactory, private val gatedOperation: Gate) {
    private val stateHolder: AppLogger = AppLogger.createLoggerForObject(this)
    private val requestTracker = CallManager()
    /**
     * Set only by the suggestion dialog's buttons. Once true, checkForUpdate skips the request and
     * reports an empty result.
     */
    private var checkDone: Boolean = false
    /**
     * Read from the activity on the first checkForUpdate call and reused afterwards, even when
     * that call stops at the checkDone test.
     */
    private var cachedVersionCode: Int? = null

    init {
        // Later setOpen calls pass this same class.
        gatedOperation.register(AppVersionChecker::class.java)

    }

    fun cancelRequests() {
        requestTracker.cancelAll()
    }

    fun checkForUpdate(context: Activity, callback: AppVersionChecker.Callback?) {
        if (null == cachedVersionCode) {
            cachedVersionCode = AppVersion.readVersionCode(context)
        }
        val currentVersion: Int = cachedVersionCode!!
        if (checkDone) {
            callback?.onResult(VersionCheckResult.empty())
            return
        }
        val resultCallback: ResultHandler = createResultCallback(context, callback)
        val mainApi = restFactory.createService(MainApi::class.java, null)
        val gettingVersion = mainApi.requiredVersion
        requestTracker.enqueueNow(gettingVersion, object : RetrofitCallback<VersionInfo>() {

            // A failed request opens the gate, so an unreachable server never enforces an update.
            override fun afterError(error: NetworkException) {
                super.afterError(error)
                gatedOperation.setOpen(this@AppVersionChecker.javaClass, true)
            }

            override fun onResult(result: VersionInfo?) {
                handleVersionInfo(result)
            }

            // A null body produces no result: neither callback runs and the gate stays as it was.
            private fun handleVersionInfo(info: VersionInfo?) {
                if (null != info) {
                    evaluateVersion(currentVersion, info, resultCallback)
                }
            }
        })
    }

    private fun createResultCallback(activity: Activity, callback: Callback?) =
        ResultHandler(callback, activity, checker = this)

    private class ResultHandler(
        private val callback: Callback?,
        private val activity: Activity,
        private val checker: AppVersionChecker
    ) : Callback {
        // The caller sees every result first. A required update takes precedence over a suggested
        // one, so at most one dialog is shown.
        override fun onResult(result: VersionCheckResult) {
            callback?.onResult(result)
            if (result.clientUpdateRequired) {
                showTooOldDialog(activity, result.requiredUpdateMessage)
            } else if (result.clientUpdateSuggested) {
                checker.showUpdateDialog(activity, result.suggestedUpdateMessage)
            }
        }
    }

    private fun evaluateVersion(currentVersion: Int, info: VersionInfo, callback: AppVersionChecker.Callback) {
        // Unparsable versions count as newer than any client. With version "100",
        // suggestedMinimumVersion "abc" and current 120, the catch resets suggestedVersion, so an
        // update is suggested but not required.
        var requiredVersion: Int = Int.MAX_VALUE
        var suggestedVersion: Int = Int.MAX_VALUE
        try {
                requiredVersion = info.version.toInt()
                suggestedVersion = info.suggestedMinimumVersion.toInt()
        } catch (nfe: NumberFormatException) {
            suggestedVersion = Int.MAX_VALUE
        }
        val clientUpdateRequired: Boolean = currentVersion < requiredVersion
        val clientUpdateSuggested: Boolean = currentVersion < suggestedVersion
        val requiredUpdateMessage: String? = if (clientUpdateRequired) info.requiredUpdateMessage else null
        val suggestedUpdateMessage: String? = if (clientUpdateSuggested) info.suggestedUpdateMessage else null
        val result = VersionCheckResult(
                clientUpdateRequired = clientUpdateRequired,
                clientUpdateSuggested = clientUpdateSuggested,
                requiredUpdateMessage = requiredUpdateMessage,
                suggestedUpdateMessage = suggestedUpdateMessage
        )
        // The result is delivered, and any dialog is shown, before the gate changes; the gate is
        // opened whenever no update is required.
        callback.onResult(result)
        // close access if required
        gatedOperation.setOpen(AppVersionChecker::class.java, !clientUpdateRequired)
    }

    /**
     * Both buttons mark the check done and open the gate, but only OK opens the store page.
     * Dismissing the dialog with back or an outside tap does neither.
     */
    private fun showUpdateDialog(activity: Activity, message: String?) {
        val builder = AlertDialog.Builder(activity)
                .setTitle(R.string.versionCheck_suggested_title)
        applyMessageToBuilder(builder, message, R.string.versionCheck_suggested_release)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    setCheckDone(true)
                    openPlayStore(activity)
                }
                .setNegativeButton(R.string.versionCheck_skip) { _, _ ->
                    setCheckDone(true)
                }
                .create()
                .show()
    }

    private fun setCheckDone(value: Boolean) {
        checkDone = value
        gatedOperation.setOpen(AppVersionChecker::class.java, true)
    }

    companion object {
        /**
         * The dialog cannot be cancelled with back or an outside tap. Any dismissal, including
         * after either button, finishes the activity, so OK opens the store and then closes the
         * screen.
         */
        private fun showTooOldDialog(activity: Activity, message: String?) {
            val builder = AlertDialog.Builder(activity)
                    .setTitle(R.string.versionCheck_title)
            applyMessageToBuilder(builder, message, R.string.versionCheck_tooOld_release)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        openPlayStore(activity)
                    }
                    .setNegativeButton(android.R.string.cancel) { _, _ -> }
                    .setOnDismissListener {
                        activity.finish()
                    }
                    .setCancelable(false)
                    .create()
                    .show()
        }


        private fun applyMessageToBuilder(builder: AlertDialog.Builder, message: String?, messageRes: Int): AlertDialog.Builder {
            // Server text is used when it is non-empty; a null or empty message falls back to the
            // string resource.
            if ((null != message) && (message.isNotEmpty())) {
                builder.setMessage(message)
            } else {
                builder.setMessage(messageRes)
            }
            return builder
        }

        fun openPlayStore(context: Context) {
            val intent: Intent? = StoreIntents.buildOwnAppIntent(context)
            if (null != intent) {
                // NEW_TASK allows starting from a non-activity Context. CLEAR_TASK clears the task
                // that the store page opens in.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                try {
                    context.startActivity(intent)
                    return
                } catch (e: ActivityNotFoundException) {
                    System.err.println(e.toString())
                }
            }
            // Reached when no store intent resolves or the launch throws
            // ActivityNotFoundException.
            val storeName = "Google Play"
            Toast.makeText(context, "Failed to display app page on $storeName.", Toast.LENGTH_LONG).show()
        }
    }

    interface Callback {
        fun onResult(result: VersionCheckResult)
    }

    data class VersionCheckResult(
        val clientUpdateRequired: Boolean,
        val clientUpdateSuggested: Boolean,
        val requiredUpdateMessage: String?,
        val suggestedUpdateMessage: String?
    ) {

        companion object {
            /**
             * Both flags are false and there are no messages. This is returned when the check was
             * already done.
             */
            fun empty(): VersionCheckResult {
                return VersionCheckResult(false, false, null, null)
            }
        }

    }


}
