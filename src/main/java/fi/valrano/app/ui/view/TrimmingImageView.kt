/*
 * Image view that measures normally, then shrinks one measured side so the box keeps the
 * drawable's aspect ratio when the drawable does not fit. Without a drawable it measures to a
 * fallback width and height read from styled attributes, but only when both are positive. The
 * setters change these fallbacks and request a new layout only when that matters.
 */
package fi.valrano.app.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import fi.valrano.app.AppStyleables

/**
 * A variant that resizes the (fixed) frame to fit the image so that the width
 * or height (whichever is larger) matches what's assigned.
 */
class TrimmingImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    /**
     * -1 means unset, and the update helpers turn any negative value into -1.
     */
    private var fallbackHeight = -1
    private var fallbackWidth = -1

    init {
        loadAttributes(context, attrs)
    }

    private fun updateFallbackHeight(fallbackHeight: Int): Int {
        val prev = this.fallbackHeight
        this.fallbackHeight = if (fallbackHeight < 0) -1 else fallbackHeight
        return prev
    }

    private fun updateFallbackWidth(fallbackWidth: Int): Int {
        val prev = this.fallbackWidth
        this.fallbackWidth = if (fallbackWidth < 0) -1 else fallbackWidth
        return prev
    }

    fun loadAttributes(context: Context, attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, AppStyleables.TrimmingImageView).let { styledAttrs ->
            updateFallbackWidth(styledAttrs.getDimensionPixelSize(1, -1))
            updateFallbackHeight(styledAttrs.getDimensionPixelSize(0, -1))
            styledAttrs.recycle()
        }
    }

    /**
     * Compute a new measured width or height, preserving aspect ratio with the
     * bounds given via width and height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val drawable = drawable

        // With no drawable and no complete fallback, the pair 0 to 0 falls through, and the fit
        // check below leaves the measurement unchanged.
        var (intrinsicHeight, intrinsicWidth) = if (drawable != null) {
            drawable.intrinsicHeight to drawable.intrinsicWidth
        } else if (fallbackHeight > 0 && fallbackWidth > 0) {
            setMeasuredDimension(fallbackWidth, fallbackHeight)
            return
        } else {
            0 to 0
        }
        var (measuredWidth, measuredHeight) = measuredWidth to measuredHeight
        if (measuredWidth <= 0 || measuredHeight <= 0) {
            return
        }
        if (intrinsicWidth <= measuredWidth && intrinsicHeight <= measuredHeight) {
            return
        }
        // The side with the larger intrinsic-to-measured ratio is kept and the other side is
        // shrunk. Example: measured 200x200 with intrinsic 400x200 gives ratios of 1 for height
        // and 2 for width, so height becomes 200 / (400 / 200) = 100 and the result is 200x100.
        if (intrinsicHeight.toFloat() / measuredHeight >= intrinsicWidth.toFloat() / measuredWidth) {
            measuredWidth = (intrinsicWidth.toFloat() / (intrinsicHeight.toFloat() / measuredHeight)).toInt()
        } else {
            measuredHeight = (intrinsicHeight.toFloat() / (intrinsicWidth.toFloat() / measuredWidth)).toInt()
        }
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    fun setFallbackHeight(fallbackHeight: Int) {
        // Fallbacks are only used when there is no drawable, so a changed value only needs a
        // layout then.
        if (updateFallbackHeight(fallbackHeight) != fallbackHeight && drawable == null) {
            requestLayout()
        }
    }

    fun setFallbackWidth(fallbackWidth: Int) {
        if (updateFallbackWidth(fallbackWidth) != fallbackWidth && drawable == null) {
            requestLayout()
        }
    }

    companion object {
    }
}
