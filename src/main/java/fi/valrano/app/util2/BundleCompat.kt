/*
 * Reads a typed Parcelable, Parcelable list or Serializable from a Bundle, using the class-checked
 * getters on API 33 and up and the deprecated untyped getters below that, where the cls argument
 * goes unused.
 */
@file:JvmName("BundleCompat")

package fi.valrano.app.util2

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

fun <T: Parcelable> Bundle.getParcelableArrayListCompat(key: String, cls: Class<T>) : ArrayList<T>? {
    // A missing key gives null on both paths.
    return if (Build.VERSION.SDK_INT >= 33) {
        getParcelableArrayList(key, cls)
    } else {
        @Suppress("DEPRECATION")
        getParcelableArrayList(key)
    }
}

fun <T: Parcelable> Bundle.getParcelableCompat(key: String, cls: Class<T>) : T? {
    return if (Build.VERSION.SDK_INT >= 33) {
        getParcelable(key, cls)
    } else {
        @Suppress("DEPRECATION")
        getParcelable(key)
    }
}

fun <T: Serializable> Bundle.getSerializableCompat(key: String, cls: Class<T>) : T? {
    return if (Build.VERSION.SDK_INT >= 33) {
        getSerializable(key, cls)
    } else {
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        (getSerializable(key) as? T)
    }
}
