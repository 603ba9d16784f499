/*
 * Binding contract for a layout whose single named view is a LinearLayout container, bound to a
 * FilterCallbacks item through an abstract setter that a concrete subclass implements.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.filterbar.FilterCallbacks;

public abstract class LinearLayoutBinding extends ViewDataBinding {

    // variables
    public FilterCallbacks mItem;
    // views
    public final LinearLayout container;

    public LinearLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout container
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }

    public abstract void setItem(FilterCallbacks Item);

}
