/*
 * Full-screen image view that animates an image from the on-screen box of a source image view to a
 * fitted, possibly rotated size, and lets gestures pan and zoom it. zoomFromView or startZoomFrom
 * must run first to set the start bounds, fit size and rotation. After that, onDraw blends the
 * start and fitted states by animationPosition and applies panX, panY and scale. If the bitmap is
 * too large to draw, onDraw asks once for a smaller copy through reloadCallback.
 */
package fi.valrano.app.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.ScaleGestureDetector
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterInside
import fi.valrano.app.decoration.ViewBoundsUtils
import fi.valrano.app.decoration.ZoomGestureListener
import fi.valrano.app.decoration.ZoomScaleListener
import fi.valrano.app.messages.ImageProperties
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.LogLevel
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * Like ImageView but has the capability to zoom. The zoom algorithm needs to know
 * about the original ImageView position so it can do the transition to zoomed view
 * and back.
 */
class ZoomView(
    context: Context,
    attrs: AttributeSet?,
) : AppCompatImageView(context, attrs) {
    /**
     * A function that is called with (width, height) parameters if the image
     * needs to be reloaded with a different size due to the bitmap being too
     * large to draw.
     */
    var reloadCallback: ((Int, Int) -> Unit)? = null
    /**
     * Set on the first too-large failure, so a reduced reload is requested only once per view.
     */
    private var reloadAttempted = false
    var panX = 0F
    var panY = 0F
    private val logger = AppLogger.createLoggerForObject(this)

    /**
     * The bounds of the source image view, relative to this view. This is used
     * as the starting position of the zoom animation.
     */
    private val imageBounds = RectF()

    var scale = 1F

    /**
     * Rotation amount in degrees, positive means clockwise.
     */
    private var rotation = 0F

    /**
     * Wrapped copy of the source bitmap made by startZoomFrom, and installed again when a reload
     * is attempted or fails.
     */
    private var displayedDrawable: BitmapDrawable? = null

    /**
     * Image width and height when scale = 1.
     */
    var baseWidth = 1F

    var baseHeight = 1F

    val transformMatrix = Matrix()

    /**
     * 0 = completely in starting position, 1.0 = completely in captive position
     */
    var animationPosition = 0F
        set(value) {
            // Clamped so the blend in onDraw never overshoots: 1.3 is stored as 1.0 and -0.2 as
            // 0.0.
            field = min(1.0F, max(0.0F, value))
        }
    private val scaleDetector = ScaleGestureDetector(context, ZoomScaleListener(this))

    init {
        val gestureDetector = GestureDetector(context, ZoomGestureListener(this))
        // Both detectors see every event, and returning true consumes it, so the view's own
        // onTouchEvent is not called.
        setOnTouchListener { _, event ->
            scaleDetector.onTouchEvent(event)
            gestureDetector.onTouchEvent(event)
            true // Indicate that the event has been consumed
        }
    }

    private fun reloadScaledBitmap(bitmap: Bitmap) {
        val aspectRatio = bitmap.width.toFloat() / bitmap.height
        // The limit is 26,214,400 pixels. Width is sqrt(limit * aspect) and height is width /
        // aspect, so the product stays near the limit with the same shape. Example: 8000x4000 has
        // aspect 2 and gives 7240x3620, about 26.2 million pixels against 32 million, so the
        // callback receives those sizes.
        val maxPixels = 100L * 1024 * 1024 / 4 // Maximum number of pixels
        var minWidth = (sqrt(maxPixels * aspectRatio)).toInt()
        var minHeight = (minWidth / aspectRatio).toInt()
        if (logger.isInfoEnabled) {
            logger.logMessage(
                LogLevel.INFO,
                "Trying to reload ${bitmap.width}x${bitmap.height} bitmap as at most ${minWidth}x$minHeight size."
            )
        }
        setImageDrawable(displayedDrawable)
        // The Long products avoid Int overflow. If the target is not smaller than the current
        // bitmap, a reload would not help, so only a warning is logged.
        if (minWidth.toLong() * minHeight < bitmap.width.toLong() * bitmap.height) {
            reloadCallback?.invoke(minWidth, minHeight)
        } else {
            logger.warn("New size calculation failed.")
        }
    }

    /**
     * Initialize zoom image
     */
    fun startZoomFrom(imageBounds: RectF, drawable: BitmapDrawable, properties: ImageProperties) {
        this.imageBounds.set(imageBounds)
        scale = 1f
        panX = 0f
        panY = 0f
        val (imageWidth, imageHeight) = properties.originalSize.let { it.width.toFloat() to it.height.toFloat() }
        val imageAspectRatio = imageWidth / imageHeight
        val containerAspectRatio = width.toFloat() / height
        // Rotate only when the image is not nearly square (its aspect differs from 1 by more than
        // 0.01) and its portrait or landscape orientation differs from the view's.
        val rotate = abs(imageAspectRatio - 1f) > 0.01f && (imageAspectRatio < 1f != containerAspectRatio < 1f)
        val fitScale: Float = if (rotate) {
            // When rotated, the image height lies along the view width, so the smaller ratio fits
            // the whole image. Example: a 4000x3000 image in a 1080x1920 view gives 0.36 and 0.48,
            // so the scale is 0.36 and the base size is 1440x1080.
            val fitHeightByWidth = width / imageHeight
            val fitWidthByHeight = height / imageWidth
            if (fitHeightByWidth < fitWidthByHeight) {
                if (logger.isTraceEnabled) {
                    logger.logMessage(
                        LogLevel.TRACE,
                        "Rotate, limit image height by width, scale $fitHeightByWidth"
                    )
                }
                fitHeightByWidth
            } else {
                if (logger.isTraceEnabled) {
                    logger.logMessage(LogLevel.TRACE, "Rotate, limit image width by height, scale $fitWidthByHeight")
                }
                fitWidthByHeight
            }
        } else {
            // When not rotated, the smaller of the height and width ratios fits the whole image
            // inside the view.
            val fitHeightByWidth = height / imageHeight
            val fitWidthByHeight = width / imageWidth
            if (fitHeightByWidth < fitWidthByHeight) {
                if (logger.isTraceEnabled) {
                    logger.logMessage(
                        LogLevel.TRACE,
                        "Keep orientation, limit by height, scale $fitHeightByWidth"
                    )
                }
                fitHeightByWidth
            } else {
                if (logger.isTraceEnabled) {
                    logger.logMessage(LogLevel.TRACE, "Keep orientation, limit by width, scale $fitWidthByHeight")
                }
                fitWidthByHeight
            }
        }
        baseWidth = imageWidth * fitScale
        baseHeight = imageHeight * fitScale
        rotation = if (rotate) 90f else 0f
        transformMatrix.setRotate(-rotation)
        setVisibility(INVISIBLE)
        // Show the source bitmap through a drawable of our own.
        val wrappedDrawable = BitmapDrawable(resources, drawable.bitmap).also {
            displayedDrawable = it
        }
        setImageDrawable(wrappedDrawable)
        // A drawable smaller than the original size is only a preview. Glide loads the full image
        // from the URL with the preview as placeholder, and reloadCallback is set to load it again
        // at a given size with CenterInside if drawing fails.
        if (drawable.intrinsicWidth < imageWidth || drawable.intrinsicHeight < imageHeight) {
            if (logger.isTraceEnabled) {
                logger.logMessage(LogLevel.TRACE, "Loading better image")
            }
            Glide.with(this@ZoomView)
                .load(properties.url)
                .placeholder(wrappedDrawable)
                .into(this@ZoomView)
            reloadCallback = {width, height ->
                Glide.with(this@ZoomView)
                    .load(properties.url)
                    .placeholder(wrappedDrawable)
                    .transform(CenterInside())
                    .override(width, height)
                    .into( this@ZoomView)
            }
        } else {
            if (logger.isTraceEnabled) {
                logger.logMessage(LogLevel.TRACE, "Already original image")
            }
        }
    }

    /**
     * Given the original ImageView being zoomed from, start an animation to
     * zoom the image to a fullscreen activity. Returns true if the image can be
     * zoomed (has a drawable), false if nothing to show.
     */
    fun zoomFromView(sourceView: ImageView, properties: ImageProperties): Boolean {
        // Returns false when the source shows nothing. A drawable that is not a BitmapDrawable
        // makes the cast below throw ClassCastException.
        val drawable = sourceView.drawable ?: return false
        val sourceRect = Rect()
        ViewBoundsUtils.getBoundsInWindow(sourceView, sourceRect)
        val imageRect = RectF(sourceRect)
        val ownRect = Rect()
        ViewBoundsUtils.getBoundsInWindow(this, ownRect)
        // Shifts the box from window coordinates to this view's coordinates, which onDraw uses.
        imageRect.offset(-(ownRect.left).toFloat(), -(ownRect.top).toFloat())
        startZoomFrom(imageRect, drawable as BitmapDrawable, properties)
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val drawable = drawable ?: return
        if (imageBounds.isEmpty) {
            return
        }
        val saveCount = canvas.saveCount
        canvas.save()

        val progress = animationPosition
        // Center and half-size blend linearly by progress, from the source box to the view center
        // and base size. Example: at 0.5, a source width of 200 and a base width of 1000 give a
        // half-width of (100 + 500) * 0.5 = 300.
        val computedOffsetX = (1f - progress) * imageBounds.centerX() + progress * width * 0.5f
        val computedOffsetY = (1f - progress) * imageBounds.centerY() + progress * height * 0.5f
        val computedWidth = (((1f - progress) * imageBounds.width() + progress * baseWidth) * 0.5f).toInt()
        val computedHeight = (((1f - progress) * imageBounds.height() + progress * baseHeight) * 0.5f).toInt()
        canvas.translate(computedOffsetX, computedOffsetY)
        drawable.setBounds(-computedWidth, -computedHeight, computedWidth, computedHeight)
        // Alpha rises from 31 at progress 0 to 255 at progress 1, for example 143 at 0.5.
        drawable.alpha = (progress * 255f + (1f - progress) * 31f).toInt()
        val bounds = drawable.bounds
        // The bounds are centered on the origin, so this pivot is the drawable's center. The angle
        // grows with progress up to the full rotation.
        canvas.rotate(
            rotation * progress,
            bounds.left + computedWidth.toFloat(),
            bounds.top + computedHeight.toFloat()
        )
        canvas.translate(panX * progress + (1f - progress) * 0f, panY * progress + (1f - progress) * 0f)

        val additionalScale = 1f * (1 - progress) + scale * progress
        canvas.scale(additionalScale, additionalScale)
        try {
            drawable.draw(canvas)
        } catch (e: RuntimeException) {
            // Only the first failure whose message mentions large starts a reload. Later failures
            // are caught without further action.
            if (!reloadAttempted && e.message?.contains("large") == true) {
                // Bitmap too large to draw. Reload with scaled-down bitmap.
                reloadAttempted = true
                val bitmap = (drawable as BitmapDrawable).bitmap
                if (bitmap.width <= 0 || bitmap.height <= 0) {
                    Assert.fail("Zero-dimension bitmap?")
                    setImageDrawable(displayedDrawable)
                } else {
                    // Posted so that the drawable swap and the reload run after this draw pass
                    // rather than during it.
                    post {
                        reloadScaledBitmap(bitmap)
                    }
                }
            }
        }
        // Reached both on success and after a caught failure, so the canvas leaves onDraw in the
        // state it came in.
        canvas.restoreToCount(saveCount)
    }

    companion object {
    }
}
