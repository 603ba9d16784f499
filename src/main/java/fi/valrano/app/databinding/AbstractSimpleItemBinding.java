/*
 * Base binding with no view fields, only an item of type FilterCallbacks. The abstract setItem
 * leaves storing the item and any rebind to the implementing class.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.filterbar.FilterCallbacks;

public abstract class AbstractSimpleItemBinding extends ViewDataBinding {

    // values
    public FilterCallbacks item;

    public AbstractSimpleItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setItem(FilterCallbacks item);

}
