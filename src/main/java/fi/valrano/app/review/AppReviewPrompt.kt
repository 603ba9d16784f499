/*
 * Asks the user whether to review the app and, on a yes, starts the Play in-app review flow. The
 * string under PREF_ASK_AT tracks the stage: absent means not yet marked, the pending marker means
 * the prompt may be shown, and a timestamp from saveAskTimestamp means a button was chosen.
 * markReviewPending moves absent to pending, and showReviewPrompt shows the dialog only while
 * pending and reviews are enabled. onDialogResult records the answer, after which isReviewPending
 * returns false.
 */
package fi.valrano.app.review

import android.app.Activity
import android.content.Context
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import fi.valrano.app.R
import fi.valrano.app.analytics.AnalyticsEventSink
import fi.valrano.app.analytics6.ScreenProvider
import fi.valrano.app.busy2.ConfigRepository
import fi.valrano.app.domain.dto.LocalDateTimeDTO
import fi.valrano.app.ui.navigation.DialogInfo
import fi.valrano.app.util2.SharedPrefs
import org.joda.time.LocalDateTime

class AppReviewPrompt(
    context: Context,
    private val preferences: SharedPrefs,
    private val deviceConfigurationService: ConfigRepository,
    private val analyticsTracker: AnalyticsEventSink,
    private val navigatorProvider: ScreenProvider
) : DialogInfo.DialogResultListener {

    /**
     * Construction fails with IllegalArgumentException for any non-Activity context, because the
     * review flow is launched from an Activity.
     */
    private val activity: Activity = if (context is Activity) context as Activity else {
        throw IllegalArgumentException("Context must be Activity.")
    }

    companion object {
        private const val DIALOG_ID_AR_REQUEST = "ar_request"
        private const val PREF_ASK_AT = "ar_ask_at"
        private const val PREF_ASK_VER = "ar_ask_ver"

        private const val HISTORY_VALUE_PENDING = "pending"
    }

    fun saveAskTimestamp() {
        // Overwrites the pending marker, so isReviewPending turns false, and markReviewPending
        // will not restore it because the key is no longer null.
        val timestamp = LocalDateTimeDTO(LocalDateTime.now()).toString()
        preferences.edit()
            .putString(PREF_ASK_AT, timestamp)
            .putInt(PREF_ASK_VER, 177)
            .apply()
    }

    override fun onDialogResult(dialogId: String, button: DialogInfo.ButtonType, result: Any?): Boolean {
        when (dialogId) {
            // Yes and no both write the timestamp, and only yes also starts the review flow; other
            // button types save nothing, yet the dialog still counts as handled.
            DIALOG_ID_AR_REQUEST -> {
                when (button) {
                    DialogInfo.ButtonType.POSITIVE -> {
                        analyticsTracker.setProgressVisible(true)
                        saveAskTimestamp()
                        requestReviewFlow()
                    }
                    DialogInfo.ButtonType.NEGATIVE -> {
                        analyticsTracker.setProgressVisible(false)
                        saveAskTimestamp()
                    }
                    else -> {}
                }
                return true
            }
        }
        return false
    }

    // Marks the review prompt as pending if it has never been asked before.
    fun markReviewPending() {
        // Example: on a first run with reviews enabled the key is null, so it becomes pending with
        // 0 stored under PREF_ASK_VER; once a timestamp is saved this check fails and nothing
        // changes.
        if (deviceConfigurationService.isAppReviewEnabled && preferences.getString(PREF_ASK_AT, null) == null) {
            preferences.edit()
                .putString(PREF_ASK_AT, HISTORY_VALUE_PENDING)
                .putInt(
                    PREF_ASK_VER,
                    0
                )
                .apply()
        }
    }

    fun showReviewPrompt() {
        if (!isReviewPending()) {
            return
        }

        navigatorProvider.route.showDialog(
            DialogInfo.builderWithResId(
                DIALOG_ID_AR_REQUEST,
                R.string.app_review_alert_message
            )
                .setTitleResId(R.string.app_review_alert_title)
                .addButtonRes(DialogInfo.ButtonType.POSITIVE, R.string.generic_yes, true)
                .addButtonRes(DialogInfo.ButtonType.NEGATIVE, R.string.app_review_alert_negative_button_title, true)
                .build()
        )
    }

    fun requestReviewFlow() {
        val manager = ReviewManagerFactory.create(activity)
        val request = manager.requestReviewFlow()
        // The review is launched only when the request task succeeds; a failed request is ignored.
        request.addOnCompleteListener { _requestResult ->
            if (_requestResult.isSuccessful) {
                val reviewInfo: ReviewInfo = _requestResult.result
                manager.launchReviewFlow(activity, reviewInfo)
            }
        }
    }

    fun isReviewPending(): Boolean =
        deviceConfigurationService.isAppReviewEnabled && preferences.getString(PREF_ASK_AT, null) == HISTORY_VALUE_PENDING
}
