/*
 * A data binding with no variables and no observed fields (count 0). Construction only clears the
 * root view's tag and then tags the root as belonging to this binding.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The binding the mapper builds for view_restaurant_filter_bar and view_restaurant_filter_bar_inner:
 * the restaurant list's filter bar frames, whose rows (view_restaurant_filter_bar_item) bind
 * themselves. No code inflates the frames through a binding, so nothing in them is bound.
 */
public class ViewRestaurantFilterBarBinding extends ViewDataBinding {

    public ViewRestaurantFilterBarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
    }
}
