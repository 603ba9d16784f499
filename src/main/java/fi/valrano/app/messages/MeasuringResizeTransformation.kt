/*
 * Glide transformation that fits a bitmap to one width and reports the sizes.
 */
package fi.valrano.app.messages

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Scales a loaded image to [width], keeping its aspect ratio, and tells [onMeasured] the resized
 * width and height and the original width and height.
 */
class MeasuringResizeTransformation(
    private val width: Int,
    private val onMeasured: (Int, Int, Int, Int) -> Unit
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Multiplies as Long so large sizes don't overflow before dividing, with a minimum of 1.
        // Example: 1200×800 at width 600 gives 400, and onMeasured gets (600, 400, 1200, 800).
        val height = maxOf(1, (toTransform.height.toLong() * width / toTransform.width).toInt())
        onMeasured(width, height, toTransform.width, toTransform.height)
        return if (toTransform.width == width) toTransform else Bitmap.createScaledBitmap(toTransform, width, height, true)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("fi.valrano.app.messages.MeasuringResizeTransformation:$width".toByteArray())
    }

    /**
     * Equality and the disk cache key both use only width, so Glide treats two instances with the
     * same width as the same transformation, whatever their callbacks.
     */
    override fun equals(other: Any?) = other is MeasuringResizeTransformation && other.width == width

    override fun hashCode() = width
}
