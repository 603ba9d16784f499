/*
 * Static wrapper around Firebase that initializes the app, then forwards log messages and
 * non-fatal exceptions to Crashlytics.
 */
package fi.valrano.app.util2

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics

object CrashReporter {

    @JvmStatic
    fun initialize(context: Context) {
        // Needs to run before logMessage or recordException; until then getInstance can throw
        // IllegalStateException, which those methods catch.
        FirebaseApp.initializeApp(context)
    }

    /**
     * Logs a message to Crashlytics.
     *
     * @param message the message.
     */
    @JvmStatic
    fun logMessage(message: String) {
        // IllegalStateException and NullPointerException from Crashlytics are printed and
        // swallowed, so these failures do not reach the caller.
        try {
            FirebaseCrashlytics.getInstance().log(message)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (t: NullPointerException) {
            t.printStackTrace()
        }
    }

    /**
     * Records a non-fatal exception in Crashlytics.
     *
     * @param exc the throwable
     */
    @JvmStatic
    fun recordException(exc: Throwable) {
        try {
            FirebaseCrashlytics.getInstance().recordException(exc)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (t: NullPointerException) {
            t.printStackTrace()
        }
    }
}
