/*
 * Sets a color filter on an ImageView when the flag is TRUE or null, and clears the filter only
 * for FALSE.
 */
package fi.valrano.app.util2;

import android.widget.ImageView;

public abstract class ImageTintUtils {
    public static void applyOptionalTint(ImageView imageView, int color, Boolean carryOut) {
        if (!Boolean.FALSE.equals(carryOut)) {
            imageView.setColorFilter(color);
        } else {
            imageView.clearColorFilter();
        }
    }
}
