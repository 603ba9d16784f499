/*
 * Each check and fail variant sends a false condition to report, so debugMode alone decides
 * whether failures throw or are recorded; checks return the condition so callers can branch on it.
 */
package fi.valrano.app.util2

import java.util.Locale

/**
 * Reports failed assertions: throws an [AssertionError] when [debugMode] is set, otherwise
 * records it with [CrashReporter].
 */
object Assert {

    /**
     * False by default, so failures are recorded unless this is set.
     */
    var debugMode = false

    @JvmStatic
    fun check(assertion: Boolean): Boolean {
        return checkMessage(assertion, "Assertion failed.")
    }

    @JvmStatic
    fun checkMessage(assertion: Boolean, message: String): Boolean {
        if (!assertion) {
            report(message)
        }
        return assertion
    }

    @JvmStatic
    fun checkFormatted(assertion: Boolean, format: String, vararg args: Any): Boolean {
        if (!assertion) {
            // Formats only on failure, with an English locale so output ignores device settings.
            report(String.format(Locale.ENGLISH, format, *args))
        }
        return assertion
    }

    @JvmStatic
    fun crashOnDebug() {
        fail("Crashed on DEBUG.")
    }

    @JvmStatic
    fun fail(message: String) {
        checkMessage(false, message)
    }

    @JvmStatic
    fun failFormatted(format: String, vararg args: Any) {
        checkFormatted(false, format, *args)
    }

    fun report(message: String) {
        if (debugMode) {
            throw AssertionError(message)
        } else {
            CrashReporter.recordException(AssertionError(message))
        }
    }
}
