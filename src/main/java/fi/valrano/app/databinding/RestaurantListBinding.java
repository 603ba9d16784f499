/*
 * Binds the restaurant list screen. The isExpanded() observable of a RestaurantFilterBarViewModel
 * decides whether the emptyState view takes clicks, and a click there calls onShow() on the
 * FilterCallbacks held in mFilterItem. The included filter list layout has its own binding. It
 * receives the same FilterCallbacks and is invalidated, checked for pending work and executed
 * together with this one.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.R;
import fi.valrano.app.callback.ClickForwarder;
import fi.valrano.app.filterbar.FilterCallbacks;
import fi.valrano.app.restaurants.filterbar.RestaurantFilterBarViewModel;

public class RestaurantListBinding extends RestaurantFilterBarBinding implements ClickForwarder.ClickListener {


    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Five slots. The view at index 2 includes view_restaurant_filter_list, whose binding is
        // placed in slot 3, and the RecyclerView is found by id and placed in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(2
            , new String[] { "view_restaurant_filter_list" }
            , new int[] { 3 }
            , new int[] { R.layout.view_restaurant_filter_list });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_restaurant_list, 4);
    }
    // views
    public final fi.valrano.app.ui.view.SlidingFrameLayout slidingRoot;
    public final View emptyState;
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorRoot;
    public final LinearLayoutBinding filterBarBinding;

    /**
     * Bits: 0x1 expanded observable (slot 0), 0x2 view model, 0x4 filter callbacks, 0x8 full
     * rebind.
     */
    public long mDirtyFlags = -1L;
    public RestaurantListBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public RestaurantListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        this.slidingRoot = (fi.valrano.app.ui.view.SlidingFrameLayout) bindings[0];
        this.slidingRoot.setTag(null);
        this.emptyState = (View) bindings[1];
        this.emptyState.setTag(null);
        this.coordinatorRoot = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[2];
        this.coordinatorRoot.setTag(null);
        this.filterBarBinding = (LinearLayoutBinding) bindings[3];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.filterBarBinding);

        setRootTag(root);
        // click forwarders
        this.clickCallback = new ClickForwarder(this, 1);
        invalidateAll();
    }

    public final View.OnClickListener clickCallback;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the included filter list also counts, because executeBindings runs it as
        // part of this pass.
        if (filterBarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // Read at click time; without a FilterCallbacks the click does nothing.
        FilterCallbacks filterItem = this.mFilterItem;
        if (filterItem == null) {
            return;
        }
        filterItem.onShow();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 8;
        }
        // The included binding is invalidated too, so a full rebind also refreshes the filter
        // list.
        filterBarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModelLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeModelLoading(androidx.databinding.ObservableBoolean modelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        RestaurantFilterBarViewModel viewModel = this.mViewModel;
        FilterCallbacks filterItem = this.mFilterItem;
        boolean emptyStateVisible = false;
        // watch
        androidx.databinding.ObservableBoolean viewModelModelLoading = null;

        // add updates
        if ((dirtyFlags & 0xb) != 0) {
            // Under 0xb (view model, its observable or a full rebind), the observable is re-read
            // and registered in slot 0; a null view model or observable gives false.
            if (viewModel != null) {
                viewModelModelLoading = viewModel.isExpanded();
            }
            updateRegistration(0, viewModelModelLoading);
            emptyStateVisible = viewModelModelLoading != null ? viewModelModelLoading.get() : false;
        }

        // add function updates
        if ((dirtyFlags & 0xb) != 0) {
            // setOnClick attaches the listener and sets clickable from the expanded value, so
            // emptyState takes clicks only while the view model reports expanded.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.emptyState, this.clickCallback, emptyStateVisible);
        }
        if (((dirtyFlags & 0xc) != 0)) {
            // Under 0xc (new FilterCallbacks or a full rebind), the callbacks are handed to the
            // included binding so both use the same target.
            this.filterBarBinding.setItem(filterItem);
        }
        // Runs the included binding's pending work last, after it has received the new item; this
        // call runs on every pass whatever bits were set.
        ViewDataBinding.executeBindingsOn(filterBarBinding);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 33 sets the view model and id 26 the filter callbacks; other ids return false.
        if (33 == variableId) {
            setViewModel((RestaurantFilterBarViewModel) variable);
        }
        else if (26 == variableId) {
            setFilterItem((FilterCallbacks) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFilterItem(FilterCallbacks filterItem) {
        this.mFilterItem = filterItem;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setViewModel(fi.valrano.app.restaurants.filterbar.RestaurantFilterBarViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
}
