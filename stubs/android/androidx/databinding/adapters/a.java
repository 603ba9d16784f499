// Stand-in for the unserved data-binding runtime: CompoundButtonBindingAdapter under the name its callers use.
package androidx.databinding.adapters;

import android.widget.CompoundButton;

public class a extends CompoundButtonBindingAdapter {

    /** setChecked under the name its callers use. */
    public static void a(CompoundButton view, boolean checked) {
        setChecked(view, checked);
    }
}
