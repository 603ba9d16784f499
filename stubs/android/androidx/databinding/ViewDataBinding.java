// Stand-in for the unserved data-binding runtime: the base of every generated binding class.
package androidx.databinding;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.WeakHashMap;

/**
 * Holds a layout's views, watches the observables its expressions read (one local field id each)
 * and re-runs executeBindings on the main looper once one of them changes.
 */
public abstract class ViewDataBinding extends BaseObservable {

    /** The binding of each root view, in place of the library's view tag. */
    private static final WeakHashMap<View, ViewDataBinding> BINDINGS = new WeakHashMap<>();

    private static Handler mainHandler;

    private final View root;
    /** What each local field id watches, how to stop watching it, and the observer of a LiveData. */
    private final Object[] observed;
    private final Runnable[] unregister;
    private final Observer<Object>[] liveObservers;
    private ViewDataBinding containingBinding;
    private LifecycleOwner lifecycleOwner;
    private boolean pendingRebind;
    private boolean executing;

    /**
     * The library's rebind waits until the root is attached to a window; this one calls
     * executePendingBindings at once.
     */
    private final Runnable rebind = () -> {
        synchronized (this) {
            pendingRebind = false;
        }
        executePendingBindings();
    };

    @SuppressWarnings("unchecked")
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        // bindingComponent is ignored here. The library keeps it, after checking that it is a
        // DataBindingComponent.
        this.root = root;
        this.observed = new Object[localFieldCount];
        this.unregister = new Runnable[localFieldCount];
        this.liveObservers = new Observer[localFieldCount];
    }

    // ---- what each generated class fills in ----

    /**
     * Where a binding does not override one of these, the plain runtime's part: nothing pending, a
     * rebind, no such variable, no rebind for a change, nothing to write.
     */
    public boolean hasPendingBindings() {
        return false;
    }

    public void invalidateAll() {
        requestRebind();
    }

    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    /** Whether the change of a watched observable needs a rebind. */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /** Writes the dirty expressions to the views. */
    protected void executeBindings() {
    }

    // ---- running the bindings ----

    public View getRoot() {
        return root;
    }

    /** Runs executeBindings on the main looper, once however often it is asked for before then. */
    protected void requestRebind() {
        if (containingBinding != null) {
            containingBinding.requestRebind();
            return;
        }
        // Unlike the library, this does not hold back a rebind while the lifecycle owner is below
        // STARTED. It also posts to a main-looper Handler where the library, from API 16, uses
        // Choreographer frame callbacks.
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        synchronized (ViewDataBinding.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(rebind);
    }

    /** Runs the pending bindings now; an included binding runs those of the binding around it. */
    public void executePendingBindings() {
        if (containingBinding != null) {
            containingBinding.executePendingBindings();
        } else {
            executeBindingsInternal();
        }
    }

    private void executeBindingsInternal() {
        if (executing) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        executing = true;
        try {
            executeBindings();
        } finally {
            executing = false;
        }
    }

    /** Runs an included binding's pending bindings from inside its parent's executeBindings. */
    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    /** Makes an included binding rebind through this one. */
    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.containingBinding = this;
        }
    }

    protected void setRootTag(View view) {
        BINDINGS.put(view, this);
    }

    protected void setRootTag(View[] views) {
        for (View view : views) {
            BINDINGS.put(view, this);
        }
    }

    static ViewDataBinding getBinding(View view) {
        return BINDINGS.get(view);
    }

    /** Stops watching every observable. */
    public void unbind() {
        for (int id = 0; id < observed.length; id++) {
            retarget(id, null);
        }
    }

    // ---- watching observables ----

    /** Watches {@code observable} under a local field id; false when it was watched already. */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        if (!retarget(localFieldId, observable)) {
            return false;
        }
        // This callback, like the list and LiveData ones, holds the binding strongly, where the
        // library registers weak listeners. A watched observable therefore keeps the binding
        // reachable until unbind or re-registration.
        Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int fieldId) {
                handleFieldChange(localFieldId, sender, fieldId);
            }
        };
        observable.addOnPropertyChangedCallback(callback);
        unregister[localFieldId] = () -> observable.removeOnPropertyChangedCallback(callback);
        return true;
    }

    /** Watches a list under a local field id; any change to it is a change of the whole field. */
    protected boolean updateRegistration(int localFieldId, ObservableList list) {
        if (!retarget(localFieldId, list)) {
            return false;
        }
        ObservableList.OnListChangedCallback callback = new ObservableList.OnListChangedCallback() {
            @Override
            public void onChanged(ObservableList sender) {
                handleFieldChange(localFieldId, sender, 0);
            }

            @Override
            public void onItemRangeChanged(ObservableList sender, int start, int count) {
                onChanged(sender);
            }

            @Override
            public void onItemRangeInserted(ObservableList sender, int start, int count) {
                onChanged(sender);
            }

            @Override
            public void onItemRangeMoved(ObservableList sender, int from, int to, int count) {
                onChanged(sender);
            }

            @Override
            public void onItemRangeRemoved(ObservableList sender, int start, int count) {
                onChanged(sender);
            }
        };
        list.addOnListChangedCallback(callback);
        unregister[localFieldId] = () -> list.removeOnListChangedCallback(callback);
        return true;
    }

    /** Watches a LiveData under a local field id, for as long as the lifecycle owner is active. */
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> data) {
        if (!retarget(localFieldId, data)) {
            return false;
        }
        // The library ignores field changes that arrive while it registers a LiveData observer.
        // Here, hooking up a LiveData that already holds a value under an active owner sends that
        // first delivery through handleFieldChange.
        Observer<Object> observer = value -> handleFieldChange(localFieldId, data, 0);
        liveObservers[localFieldId] = observer;
        unregister[localFieldId] = () -> data.removeObserver(observer);
        observeLiveData(localFieldId);
        return true;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /** LiveData is only observed for a lifecycle owner; with none, executeBindings reads its value alone. */
    public void setLifecycleOwner(LifecycleOwner owner) {
        lifecycleOwner = owner;
        for (int id = 0; id < observed.length; id++) {
            if (observed[id] instanceof LiveData) {
                observeLiveData(id);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void observeLiveData(int localFieldId) {
        LiveData<Object> data = (LiveData<Object>) observed[localFieldId];
        data.removeObserver(liveObservers[localFieldId]);
        if (lifecycleOwner != null) {
            data.observe(lifecycleOwner, liveObservers[localFieldId]);
        }
    }

    /** Points a local field id at {@code target}; false when it is null or watched already. */
    private boolean retarget(int localFieldId, Object target) {
        if (target != null && observed[localFieldId] == target) {
            return false;
        }
        if (unregister[localFieldId] != null) {
            unregister[localFieldId].run();
            unregister[localFieldId] = null;
        }
        observed[localFieldId] = target;
        // For a null target, this returns false even when something was watched before. The
        // library's updateRegistration returns true when it unregisters an old observable.
        return target != null;
    }

    private void handleFieldChange(int localFieldId, Object sender, int fieldId) {
        if (onFieldChange(localFieldId, sender, fieldId)) {
            requestRebind();
        }
    }

    // ---- finding the views of a layout ----

    /**
     * Fills one slot per view of the layout: the root tagged {@code layout/<name>_<i>}, each view
     * tagged {@code binding_<i>}, each view whose id {@code viewsWithIds} maps to a slot, and for
     * each layout included in a slot's view, the binding made for that included layout.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    /** The same for a layout whose top level holds several views (a merge layout). */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View[] roots, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        for (View root : roots) {
            mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        }
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            return;
        }
        Object tagObject = view.getTag();
        String tag = tagObject instanceof String ? (String) tagObject : null;
        int index = -1;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            index = trailingIndex(tag);
        } else if (tag != null && tag.startsWith("binding_")) {
            index = trailingIndex(tag);
        }
        if (index >= 0) {
            if (bindings[index] == null) {
                bindings[index] = view;
            }
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            int idIndex = viewsWithIds.get(view.getId(), -1);
            if (idIndex >= 0 && bindings[idIndex] == null) {
                bindings[idIndex] = view;
            }
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        for (int c = 0; c < group.getChildCount(); c++) {
            View child = group.getChildAt(c);
            if (index < 0 || includes == null || !bindInclude(bindingComponent, child, bindings, includes, index)) {
                mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    /** Binds {@code child} when it is the root of a layout included in slot {@code parentIndex}. */
    private static boolean bindInclude(DataBindingComponent bindingComponent, View child, Object[] bindings,
            IncludedLayouts includes, int parentIndex) {
        String[] layouts = includes.layouts[parentIndex];
        if (layouts == null || !(child.getTag() instanceof String)) {
            return false;
        }
        String tag = (String) child.getTag();
        int slash = tag.indexOf('/');
        int underscore = tag.lastIndexOf('_');
        // Only a single-root include tagged _0 is recognised. The library also binds an included
        // merge layout, whose several roots are tagged _0, _1 and so on, by passing them to bind
        // as an array.
        if (!tag.startsWith("layout") || slash < 0 || underscore < slash || trailingIndex(tag) != 0) {
            return false;
        }
        String name = tag.substring(slash + 1, underscore);
        for (int j = 0; j < layouts.length; j++) {
            int slot = includes.indexes[parentIndex][j];
            if (layouts[j].equals(name) && bindings[slot] == null) {
                bindings[slot] = DataBindingUtil.bind(bindingComponent, child, includes.layoutIds[parentIndex][j]);
                return true;
            }
        }
        return false;
    }

    private static int trailingIndex(String tag) {
        int underscore = tag.lastIndexOf('_');
        try {
            return Integer.parseInt(tag.substring(underscore + 1));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The layouts included in each slot. */
    public static class IncludedLayouts {
        final String[][] layouts;
        final int[][] indexes;
        final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        /** The names, slots and layout ids of the layouts included in the view of slot {@code index}. */
        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }

    // ---- helpers the generated expressions call ----

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    public static int getBuildSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    protected static int getColorFromResource(View view, int resourceId) {
        // The library falls back to Resources.getColor below API 23. This always calls
        // Context.getColor, which exists only from API 23.
        return view.getContext().getColor(resourceId);
    }

    protected static boolean safeUnbox(Boolean value) {
        return value != null && value;
    }

    protected static int safeUnbox(Integer value) {
        return value == null ? 0 : value;
    }
}
