// Stand-in for the unserved data-binding runtime: inflating layouts into their bindings.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Inflates a layout and hands its views to the app's mapper, {@code fi.valrano.app.DataBinderMapperImpl}
 * (generated-code glue, so found by name), and then to the mappers it depends on.
 */
public class DataBindingUtil {

    private static final String APP_MAPPER = "fi.valrano.app.DataBinderMapperImpl";

    private static List<DataBinderMapper> mappers;

    /** The app sets no default binding component, so there is none. */
    public static DataBindingComponent getDefaultComponent() {
        // The library returns the component given to setDefaultComponent. This stub has no such
        // setter and always returns null.
        return null;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, null);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, DataBindingComponent component) {
        int before = parent != null && attachToParent ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (parent != null && attachToParent) {
            return bindAdded(component, parent, before, layoutId);
        }
        return bind(component, view, layoutId);
    }

    /** Sets the activity's content to the layout and returns the binding of its views. */
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bindAdded(null, content, 0, layoutId);
    }

    private static <T extends ViewDataBinding> T bindAdded(DataBindingComponent component, ViewGroup parent,
            int from, int layoutId) {
        int count = parent.getChildCount() - from;
        if (count == 1) {
            return bind(component, parent.getChildAt(from), layoutId);
        }
        View[] views = new View[count];
        for (int c = 0; c < count; c++) {
            views[c] = parent.getChildAt(from + c);
        }
        return bind(component, views, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(component, root, layoutId);
            if (binding != null) {
                return (T) binding;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(DataBindingComponent component, View[] roots, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(component, roots, layoutId);
            if (binding != null) {
                return (T) binding;
            }
        }
        return null;
    }

    private static synchronized List<DataBinderMapper> mappers() {
        if (mappers == null) {
            DataBinderMapper app;
            try {
                // The library creates its androidx.databinding.DataBinderMapperImpl when
                // DataBindingUtil loads. This stub loads the app's mapper by reflection on the
                // first bind, so a missing class fails that bind with IllegalStateException.
                app = (DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No data-binding mapper " + APP_MAPPER, e);
            }
            List<DataBinderMapper> all = new ArrayList<>();
            all.add(app);
            all.addAll(app.collectDependencies());
            mappers = all;
        }
        return mappers;
    }
}
