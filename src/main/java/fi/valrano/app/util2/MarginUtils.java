/*
 * Updates selected margins of a view and keeps the others, by editing its MarginLayoutParams in
 * place and reapplying them. A null Integer means leave that side unchanged, and the float helpers
 * truncate toward zero.
 */
package fi.valrano.app.util2;

import android.view.View;
import android.view.ViewGroup;

public abstract class MarginUtils {
    public static void setMargins(View v, Integer l, Integer t, Integer r, Integer b) {
        // The cast throws ClassCastException if the params are not MarginLayoutParams; a view with
        // no params is left untouched.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        if (lp != null) {
            lp.setMargins(
                isPresent(l) ? l: lp.leftMargin,
                isPresent(t) ? t: lp.topMargin,
                isPresent(r) ? r: lp.rightMargin,
                isPresent(b) ? b: lp.bottomMargin);
            // Reassigning the params makes the view request a new layout, so the change is shown.
            v.setLayoutParams(lp);
        }
    }

    public static void setLeftMargin(View v, float l) {
        setMargins(v, (int) l, null, null, null);
    }

    public static void setTopMargin(View v, float t) {
        setMargins(v, null, (int) t, null, null);
    }

    public static void setBottomMargin(View v, float b) {
        setMargins(v, null, null, null, (int) b);
    }

    public static boolean isPresent(Integer v) {
        return v != null;
    }
}
