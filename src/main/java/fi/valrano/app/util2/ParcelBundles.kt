/*
 * Static helpers for Bundles that store values through the Parceler-based Bundle extensions. They
 * also store classes by name, reloading them with a supertype check, and wrap lists to and from
 * Parcelable.
 */
package fi.valrano.app.util2

import android.os.Bundle
import android.os.Parcelable
import org.parceler.Parcels
import org.slf4j.LoggerFactory

object ParcelBundles {
    @JvmStatic
    fun putParcelableValue(target: Bundle, key: String, value: Any?) {
        target.putParceled(key, value)
    }

    @JvmStatic
    fun getParcelableValue(source: Bundle, key: String): Any? = source.getParceled(key)

    /**
     * Stores only the binary class name, which getClassValue loads back.
     */
    @JvmStatic
    fun putClassName(target: Bundle, key: String, clazz: Class<*>) {
        target.putString(key, clazz.name)
    }

    @JvmStatic
    fun getClassValue(
        source: Bundle,
        key: String,
        superClazz: Class<*>,
    ): Class<*>? {
        // A missing key, a null string or an empty string gives null without loading any class.
        return if (!source.containsKey(key)) {
            null
        } else {
            source.getString(key)?.takeUnless { it.isEmpty() }?.let { loadClass(superClazz, it) }
        }
    }

    @JvmStatic
    fun loadClass(superClazz: Class<*>, subClassName: String): Class<*>? =
        try {
            // Class.forName also runs the class's static initializers, and asSubclass throws
            // ClassCastException when the loaded class does not extend superClazz. Both failures
            // are logged and give null.
            @Suppress("UNCHECKED_CAST")
            Class.forName(subClassName).asSubclass(superClazz)
        } catch (exc: ClassNotFoundException) {
            LoggerFactory.getLogger(ParcelBundles::class.java.simpleName).error("Unwrapping class by name failed.", exc)
            null
        } catch (exc: ClassCastException) {
            LoggerFactory.getLogger(ParcelBundles::class.java.simpleName).error("Unwrapping class by name failed.", exc)
            null
        }

    /**
     * Unwraps each element with Parceler into a list sized to the input, keeping element order.
     */
    @JvmStatic
    fun <T> unwrapList(arrayList: ArrayList<Parcelable>): ArrayList<T> =
        arrayList.map { Parcels.unwrap<T>(it) }.toCollection(ArrayList(arrayList.size))

    /**
     * Inverse of unwrapList, with each element wrapped in the same order.
     */
    @JvmStatic
    fun wrapList(collection: Collection<Any?>): ArrayList<Parcelable> =
        collection.map { Parcels.wrap<Any?>(it) }.toCollection(ArrayList(collection.size))
}
