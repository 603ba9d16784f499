/*
 * Logs spinner outcomes to Firebase for the ClubCodeDialog interface, one fixed event per call.
 * showDialog and confirm share the spinner_spin event name and differ only in the prize parameter,
 * Coupon or No win.
 */
package fi.valrano.app.analytics3

import com.google.firebase.analytics.FirebaseAnalytics
import fi.valrano.app.analytics.ClubCodeDialog

class SpinnerAnalytics(private val analytics: FirebaseAnalytics) : ClubCodeDialog {

    override fun showDialog() {
        analytics.logEvent("spinner_spin", "prize" to "Coupon")
    }

    override fun dismissDialog() {
        analytics.logEvent("spinner_unavailable")
    }

    override fun confirm() {
        analytics.logEvent("spinner_spin", "prize" to "No win")
    }

    override fun showDialogMessage(prizeName: String) {
        analytics.logEvent("spinner_chose_prize", "coupon_name" to prizeName)
    }
}
