/*
 * ImageView binding helpers that take an optional float size, truncate it to whole pixels and fall
 * back to no minimum (0) or no maximum (Int.MAX_VALUE) when the size is null.
 */
package fi.valrano.app.compat

import android.widget.ImageView
import androidx.annotation.DrawableRes

object ImageViewBindings {

    @JvmStatic
    fun setImageResourceId(imageView: ImageView, @DrawableRes resId: Int) =
        imageView.setImageResource(resId)

    @JvmStatic
    fun setMinimumWidth(imageView: ImageView, minimumSize: Float?) =
        imageView.setMinimumWidth(minimumSize?.toInt() ?: 0)

    @JvmStatic
    fun setMinimumHeight(imageView: ImageView, minimumSize: Float?) =
        imageView.setMinimumHeight(minimumSize?.toInt() ?: 0)

    @JvmStatic
    fun setMaxWidth(imageView: ImageView, maxSize: Float?) =
        imageView.setMaxWidth(maxSize?.toInt() ?: Int.MAX_VALUE)

    @JvmStatic
    fun setMaxHeight(imageView: ImageView, maxSize: Float?) =
        imageView.setMaxHeight(maxSize?.toInt() ?: Int.MAX_VALUE)

}
