/*
 * Wraps an Android Bundle so that each typed read throws IllegalArgumentException when the key is
 * absent, instead of returning the Bundle's default value. Every getter goes through checkKey
 * first. The require variants also reject a value that is present but null, so callers can tell a
 * missing key from a stored null.
 */
package fi.valrano.app.analytics6

import android.os.Bundle
import android.os.Parcelable
import fi.valrano.app.util2.getParcelableCompat
import fi.valrano.app.util2.getParceled

class BundleReader(rawBundle: Bundle) {

    private val bundle: Bundle = rawBundle

    /**
     * Returns the bundle so the typed getter can be chained. A key stored with a null value still
     * counts as present here.
     */
    private fun checkKey(key: String): Bundle {
        if (bundle.containsKey(key)) {
            return bundle
        } else {
            throw IllegalArgumentException("No data for key " + key)
        }
    }

    operator fun contains(key: String): Boolean {
        return bundle.containsKey(key)
    }

    /**
     * Without the checkKey guard, a missing key would read as false and could not be told apart
     * from a stored false.
     */
    fun getBoolean(key: String): Boolean {
        return checkKey(key).getBoolean(key)
    }

    fun getBundle(key: String): Bundle? {
        return checkKey(key).getBundle(key)
    }

    fun requireBundle(key: String): Bundle {
        val result = getBundle(key)
        if (result == null) {
            throw IllegalArgumentException("Required data for $key was null.")
        }
        return result
    }

    fun getInt(key: String): Int {
        return checkKey(key).getInt(key)
    }

    fun getLong(key: String): Long {
        return checkKey(key).getLong(key)
    }

    fun getObject(key: String): Any? {
        return checkKey(key).getParceled(key)
    }

    /**
     * A missing key throws the "No data" message from checkKey, while a stored null throws the
     * "Required data" message.
     */
    fun requireObject(key: String): Any {
        return getObject(key) ?: throw IllegalArgumentException("Required data for $key was null.")
    }

    fun getParcelable(key: String, cls: Class<*>): Parcelable? {
        @Suppress("UNCHECKED_CAST")
        return checkKey(key).getParcelableCompat(key, cls as Class<Parcelable>)
    }

    val rawBundle: Bundle
        get() = this.bundle

    fun getString(key: String): String? {
        return checkKey(key).getString(key)
    }

    fun requireStringArrayList(key: String): ArrayList<String> {
        return checkKey(key).getStringArrayList(key)
            ?: throw IllegalArgumentException("Required data for $key was null.")
    }

    fun requireString(key: String): String {
        return getString(key) ?: throw IllegalArgumentException("Required data for $key was null.")
    }
}
