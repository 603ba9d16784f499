/*
 * Binding contract for the restaurant filter bar: a RecyclerView of filters, plus a
 * RestaurantFilterBarViewModel and a FilterCallbacks item, both set through abstract setters.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.filterbar.FilterCallbacks;
import fi.valrano.app.restaurants.filterbar.RestaurantFilterBarViewModel;

public abstract class RestaurantFilterBarBinding extends ViewDataBinding {

    // variables
    public RestaurantFilterBarViewModel mViewModel;
    /**
     * Callbacks for filter entries; ClickableTextBinding calls onApply on an object of this type
     * when its text is clicked.
     */
    public FilterCallbacks mFilterItem;
    // views
    public final RecyclerView filtersList;

    /**
     * The filter list is stored as given after the superclass has taken the binding component,
     * root and observable slot count.
     */
    public RestaurantFilterBarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView filtersList
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.filtersList = filtersList;
    }

    public abstract void setViewModel(RestaurantFilterBarViewModel ViewModel);

    public abstract void setFilterItem(FilterCallbacks FilterItem);

}
