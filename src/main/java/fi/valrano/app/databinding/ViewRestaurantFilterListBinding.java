/*
 * Builds the filter list binding from two slots: the root in slot 0, and the view with id
 * container in slot 1. The container is passed to the superclass as a LinearLayout. The item
 * variable is stored here but never drives a rebind.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import fi.valrano.app.R;
import fi.valrano.app.filterbar.FilterCallbacks;

/**
 * The binding the mapper builds for view_restaurant_filter_list, the filter bottom sheet of the
 * restaurant lists. Its views are found by id; the fragment fills the service list itself and
 * keeps the callbacks here for the including binding.
 */
public class ViewRestaurantFilterListBinding extends LinearLayoutBinding {
    /**
     * Maps a view id to the slot that mapBindings fills for it; the constructor casts slot 1 to
     * LinearLayout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.container, 1);
    }

    public ViewRestaurantFilterListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ViewRestaurantFilterListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
    }

    @Override
    public void setItem(@Nullable FilterCallbacks item) {
        // Only the field changes. No rebind is requested, so views show nothing new until
        // something else reads mItem.
        mItem = item;
    }
}
