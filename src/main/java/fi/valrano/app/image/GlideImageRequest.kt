/*
 * Wraps a Glide RequestBuilder in a small fluent API: each setter replaces the held builder with
 * the configured one and returns this, and into starts the load.
 */
package fi.valrano.app.image

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class GlideImageRequest(private var creator: RequestBuilder<*>)  {

    fun setErrorResource(drawable: Int): GlideImageRequest {
        // Glide builder methods return a builder, so the result is stored back; if it were
        // dropped, the option would be lost.
        creator = creator.error(drawable)
        return this
    }

    fun into(view: ImageView) {
        creator.into(view)
    }

    fun setSize(width: Int, height: Int) : GlideImageRequest {
        creator = creator.override(width, height)
        return this
    }

    fun setPlaceholder(obj: Any) : GlideImageRequest {
        return this
    }

    fun transform(transformation: BitmapTransformer): GlideImageRequest {
        creator = creator.transform(GlideTransformation(transformation))
        return this
    }

    /**
     * Adapts a BitmapTransformer to Glide; the cache key comes from getCacheKey, so transformers
     * with different keys get separate disk cache entries.
     */
    private class GlideTransformation(private val transformation: BitmapTransformer) : BitmapTransformation() {
        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            messageDigest.update(transformation.getCacheKey().toByteArray(Charsets.UTF_8))
        }

        override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
            // Ignores the pool and target size and returns whatever the transformer produces for
            // the bitmap.
            return transformation.transform(toTransform)
        }
    }
}
