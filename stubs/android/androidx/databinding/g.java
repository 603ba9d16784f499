// Stand-in for the unserved data-binding runtime: DataBindingUtil under the name its callers use.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public class g extends DataBindingUtil {

    /** getDefaultComponent under the name its callers use. */
    public static DataBindingComponent d() {
        return getDefaultComponent();
    }

    /** inflate under the name its callers use. */
    public static <T extends ViewDataBinding> T e(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent);
    }
}
