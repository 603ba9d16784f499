/*
 * Sets a view's layout width or height in pixels from a float, truncating toward zero, so 12.9
 * becomes 12.
 */
package fi.valrano.app.util2

import android.view.View
import android.view.ViewGroup

object ViewSizes {
    @JvmStatic
    fun setWidth(view: View, width: Float) {
        // The view must already have layout params, or this throws; assigning them back makes the
        // view lay out again.
        val params: ViewGroup.LayoutParams = view.layoutParams
        params.width = width.toInt()
        view.layoutParams = params
    }

    @JvmStatic
    fun setHeight(view: View, height: Float) {
        val params: ViewGroup.LayoutParams = view.layoutParams
        params.height = height.toInt()
        view.layoutParams = params
    }
}
