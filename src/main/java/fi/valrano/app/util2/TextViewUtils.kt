/*
 * Sets a TextView's gravity through a static method that Java can call directly.
 */
package fi.valrano.app.util2

import android.widget.TextView

object TextViewUtils {
    @JvmStatic
    fun setGravity(view: TextView, gravity: Int) {
        view.gravity = gravity
    }
}
