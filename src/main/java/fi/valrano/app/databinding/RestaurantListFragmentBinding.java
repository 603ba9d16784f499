/*
 * Binds the restaurant-list screen. The back button's activated state, the filter view's
 * visibility, the shadow's clickability and the search field's text come from observables reached
 * through the restaurant-list view model. The filter model is handed to an included filter-list
 * binding. Each observable is registered in its own slot so that a change sets the matching low
 * bit of mDirtyFlags. executeBindings consumes the bits, updates only the views whose masks they
 * hit and then runs the included binding. Clicks on the back button and the shadow arrive at
 * onItemClick and call the filter model's onHide and onShow.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.adapters.ViewBindingAdapter;

import fi.valrano.app.compat.AnimationBindings;
import fi.valrano.app.filterbar.FilterCallbacks;
import fi.valrano.app.restaurants.filterbar.RestaurantFilterBarViewModel;
import fi.valrano.app.ui.viewmodel.WatchedString;
import fi.valrano.app.ui.viewmodel.dashboard.SelectRestaurantFromListViewModel;

public class RestaurantListFragmentBinding extends RestaurantListBinding2 implements fi.valrano.app.callback.ClickForwarder.ClickListener {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has 11 bound views; the view at index 5, the coordinator, includes
        // view_restaurant_filter_list, whose binding lands at index 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(5, new String[] {"view_restaurant_filter_list"}, new int[] {6}, new int[] {fi.valrano.app.R.layout.view_restaurant_filter_list});
        sViewsWithIds = new android.util.SparseIntArray();
        // These four views are found by resource id rather than by binding tag, at indices 7 to
        // 10.
        sViewsWithIds.put(fi.valrano.app.R.id.title, 7);
        sViewsWithIds.put(fi.valrano.app.R.id.divider, 8);
        sViewsWithIds.put(fi.valrano.app.R.id.fl_restaurant_list_container, 9);
        sViewsWithIds.put(fi.valrano.app.R.id.rv_restaurant_list, 10);
    }

    /**
     * Click forwarders created with ids 1 and 2; onItemClick uses that id to tell the back button
     * from the shadow.
     */
    public final android.view.View.OnClickListener firstClickListener;
    public final android.view.View.OnClickListener secondClickListener;
    public long mDirtyFlags = -1L;

    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final LinearLayoutBinding restaurantFilterList;

    public RestaurantListFragmentBinding(DataBindingComponent varBindingComponent, android.view.View root) {
        this(varBindingComponent, root, mapBindings(varBindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public RestaurantListFragmentBinding(DataBindingComponent varBindingComponent, android.view.View root, Object[] bindings) {
        // 4 is the number of observable slots, matching the four localFieldId cases in
        // onFieldChange.
        super(varBindingComponent, root, 4
                , (android.widget.ImageView) bindings[2]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[5]
                , (android.view.View) bindings[8]
                , (android.widget.FrameLayout) bindings[9]
                , (androidx.recyclerview.widget.RecyclerView) bindings[10]
                , (android.widget.TextView) bindings[7]
                , (android.view.View) bindings[4]
                , (fi.valrano.app.ui.view.RestaurantListFilterView) bindings[1]
                , (fi.valrano.app.ui.view.ClearableEditText) bindings[3]
                );
        this.backButton.setTag(null);
        this.coordinator.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.restaurantFilterList = (LinearLayoutBinding) bindings[6];
        // Marks the included binding as contained by this one, so its rebind requests go through
        // this binding and it is executed from here via executeBindingsOn.
        setContainedBinding(this.restaurantFilterList);
        this.shadow.setTag(null);
        this.filterView.setTag(null);
        this.searchField.setTag(null);
        setRootTag(root);
        this.firstClickListener = new fi.valrano.app.callback.ClickForwarder(this, 1);
        this.secondClickListener = new fi.valrano.app.callback.ClickForwarder(this, 2);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included filter list also counts, since that list is only executed
        // at the end of this binding's executeBindings.
        if (restaurantFilterList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 alone matches every mask tested in executeBindings, including 0x60 for the
            // filter model.
            mDirtyFlags = 64L;
        }
        // The included binding is invalidated too, so its own views are fully refreshed in the
        // same pass.
        restaurantFilterList.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the updateRegistration calls: 0 filter-bar activated, 1 list expanded, 2
        // filter-bar expanded, 3 filter text.
        switch (localFieldId) {
            case 0 :
                return onChangeFilterModel((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeFilterFlag((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeFilterList((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeFilterText((WatchedString) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeFilterModel(ObservableBoolean object, int fieldId) {
        // Only field id 0, the whole-value notification sent by ObservableBoolean.set, sets bit
        // 0x1; other ids are ignored.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeFilterFlag(ObservableBoolean object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeFilterList(ObservableBoolean object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeFilterText(WatchedString object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SelectRestaurantFromListViewModel restaurantListViewModel = this.mRestaurantListViewModel;
        FilterCallbacks filterModel = this.mFilterModel;
        int filterViewVisibility;
        boolean backButtonActivated;
        boolean shadowClickable;
        WatchedString filterText;

        // Bits 0-3 mark changed observables, 4-5 changed variables, 6 the initial full bind
        if ((dirtyFlags & 0x5fL) != 0) {
            // 0x52 is list expanded, restaurant-list view model replaced or full rebind; for
            // example a new view model (0x10) re-reads getExpanded and re-registers slot 1.
            long expandedDirtyFlags = dirtyFlags & 0x52L;
            if (expandedDirtyFlags != 0) {
                ObservableBoolean expanded;
                if (restaurantListViewModel != null) {
                    expanded = restaurantListViewModel.getExpanded();
                } else {
                    expanded = null;
                }
                updateRegistration(1, expanded);
                boolean isExpanded;
                if (expanded != null) {
                    isExpanded = expanded.get();
                } else {
                    isExpanded = false;
                }
                if (expandedDirtyFlags != 0) {
                    dirtyFlags |= isExpanded ? 0x100L : 0x80L;
                }
                // A collapsed list, or a missing expanded flag, gives GONE rather than INVISIBLE,
                // so the filter view takes no space.
                filterViewVisibility = isExpanded ? View.VISIBLE : View.GONE;
            } else {
                // This fallback never reaches the view, because setVisibility below runs only
                // under the same 0x52 mask.
                filterViewVisibility = 0;
            }
            // The filter-bar view model is fetched once for both of its observables; 0x55 is the
            // union of their masks, 0x51 and 0x54.
            if ((dirtyFlags & 0x55L) != 0) {
                RestaurantFilterBarViewModel filterBarViewModel;
                if (restaurantListViewModel != null) {
                    filterBarViewModel = restaurantListViewModel.getViewModel();
                } else {
                    filterBarViewModel = null;
                }
                if ((dirtyFlags & 0x51L) != 0) {
                    ObservableBoolean active;
                    if (filterBarViewModel != null) {
                        active = filterBarViewModel.getActivated();
                    } else {
                        active = null;
                    }
                    // Registering null when there is no filter bar drops any listener left on a
                    // previous one.
                    updateRegistration(0, active);
                    if (active != null) {
                        backButtonActivated = active.get();
                    } else {
                        backButtonActivated = false;
                    }
                } else {
                    backButtonActivated = false;
                }
                if ((dirtyFlags & 0x54L) != 0) {
                    ObservableBoolean clickable;
                    if (filterBarViewModel != null) {
                        clickable = filterBarViewModel.isExpanded();
                    } else {
                        clickable = null;
                    }
                    updateRegistration(2, clickable);
                    if (clickable != null) {
                        shadowClickable = clickable.get();
                    } else {
                        shadowClickable = false;
                    }
                } else {
                    shadowClickable = false;
                }
            } else {
                backButtonActivated = false;
                shadowClickable = false;
            }
            if ((dirtyFlags & 0x58L) != 0) {
                // The text is not read here; the observable itself is passed to
                // WatchedString.bind.
                filterText = restaurantListViewModel != null ? restaurantListViewModel.getFilterText() : null;
                updateRegistration(3, filterText);
            } else {
                filterText = null;
            }
        } else {
            filterText = null;
            shadowClickable = false;
            filterViewVisibility = 0;
            backButtonActivated = false;
        }
        // 0x60 is a new filter model or a full rebind; a filter-model change affects nothing but
        // the included list.
        long filterModelDirtyFlags = dirtyFlags & 0x60L;
        if ((dirtyFlags & 0x40L) != 0) {
            // Set on full rebind only; onItemClick reads mFilterModel at click time, so swapping
            // the model needs no new listener.
            this.backButton.setOnClickListener(firstClickListener);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            AnimationBindings.setActivated(this.backButton, backButtonActivated);
        }
        if (filterModelDirtyFlags != 0) {
            // The included binding gets the model before executeBindingsOn runs it at the end, so
            // it renders the new model in this same pass.
            this.restaurantFilterList.setItem(filterModel);
        }
        if ((dirtyFlags & 0x54L) != 0) {
            // The listener stays attached and the flag sets whether the shadow is clickable, so
            // taps reach onShow only while the filter bar's expanded flag is true.
            ViewBindingAdapter.setOnClick(this.shadow, secondClickListener, shadowClickable);
        }
        if ((dirtyFlags & 0x52L) != 0) {
            this.filterView.setVisibility(filterViewVisibility);
        }
        if ((dirtyFlags & 0x58L) != 0) {
            WatchedString.bind(this.searchField, filterText);
        }
        executeBindingsOn(restaurantFilterList);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 33 carries the restaurant-list view model and id 26 the filter model; other ids
        // return false.
        if (33 == variableId) {
            setRestaurantListViewModel((fi.valrano.app.ui.viewmodel.dashboard.SelectRestaurantFromListViewModel) variable);
        }
        else if (26 == variableId) {
            setFilterModel((fi.valrano.app.filterbar.FilterCallbacks) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRestaurantListViewModel(fi.valrano.app.ui.viewmodel.dashboard.SelectRestaurantFromListViewModel RestaurantListViewModel) {
        this.mRestaurantListViewModel = RestaurantListViewModel;
        synchronized(this) {
            // Each of the 0x52, 0x55 and 0x58 masks includes 0x10, so every observable reached
            // through this view model is re-read and re-registered.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public void setFilterModel(fi.valrano.app.filterbar.FilterCallbacks FilterModel) {
        this.mFilterModel = FilterModel;
        synchronized(this) {
            // A new filter model only reaches the included list; the click handlers read the field
            // directly.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public final void onItemClick(int __internalId, android.view.View view) {
        switch(__internalId) {
            // Id 1 belongs to the back button's forwarder.
            case 1: {

                fi.valrano.app.filterbar.FilterCallbacks filterModel = this.mFilterModel;

                if ((filterModel) != null) {
                    filterModel.onHide();
                }
                break;
            }
            // Id 2 belongs to the shadow's forwarder.
            case 2: {

                fi.valrano.app.filterbar.FilterCallbacks filterModel = this.mFilterModel;

                if ((filterModel) != null) {
                    filterModel.onShow();
                }
                break;
            }
        }
    }
}
