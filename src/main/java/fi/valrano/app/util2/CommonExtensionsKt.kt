@file:JvmName("CommonExtensionsKt")

package fi.valrano.app.util2

import android.content.res.Resources
import android.os.Bundle
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.fragment.app.DialogFragment
import fi.valrano.app.busy.NetworkException
import fi.valrano.app.model.ValidationResponse
import java.math.BigDecimal
import java.util.Collections
import java.util.UUID
import kotlin.reflect.KClass

/**
 * Matches strings made up only of characters from U+0000 to U+FFFF.
 */
val UNICODE_REGEX = "^[\\x{0000}-\\x{FFFF}]+$".toRegex()

/** Register given callback and invoke onPropertyChanged() for it synchronously with property id 0.
 */
fun Observable.addCallbackAndNotify(callback: Observable.OnPropertyChangedCallback) {
    // Property id 0 means all properties changed, so the callback refreshes everything once on
    // registration.
    addOnPropertyChangedCallback(callback)
    callback.onPropertyChanged(this, 0)
}

fun Bundle.hasKey(key: String): Boolean {
    return containsKey(key)
}

fun DialogFragment.checkFragmentState(): Boolean {

    // Returns false only when detached; with saved state the dialog is still dismissed and true
    // is returned.
    if (!isAdded) {
        AppLogger.createLoggerForObject(this).warn("No fragment manager anymore")
        return false
    }
    else if (parentFragmentManager.isStateSaved) {
        AppLogger.createLoggerForObject(this).warn("State saved, will be lost")
        dismissAllowingStateLoss()
        return true
    }

    dismissAllowingStateLoss()
    return true
}

fun NetworkException.getService(kClass: KClass<out Any>) = getErrorBody(kClass.java)

fun Bundle.getIntOrNull(key: String): Int? = if (containsKey(key)) getInt(key) else null

fun Resources.getPluralOrString(pluralId: Int, stringId: Int, count: Int, vararg args: Any?): String =
    if (count == 1)
        /**
         * Only a count of exactly 1 uses stringId; every other count, including 0, uses the plural
         * resource.
         */
        if (args.isEmpty()) getString(stringId) else getString(stringId, *args)
    else
        if (args.isEmpty()) getQuantityString(pluralId, count) else getQuantityString(pluralId, count, *args)

fun String?.quote(): String {
    if (this == null) {
        return "null"
    }
    // Backslashes are escaped before quotes so the escapes added for quotes are not doubled, e.g.
    // a"b\ becomes "a\"b\\".
    return "\"" + this
        .replace("\\", "\\\\")
        .replace("\"", "\\\"") +
    '"'
}

fun Resources.getStringPlural(single: Int, multiple: Int, count: Int, vararg args: Any?): String =
    if (count == 1) getString(single, *args) else getString(multiple, *args)

/**
 * Does the String only contain unicode characters supported by us
 */
fun String.isUnicode(): Boolean {
    // The pattern needs at least one character, so an empty string fails, as do characters above
    // U+FFFF such as most emoji.
    return this.matches(UNICODE_REGEX)
}

/** True if given string denotes a UUID. */
fun String.isUuid(): Boolean { return try {
    UUID.fromString(this)
    true
} catch (ia: IllegalArgumentException) {
    false
}}

/**
 * compareTo ignores scale, so 0.00 counts as zero, unlike equals.
 */
fun BigDecimal.isZero(): Boolean { return compareTo(BigDecimal.ZERO) == 0 }

fun <T> concatLists(vararg elements: List<T>): List<T> {
    val result: MutableList<T> = ArrayList()
    for (list in elements)
        result.addAll(list)
    return result
}

fun Any.classLazy() = lazy { AppLogger.getLogger(javaClass) }

fun ObservableField<*>?.describeObservable(len: Int): String {
    return if (this == null) "<null observable>"
    else truncateForLog(this.get() as String?, len)
}

fun truncateForLog(s: String?, maxlen: Int = 8): String {
    return when {
        null == s -> "<null>"
        "" == s -> "<empty>"
        // A negative maxlen turns off truncation; otherwise "abcdefghij" with 8 gives "abcdefgh…"
        // in quotes.
        0 > maxlen -> "\"$s\""
        else -> "\"${s.take(maxlen)}" + (if (s.length > maxlen) "…\"" else '"');
    }
}

fun BigDecimal?.orZero(): BigDecimal {
    return this ?: BigDecimal.ZERO
}

/**
 * Return the error body deserialized as [ValidationResponse]
 */
fun NetworkException.getFromRegistry(): ValidationResponse? {
    return getService(ValidationResponse::class) as ValidationResponse?
}

fun BigDecimal?.positiveOrNull(): BigDecimal? {
    // Zero and negative values both give null.
    return if (this != null && this.compareTo(BigDecimal.ZERO) > 0) this
    else null
}

/**
 * Convert color integer to hex string format.
 */
fun Int.toHexColor(): String {
    // Masking drops the alpha byte and padding keeps six digits, e.g. 0x80003456 gives "#003456".
    val s = Integer.toHexString(this and 0xFFFFFF)
    return "#" + s.padStart(6, '0')
}

/**
 * Wrap a List in an unmodifiable view, so that casting it to MutableList gives no way to change it.
 */
fun <T> List<T>.toUnmodifiableList(): List<T> = Collections.unmodifiableList(this)

/**
 * Wrap a Map in an unmodifiable view, so that casting it to MutableMap gives no way to change it.
 */
fun <K, V> Map<K, V>.toUnmodifiableMap(): Map<K, V> = Collections.unmodifiableMap(this)

/**
 * Wrap a Set in an unmodifiable view, so that casting it to MutableSet gives no way to change it.
 */
fun <T> Set<T>.toUnmodifiableSet(): Set<T> = Collections.unmodifiableSet(this)
