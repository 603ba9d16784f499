/*
 * Wraps a SecurePreferences store behind the app's SharedPrefs interface and passes reads, writes
 * and listeners to the wrapped instance. The typed getters turn a ClassCastException or
 * AssertionError into a logged default instead of throwing. wipe re-encrypts every stored value
 * under a new key by editing the raw file of the same name directly, then swaps in a fresh wrapped
 * instance. For that reason, fileName must name the same file the wrapped store uses. The
 * secondary constructor reports any failure to open the store before rethrowing it.
 */
package fi.valrano.app.util2

import android.content.Context
import android.content.SharedPreferences
import com.securepreferences.SecurePreferences
import com.tozny.crypto.android.AesCbcWithIntegrity

class EncryptedPreferences(preferences : SecurePreferences, private val fileName: String) : SharedPrefs {
    /**
     * Public to read but set only by wipe, so a caller holding an older instance still sees the
     * previous key after re-keying.
     */
    var preferences = preferences
        private set

    /**
     * Any failure while opening the store is reported with its class name and message, then
     * rethrown, so construction still fails.
     */
    constructor(context: Context, secretKey: AesCbcWithIntegrity.SecretKeys, sharedPrefFilename : String) : this(
        try {
            SecurePreferences(context, secretKey, sharedPrefFilename)
        } catch (ex: Throwable) {
            Assert.report("${ex::class.java.name}: ${ex.message}")
            throw ex
        },
        sharedPrefFilename
    )

    /**
     * Re-keys the store: each value is read with the current key, the file is cleared, and the
     * values are written back under the same hashed names, encrypted with secretKey.
     */
    fun wipe(secretKey: AesCbcWithIntegrity.SecretKeys, context: Context) {
        // Taken before the clear, while the old key can still read them.
        val values = preferences.all
        // Edits the raw file of the same name, bypassing the wrapped store's own encryption; the
        // editor's clear applies before its puts when committed.
        val editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().clear()
        // Null or empty values are written unchanged; all others are replaced by the string form
        // of their encryption under the new key.
        values.forEach { (name, value) ->
            editor.putString(name, if (value.isNullOrEmpty()) value else AesCbcWithIntegrity.encrypt(value, secretKey).toString())
        }
        // commit writes synchronously, so the file holds the new cipher text before the old keys
        // are destroyed and a new wrapped store opens it.
        editor.commit()
        preferences.destroyKeys()
        preferences = SecurePreferences(context, secretKey, fileName)
    }

    override fun contains(key: String): Boolean {
        return preferences.contains(key)
    }

    override fun edit(): SharedPreferences.Editor {
        return preferences.edit()
    }

    override fun getAll(): MutableMap<String, *> {
        return preferences.all
    }

    /**
     * A value stored under another type raises ClassCastException; that error and an
     * AssertionError from the wrapped store are logged, and defValue is returned instead.
     */
    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        return try {
            preferences.getBoolean(key, defValue)
        } catch (ex: ClassCastException) {
            AppLogger.createLoggerForObject(this).error { "${ex::class.java.name}: ${ex.message}" }
            defValue
        } catch (ex: AssertionError) {
            AppLogger.createLoggerForObject(this).error { "${ex::class.java.name}: ${ex.message}" }
            defValue
        }
    }

    override fun getFloat(key: String, defValue: Float): Float {
        return try {
            preferences.getFloat(key, defValue)
        } catch (ex: ClassCastException) {
            AppLogger.createLoggerForObject(this).error { "${ex::class.java.name}: ${ex.message}" }
            defValue
        } catch (ex: AssertionError) {
            AppLogger.createLoggerForObject(this).error { "${ex::class.java.name}: ${ex.message}" }
            defValue
        }
    }

    override fun getInt(key: String, defValue: Int): Int {
        return try {
            preferences.getInt(key, defValue)
        } catch (ex: ClassCastException) {
            AppLogger.createLoggerForObject(this).error { "${ex::class.java.name}: ${ex.message}" }
            defValue
        } catch (ex: AssertionError) {
            AppLogger.createLoggerForObject(this).error { "${ex::class.java.name}: ${ex.message}" }
            defValue
        }
    }

    override fun getLong(key: String, defValue: Long): Long {
        return try {
            preferences.getLong(key, defValue)
        } catch (ex: ClassCastException) {
            AppLogger.createLoggerForObject(this).error { "${ex::class.java.name}: ${ex.message}" }
            defValue
        } catch (ex: AssertionError) {
            AppLogger.createLoggerForObject(this).error { "${ex::class.java.name}: ${ex.message}" }
            defValue
        }
    }

    /**
     * As with the other getters, a failed read logs the exception and falls back to defValue,
     * which may be null.
     */
    override fun getString(key: String, defValue: String?): String? {
        return try {
            preferences.getString(key, defValue)
        } catch (ex: ClassCastException) {
            AppLogger.createLoggerForObject(this).error { "${ex::class.java.name}: ${ex.message}" }
            defValue
        } catch (ex: AssertionError) {
            AppLogger.createLoggerForObject(this).error { "${ex::class.java.name}: ${ex.message}" }
            defValue
        }
    }

    override fun getStringSet(key: String, defValues: MutableSet<String>?): MutableSet<String>? {
        return try {
            preferences.getStringSet(key, defValues)
        } catch (ex: ClassCastException) {
            AppLogger.createLoggerForObject(this).error { "${ex::class.java.name}: ${ex.message}" }
            defValues
        } catch (ex: AssertionError) {
            AppLogger.createLoggerForObject(this).error { "${ex::class.java.name}: ${ex.message}" }
            defValues
        }
    }

    /**
     * Listeners attach to the instance that is current at call time; wipe replaces it with a new
     * one that has none of them.
     */
    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }

    companion object {
        /**
         * Returns the hashed form of a preference key, as used by the underlying
         * secure preferences.
         *
         * @param  prefKey the unhashed key string
         * @return         the hashed preference key
         */
        @JvmStatic
        fun hashKey(prefKey: String): String {
            return SecurePreferences.hashPrefKey(prefKey)
        }
    }
}
