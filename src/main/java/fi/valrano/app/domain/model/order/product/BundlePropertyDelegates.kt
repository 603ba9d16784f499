/*
 * Provides Kotlin delegate operators so that a BundleSetting can back a property of a
 * BundleBackedSettings. A read returns null for a missing key and otherwise casts the setting's
 * `readValue` result to T. A write picks the Bundle put method from the value's runtime type and
 * falls back to Parceler wrapping for other types.
 */
package fi.valrano.app.domain.model.order.product

import java.math.BigDecimal

import kotlin.reflect.KProperty

import org.parceler.Parcels

// Bundle setting delegate using bundle as backing field; T is the delegated property's type
@Suppress("UNCHECKED_CAST")
operator fun <T> BundleBackedSettings.BundleSetting.getValue(thisRef: BundleBackedSettings, property: KProperty<*>): T? =
     (if(thisRef.bundle.containsKey(this.key)) this.readValue(thisRef.bundle) else null) as T?

operator fun <T> BundleBackedSettings.BundleSetting.setValue(thisRef: BundleBackedSettings, property: KProperty<*>, value: T?) =
    when (value) {
        // Assigning null deletes the entry, so a later read returns null instead of a type default
        // such as 0 or false.
        null -> thisRef.bundle.remove(this.key)
        is Boolean -> thisRef.bundle.putBoolean(this.key, value)
        is Int -> thisRef.bundle.putInt(this.key, value)
        is Long -> thisRef.bundle.putLong(this.key, value)
        is String -> thisRef.bundle.putString(this.key, value)
        is BigDecimal -> thisRef.bundle.putSerializable(this.key, value)
        else -> {
            // Values of any other type must be wrappable by Parceler. A wrap failure is rethrown
            // as IllegalArgumentException that names the type and the key.
            val p = try {
                Parcels.wrap(value)
            } catch (e: RuntimeException) {
                throw IllegalArgumentException("Unsupported type ${value.javaClass.simpleName} for key ${this.key} of value $value", e)
            }
            thisRef.bundle.putParcelable(this.key, p)
        }
    }
