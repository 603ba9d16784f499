/*
 * Stores any Parceler-supported object in a Bundle by wrapping it as a Parcelable, and unwraps it
 * again on read.
 */
package fi.valrano.app.util2

import android.os.Bundle
import android.os.Parcelable
import org.parceler.Parcels

@Suppress("UNCHECKED_CAST")
fun Bundle.getParceled(key: String): Any? =
    Parcels.unwrap<Any?>(getParcelableCompat(key, Parcelable::class.java))

fun Bundle.putParceled(key: String, value: Any?) {
    putParcelable(key, Parcels.wrap(value))
}
