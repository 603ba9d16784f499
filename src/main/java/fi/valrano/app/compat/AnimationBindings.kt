/*
 * Static view helpers: one animates rotation to an absolute angle, the other sets the activated
 * state.
 */
package fi.valrano.app.compat

import android.animation.ObjectAnimator
import android.view.View

object AnimationBindings {

    @JvmStatic
    fun rotate(view: View, degrees: Float) {
        // Animates to degrees over the platform short animation time, or 300 ms without resources;
        // auto-cancel stops an earlier rotation animator on this view.
        with(ObjectAnimator.ofFloat(view, "rotation", degrees)) {
            duration = view.resources?.getInteger(android.R.integer.config_shortAnimTime)?.toLong() ?: 300L
            setAutoCancel(true)
            start()
        }
    }

    @JvmStatic
    fun setActivated(view: View, activated: Boolean) {
        view.isActivated = activated
    }
}
