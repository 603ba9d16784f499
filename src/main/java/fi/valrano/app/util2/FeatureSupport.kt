package fi.valrano.app.util2

import android.content.Context

/**
 * Returns false for every context.
 */
fun isSupported(context: Context): Boolean {
    return false
}

/**
 * Both arguments are ignored, and every type reports false.
 */
fun isSupportedFor(context: Context, type: SerializationType): Boolean {
    return false
}
