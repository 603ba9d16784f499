/*
 * Defines settings whose typed values live in an Android Bundle, plus setting descriptors that
 * each pair a key with a way to read that key's value back. Implementers supply `extra`, and the
 * property delegates in BundlePropertyDelegates.kt read and write through `bundle`.
 */
package fi.valrano.app.domain.model.order.product

import android.os.Bundle
import android.os.Parcelable

import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.purchase.products.model.ProductRef
import fi.valrano.app.util2.getParcelableCompat

import org.parceler.Parcels

/**
 * Thin abstraction over Android Bundle. Allows to specify named typed bundle fields
 * in a concise and legible manner.
 */
interface BundleBackedSettings {

    /**
     * Defaults to `extra`, so delegated properties store their values in `extra` unless an
     * implementer overrides this.
     */
    val bundle: Bundle
        get() = extra

    val extra: Bundle

    val productRef: ProductRef
    val name: String
    val productSpecifiers: List<*>
    val removedParts: List<*>

    /**
     * Derived from `productRef` on each access and not stored separately.
     */
    val productId: ProductId
        get() = productRef.id

    /**
     * `readValue` returns the raw value for `key`; `getValue` calls it only after `containsKey`
     * succeeds, so a missing key reads as null.
     */
    abstract class BundleSetting(val key: String) {
        abstract fun readValue(bundle: Bundle): Any?
    }

    class IntSetting(key: String) : BundleSetting(key) {
        /**
         * `getInt` yields 0 for a missing key, which is why presence is checked before this is
         * called.
         */
        override fun readValue(bundle: Bundle): Int = bundle.getInt(key)
    }

    class BooleanSetting(key: String) : BundleSetting(key) {
        override fun readValue(bundle: Bundle): Boolean = bundle.getBoolean(key)
    }

    class StringSetting(key: String) : BundleSetting(key) {
        override fun readValue(bundle: Bundle) = bundle.getString(key)
    }

    class ParcelableSetting constructor(key: String, val cls: Class<*>) : BundleSetting(key) {
        /**
         * `cls` must be a Parcelable subclass, or `asSubclass` throws ClassCastException; the
         * stored Parcelable is unwrapped back to the object given to `Parcels.wrap` on write.
         */
        override fun readValue(bundle: Bundle): Any? = Parcels.unwrap<Any>(bundle.getParcelableCompat(key, cls.asSubclass(Parcelable::class.java)))
    }
}
