/*
 * Base binding with no views of its own, bound to two variables: filter callbacks as the first
 * item and a filter-bar service item view model as the second. Each has an abstract setter.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.filterbar.FilterBarServiceItemViewModel;
import fi.valrano.app.filterbar.FilterCallbacks;

public abstract class SelectionBinding extends ViewDataBinding {

    public FilterCallbacks mFirstItem;

    public abstract void setFirstItem(FilterCallbacks FirstItem);
    public FilterBarServiceItemViewModel mSecondItem;

    public abstract void setSecondItem(FilterBarServiceItemViewModel SecondItem);

    public SelectionBinding(Object bindingComponent, View root_view, int localFieldCount) {
        super(bindingComponent, root_view, localFieldCount);
    }

}
