/*
 * Reads a Parcelable from a Parcel, passing cls only on API 33 and up; older versions ignore it.
 */
@file:JvmName("ParcelCompat")

package fi.valrano.app.util2

import android.os.Build
import android.os.Parcel
import android.os.Parcelable

fun <T: Parcelable> Parcel.readParcelableCompat(loader: ClassLoader?, cls: Class<T>) : T? {
    return if (Build.VERSION.SDK_INT >= 33) {
        readParcelable(loader, cls)
    } else {
        @Suppress("DEPRECATION")
        readParcelable(loader)
    }
}
