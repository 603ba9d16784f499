/*
 * Both checks ignore their arguments and return false for every context and serialization type.
 */
package fi.valrano.app.util2

import android.content.Context

object FeatureSupport {
    @JvmStatic
    fun isSupported(context: Context): Boolean {
        return false
    }

    @JvmStatic
    fun isSupportedFor(context: Context, type: SerializationType): Boolean {
        return false
    }
}
