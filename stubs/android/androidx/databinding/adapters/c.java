// Stand-in for the unserved data-binding runtime: ImageViewBindingAdapter under the name its callers use.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class c extends ImageViewBindingAdapter {

    /** setImageDrawable under the name its callers use. */
    public static void a(ImageView view, Drawable drawable) {
        setImageDrawable(view, drawable);
    }
}
