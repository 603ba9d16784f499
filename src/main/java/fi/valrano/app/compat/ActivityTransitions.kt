/*
 * Provides two version-gated helpers for activity animations. The first acts only on API 34
 * (UPSIDE_DOWN_CAKE) and later, and the second only below it, so calling both in turn applies the
 * animation on every version.
 */
package fi.valrano.app.compat

import android.app.Activity
import android.os.Build

fun Activity.overrideActivityTransition(
    opening: Boolean, enterAnim: Int, exitAnim: Int
) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        overrideActivityTransition(
            if (!opening) Activity.OVERRIDE_TRANSITION_CLOSE
            else Activity.OVERRIDE_TRANSITION_OPEN,
            enterAnim,
            exitAnim
        )
    }
}

fun Activity.overrideLegacyTransition(enterAnim: Int, exitAnim: Int) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        @Suppress("Deprecation")
        overridePendingTransition(enterAnim, exitAnim)
    }
}
