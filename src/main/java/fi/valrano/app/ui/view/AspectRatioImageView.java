package fi.valrano.app.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import fi.valrano.app.AppStyleables;

/**
 * An image view that sizes itself using an aspect ratio, either a configured one or the one of its image.
 */

public class AspectRatioImageView extends AppCompatImageView {

    /**
     * Height divided by width, e.g. 0.5 for a 200x100 image.
     */
    public float aspectRatio;
    public boolean aspectRatioEnabled;
    public int dominantMeasurement;
    public final boolean cropToBounds;
    public final boolean preferMeasuredSize;

    // Fallback values for measuring without bitmap set
    public int fallbackWidth = -1;
    public int fallbackHeight = -1;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppStyleables.ASPECT_RATIO_IMAGE_VIEW);
        aspectRatio = typedArray.getFloat(0, 1.0f);
        aspectRatioEnabled = typedArray.getBoolean(1, false);
        dominantMeasurement = typedArray.getInt(2, 0);
        // The negation means setting attribute 5 true turns cropping off; cropping is on by
        // default.
        cropToBounds = !typedArray.getBoolean(5, false);
        // Likewise, attribute 6 set true turns preferMeasuredSize off.
        preferMeasuredSize = !typedArray.getBoolean(6, false);
        // Attribute 4 is the fallback width and attribute 3 the fallback height.
        updateFallbackWidth(typedArray.getDimensionPixelSize(4, -1));
        updateFallbackHeight(typedArray.getDimensionPixelSize(3, -1));

        typedArray.recycle();
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public boolean getAspectRatioEnabled() {
        return aspectRatioEnabled;
    }

    public int getDominantMeasurement() {
        return dominantMeasurement;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs first so getMeasuredWidth/Height below hold the base size this method adjusts.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Read the (possibly absent) intrinsic size of the bitmap.
        float imageAspectRatio;
        int intrinsicHeight = 0;
        int intrinsicWidth = 0;
        if (aspectRatioEnabled) {
            // If it is enabled, set these to zero and defer to aspectRatio field.
            imageAspectRatio = aspectRatio;
        } else {
            // If disabled, determine intrinsic size of the image.
            Drawable drawable = getDrawable();
            if (drawable != null) {
                // Use the intrinsic size of the bitmap.
                intrinsicHeight = drawable.getIntrinsicHeight();
                intrinsicWidth = drawable.getIntrinsicWidth();
                if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                    // E.g. a 400x300 drawable gives 300 / 400 = 0.75.
                    imageAspectRatio = (float) intrinsicHeight / intrinsicWidth;
                } else {
                    imageAspectRatio = 0.0f;
                }
            } else {
                // Use the fallback size.
                intrinsicWidth = fallbackWidth;
                intrinsicHeight = fallbackHeight;
                if (intrinsicHeight > 0 && intrinsicWidth > 0) {
                    imageAspectRatio = (float) intrinsicHeight / intrinsicWidth;
                } else {
                    // A fallback is used only when both sides are set. Otherwise the ratio is zero
                    // and the super measurement is kept.
                    imageAspectRatio = 0.0f;
                    intrinsicHeight = 0;
                }
            }
        }

        // Ratios below 0.0001 count as zero. The view keeps the size super.onMeasure chose.
        if (imageAspectRatio < 0.0001) {
            return; // Zero image size. Should we fall back to measuredSize?
        }

        int imageWidth = getMeasuredWidth();
        int imageHeight = getMeasuredHeight();

        switch (dominantMeasurement) {
            case 0: // Width dominates
                // E.g. measured 1000x400 at ratio 0.75 gives 1000x750. At ratio 0.3 it gives
                // 1000x300; with cropping that becomes 1333x400, which is wider than measured.
                imageWidth = chooseDimension(intrinsicWidth, imageWidth);
                imageHeight = (int) (imageWidth * imageAspectRatio);

                // If we're cropping to bounds, make sure that the view height takes up the full container height
                if (cropToBounds && imageHeight < getMeasuredHeight()) {
                    imageHeight = getMeasuredHeight();
                    imageWidth = (int) (imageHeight / imageAspectRatio);
                }

                break;
            case 1: // Height dominates
                // With aspectRatioEnabled the intrinsic sizes stay 0, so chooseDimension returns 0
                // here when preferMeasuredSize is off.
                imageHeight = chooseDimension(intrinsicHeight, imageHeight);
                imageWidth = (int) (imageHeight / imageAspectRatio);

                // If we're cropping to bounds, make sure that the view width takes up the full container width
                if (cropToBounds && imageWidth < getMeasuredWidth()) {
                    imageWidth = getMeasuredWidth();
                    imageHeight = (int) (imageWidth * imageAspectRatio);
                }

                break;
            default:
                // The constructor does not validate attribute 2, so an out-of-range value fails
                // only when the view is measured.
                throw new IllegalStateException("Unknown measurement with ID " + dominantMeasurement);
        }

        setMeasuredDimension(imageWidth, imageHeight);
    }

    public final int chooseDimension(int bitmapSize, int measuredSize) {
        if (preferMeasuredSize) {
            return measuredSize;
        } else {
            return Math.min(bitmapSize, measuredSize);
        }
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;

        // The field is read during measuring only when the ratio is enabled.
        if (aspectRatioEnabled) {
            requestLayout();
        }
    }

    public void setAspectRatioEnabled(boolean aspectRatioEnabled) {
        this.aspectRatioEnabled = aspectRatioEnabled;
        requestLayout();
    }

    /**
     * Sets the dominant measurement for the view.
     *
     * @param dominantMeasurement Either 0 (width dominates) or 1 (height dominates)
     */
    public void setDominantMeasurement(int dominantMeasurement) {
        if (dominantMeasurement != 1 && dominantMeasurement != 0) {
            throw new IllegalArgumentException("Invalid measurement type.");
        }

        this.dominantMeasurement = dominantMeasurement;
        requestLayout();
    }

    public void setFallbackHeight(int fallbackHeight) {
        int lastFallbackHeight = updateFallbackHeight(fallbackHeight);
        // A new fallback changes the layout only while no drawable is set. The stored value is
        // compared with the requested one, not with the normalized one.
        if (lastFallbackHeight != fallbackHeight && getDrawable() == null) {
            requestLayout();
        }
    }

    public void setFallbackWidth(int fallbackWidth) {
        int lastFallbackWidth = updateFallbackWidth(fallbackWidth);
        if (lastFallbackWidth != fallbackWidth && getDrawable() == null) {
            requestLayout();
        }
    }

    public final int updateFallbackHeight(int newValue) {
        int lastValue = fallbackHeight;
        // Any negative input is stored as -1, meaning unset; zero is kept as it is.
        fallbackHeight = newValue >= 0 ? newValue : -1;

        return lastValue;
    }

    public final int updateFallbackWidth(int newValue) {
        int lastValue = fallbackWidth;
        fallbackWidth = newValue >= 0 ? newValue : -1;

        return lastValue;
    }
}
