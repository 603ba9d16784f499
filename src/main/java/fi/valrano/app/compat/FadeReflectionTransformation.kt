/*
 * Redraws an image with a vertically squashed mirror image below it, then fades that mirror from
 * half-opaque to clear. Fully transparent rows at the top and bottom are counted first, so the
 * reflection and fade line up with the visible content rather than the padding.
 */
package fi.valrano.app.compat

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.TypedValue
import fi.valrano.app.image.BitmapTransformer

class FadeReflectionTransformation(context: Context) : BitmapTransformer {

    // The gap between the original picture and the reflection
    private val gap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, context.resources.displayMetrics)
    private val shadowColor = Color.argb(128, 0, 0, 0)
    private val transparentColor = Color.argb(0, 0, 0, 0)

    /**
     * Produces a new bitmap from the input image by appending its fading reflection to the end of
     * the bitmap.
     *
     * @param source
     *          The bitmap to append the reflection to.
     */
    override fun transform(source: Bitmap): Bitmap {

        val width = source.width;
        val height = source.height
        val topEmptyRows = countTopEmptyRows(source)
        val bottomEmptyRows = countBottomEmptyRows(source)

        // Room for the image, the gap and a reflection at 0.6 scale; e.g. 100 px tall with an 8 px
        // gap gives 168.
        val newBitmap = Bitmap.createBitmap(width, (height * 1.6f + gap).toInt(), Bitmap.Config.ARGB_8888)
        with(Canvas(newBitmap)) {
            val paint = Paint()
            // Shifting down by the bottom empty rows puts the visible content's bottom edge at the
            // source height.
            drawBitmap(source, 0f, bottomEmptyRows.toFloat(), paint)

            val matrix = Matrix()
            // The pivot makes the visible bottom row land at height plus gap: 1.6·pivot −
            // 0.6·(height − bottomEmptyRows) equals height + gap.
            matrix.postScale(1f, -0.6f, 0f, height - bottomEmptyRows + (bottomEmptyRows + gap) / 1.6f)
            drawBitmap(source, matrix, paint)

            // The gradient covers only the reflected visible content, 0.6 times the non-empty
            // height below the gap.
            paint.shader = LinearGradient(
                0f, height.toFloat() + gap,
                0f, height + gap + (height - topEmptyRows - bottomEmptyRows) * 0.6f,
                shadowColor, transparentColor,
                Shader.TileMode.CLAMP
            )
            // DST_IN keeps the reflection only as far as the gradient's alpha, fading it from half
            // to zero opacity.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN);
            drawRect(0f, height.toFloat() + gap, width.toFloat(),
                height + gap + (height - topEmptyRows - bottomEmptyRows) * 0.6f,
                paint
            );

        }

        return newBitmap
    }

    /**
     * The class name serves as cache key, shared by every instance.
     */
    override fun getCacheKey() = this.javaClass.name

    private fun isTransparentRow(pixels: IntArray): Boolean {
        // A row is empty only when every pixel has zero alpha.
        return !pixels.any { pixel -> pixel.and(0xFF000000.toInt()) != 0 }
    }

    private fun countEmptyRows(source: Bitmap, start: Int, step: Int): Int {
        val width = source.width
        val height = source.height
        val pixels = IntArray(width)
        // Walks rows from start by step and stops at the first row with a visible pixel or at the
        // edge, so a fully transparent bitmap counts every row.
        return generateSequence(start) { it + step }
            .takeWhile { y -> y in 0 until height }
            .takeWhile { y ->
                source.getPixels(pixels, 0, width, 0, y, width, 1)
                isTransparentRow(pixels)
            }.count()
    }

    private fun countBottomEmptyRows(source: Bitmap) = countEmptyRows(source, source.height - 1, -1)

    private fun countTopEmptyRows(source: Bitmap) = countEmptyRows(source, 0, 1)

}
