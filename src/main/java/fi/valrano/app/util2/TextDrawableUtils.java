/*
 * Places one drawable on chosen sides of a TextView's compound drawables and keeps the drawables
 * on the other sides. It colors the drawable either with a fixed color filter or with a tint list.
 * Gravity is first resolved against the view's layout direction, and its LEFT, TOP, RIGHT and
 * BOTTOM bits then select the sides.
 */
package fi.valrano.app.util2;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

public abstract class TextDrawableUtils {

    public static void tintDrawable(@Nullable final Drawable drawable, @ColorInt final int tint) {
        if (drawable == null) { return; }

        // mutate() keeps the filter from spreading to other drawables that share this one's loaded
        // state. SRC_IN replaces the colors while keeping the drawable's alpha.
        drawable.mutate().setColorFilter(new PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_IN));
    }

    /** The same thing as what setCompoundDrawablesWithIntrinsicBounds does, but also colors the Drawable. */
    public static void setCompoundDrawablesWithColor(final TextView textView, int gravity, @Nullable final Drawable drawable,
            @ColorInt final int color) {
        final int layoutDirection = ViewCompat.getLayoutDirection(textView);
        // Turns START and END into LEFT and RIGHT for the current layout direction, so START means
        // the right side in a right-to-left layout.
        gravity = Gravity.getAbsoluteGravity(gravity, layoutDirection);

        tintDrawable(drawable, color);

        // Returned in left, top, right, bottom order, which is why absolute gravity is needed.
        Drawable[] existingDrawables = textView.getCompoundDrawables();

        // Obtain compound drawables.
        Drawable compoundLeftDrawable = existingDrawables[0];
        Drawable compoundTopDrawable = existingDrawables[1];
        Drawable compoundRightDrawable = existingDrawables[2];
        Drawable compoundBottomDrawable = existingDrawables[3];

        // Replace the drawables on the sides given by the gravity.
        if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
            // Both bits of a horizontal constant must be set: FILL_HORIZONTAL (0x07) matches LEFT
            // (0x03) and RIGHT (0x05), while CENTER_HORIZONTAL (0x01) matches neither. A null
            // drawable clears every selected side.
            compoundLeftDrawable = drawable;
        }
        if ((gravity & Gravity.TOP) == Gravity.TOP) {
            compoundTopDrawable = drawable;
        }
        if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            compoundRightDrawable = drawable;
        }
        if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            compoundBottomDrawable = drawable;
        }
        // Sets each drawable's bounds to its intrinsic size; the same instance may sit on several
        // sides.
        textView.setCompoundDrawablesWithIntrinsicBounds(compoundLeftDrawable, compoundTopDrawable, compoundRightDrawable,
                compoundBottomDrawable);
    }

    /** The same thing as what setCompoundDrawablesWithIntrinsicBounds does, but also tints the Drawables. */
    public static void setCompoundDrawablesWithTint(final TextView textView, int gravity,
            @Nullable final Drawable drawable,
            @Nullable final ColorStateList colorsTint
            ) {
        final int layoutDirection = ViewCompat.getLayoutDirection(textView);
        gravity = Gravity.getAbsoluteGravity(gravity, layoutDirection);

        Drawable[] existingDrawables = textView.getCompoundDrawables();

        // Obtain compound drawables.
        Drawable compoundLeftDrawable = existingDrawables[0];
        Drawable compoundTopDrawable = existingDrawables[1];
        Drawable compoundRightDrawable = existingDrawables[2];
        Drawable compoundBottomDrawable = existingDrawables[3];

        // Wrapped so DrawableCompat tinting applies to it on older API levels; null stays null and
        // clears the chosen sides.
        Drawable drawable2 = drawable == null ? null : DrawableCompat.wrap(drawable);

        // Replace the drawables on the sides given by the gravity.
        if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
            compoundLeftDrawable = drawable2;
        }
        if ((gravity & Gravity.TOP) == Gravity.TOP) {
            compoundTopDrawable = drawable2;
        }
        if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            compoundRightDrawable = drawable2;
        }
        if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            compoundBottomDrawable = drawable2;
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(compoundLeftDrawable, compoundTopDrawable, compoundRightDrawable,
                compoundBottomDrawable);
        // The tint list covers all compound drawables, including ones kept on other sides. From
        // API 23 it is set through the TextView; before that, each non-null drawable is tinted
        // directly.
        if (Build.VERSION.SDK_INT >= 23) {
            textView.setCompoundDrawableTintList(colorsTint);
        } else {
            for (Drawable drawable3 : textView.getCompoundDrawables()) {
                if (drawable3 == null) { continue; }
                DrawableCompat.setTintList(drawable3, colorsTint);
            }
        }
    }
}
