// Stand-in for the unserved data-binding runtime: the TextView setters that bindings call.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.TextView;

public class TextViewBindingAdapter {

    /** Sets the text unless the view already shows the same characters, so the cursor stays put. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        // Compares characters only, so new spans on the same text are dropped, while the library
        // compares Spanned text with equals.
        if (text == null ? old.length() == 0 : text.toString().contentEquals(old)) {
            return;
        }
        view.setText(text);
    }

    /** Text sizes come from dimension resources, which are in pixels. */
    public static void setTextSize(TextView view, float size) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /** Sets the drawable at the start of the text, keeping the others. */
    public static void setDrawableStart(TextView view, Drawable drawable) {
        Drawable[] drawables = view.getCompoundDrawablesRelative();
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, drawables[1], drawables[2], drawables[3]);
    }
}
