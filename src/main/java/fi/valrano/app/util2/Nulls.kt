package fi.valrano.app.util2

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Gathers small null-handling helpers for Kotlin and Java callers.
 */
internal object Nulls {

    @JvmField
    val flag = AtomicBoolean()

    @JvmStatic
    fun <T> checkNotNullWithMessage(value: T?, message: String): T {
        if(value == null) {
            throw NullPointerException(message)
        } else {
            return value
        }
    }

    @JvmStatic
    fun <T> T?.requireNonNullValue(): T {
        return this!!
    }

    @JvmStatic
    fun <T> T.emptyStringFor(): String {
        return ""
    }

    /**
     * Two nulls compare equal through the identity check, while null against a non-null value
     * gives false without calling equals.
     */
    @JvmStatic
    fun Any?.equalsSafe(other: Any?): Boolean =
        this === other || this != null && this == other
}
