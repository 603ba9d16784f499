// Stand-in for the unserved data-binding runtime: what turns a layout's views into its binding.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/** Made for each module's layouts; DataBindingUtil asks the app's one, then those it depends on. */
public abstract class DataBinderMapper {

    /** The binding for a layout's root view, or null when the layout is not this mapper's. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    /** The same for a layout whose top level holds several views. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId);

    /** The mappers of the libraries this module's layouts use. */
    public List<DataBinderMapper> collectDependencies() {
        // Unlike the library's mapper, this stub declares no getLayoutId or convertBrIdToString.
        return Collections.emptyList();
    }
}
