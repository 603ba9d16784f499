/*
 * View helpers: one adds up positions along the parent chain to place a descendant in this group,
 * the other renders a view into a new bitmap.
 */
package fi.valrano.app.compat

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.view.View
import android.view.ViewGroup

fun ViewGroup.getOffsetFromAncestor(descendant: View): Point {
    val offset = Point()
    var view: View? = descendant
    // Each level adds the view's position in its parent, e.g. 10 and 5 give 15; throws if the
    // chain misses this group.
    while (view != this) {
        offset.x += view!!.left
        offset.y += view.top
        view = view.parent as? View
        requireNotNull(view) { "descendant $descendant not found in hierarchy rooted in $this" }
    }
    return offset
}

fun View.toBitmap(): Bitmap {
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    Canvas(bitmap).run {
        background?.let { draw(this) }
        draw(this)
    }
    return bitmap
}
