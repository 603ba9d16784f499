/*
 * Thin wrappers over AndroidX compat tint calls for view backgrounds and ImageView images. There
 * are also shortcuts that put a colored or tinted drawable on the start side of a TextView through
 * TextDrawableUtils.
 */
package fi.valrano.app.util2;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;

public abstract class ViewTintHelper {

    public static void setBackgroundTint(View view, @ColorInt int tint) {
        // A single color becomes a list that applies to every view state.
        ColorStateList oColorStateList = ColorStateList.valueOf(tint);
        ViewCompat.setBackgroundTintList(view, oColorStateList);
    }

    public static void setBackgroundTintMode(View view, PorterDuff.Mode oMode) {
        ViewCompat.setBackgroundTintMode(view, oMode);
    }

    public static void setStartDrawableWithColor(final TextView textView, @Nullable final Drawable drawable,
            @ColorInt final int color) {
        // START resolves to the left side in left-to-right layouts and to the right side in
        // right-to-left ones.
        TextDrawableUtils.setCompoundDrawablesWithColor(textView, Gravity.START, drawable, color);
    }

    public static void setStartDrawableWithTint(
            final TextView textView, final Drawable drawable, final ColorStateList colorsTint) {
        // Only the start side is replaced, but the tint list applies to all of the view's compound
        // drawables.
        TextDrawableUtils.setCompoundDrawablesWithTint(textView, Gravity.START, drawable, colorsTint);
    }

    public static void setImageTint(ImageView view, @ColorInt int tint) {
        // Same single-color-for-every-state conversion as for backgrounds, applied to the image.
        ColorStateList oColorStateList = ColorStateList.valueOf(tint);
        ImageViewCompat.setImageTintList(view, oColorStateList);
    }

    public static void setImageTintList(ImageView oView, ColorStateList oColorStateList) {
        ImageViewCompat.setImageTintList(oView, oColorStateList);
    }

    public static void setImageTintMode(ImageView oView, PorterDuff.Mode oMode) {
        ImageViewCompat.setImageTintMode(oView, oMode);
    }
}
