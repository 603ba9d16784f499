/*
 * Writes SDK log lines to logcat under one tag and drops empty messages. Debug, verbose and
 * warning output is controlled by a process-wide flag that starts off, while error and info ignore
 * that flag.
 */
package io.branch.referral

import android.util.Log

/**
 * Internal logging class; writes to logcat under the "BranchSDK" tag.
 */
internal object BranchLogger {
    private const val TAG = "BranchSDK"
    private var enabled = false

    @JvmStatic
    fun debug(message: String?) {
        // Debug is the only method that accepts a null message, and it skips null the same way as
        // an empty string.
        if (enabled && !message.isNullOrEmpty()) {
            Log.d(TAG, message)
        }
    }

    @JvmStatic
    fun error(message: String, e: Exception?) {
        if (message.isNotEmpty()) {
            Log.e(TAG, message, e)
        }
    }

    @JvmStatic
    fun info(message: String) {
        if (message.isNotEmpty()) {
            Log.i(TAG, message)
        }
    }

    @JvmStatic
    fun setEnabled(value: Boolean) {
        enabled = value
    }

    @JvmStatic
    fun verbose(message: String) {
        if (enabled && message.isNotEmpty()) {
            Log.v(TAG, message)
        }
    }

    @JvmStatic
    fun warning(message: String) {
        if (enabled && message.isNotEmpty()) {
            Log.w(TAG, message)
        }
    }
}
