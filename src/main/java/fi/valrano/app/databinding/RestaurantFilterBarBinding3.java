/*
 * Binds a restaurant filter bar to a RestaurantFilterBarViewModel by passing the model's activated
 * ObservableBoolean to the clear button through AnimationBindings.setActivated. That one
 * observable sits in slot 0. A change to it, a new model and invalidateAll each set their own bit
 * in dirtyFlags. executeBindings re-reads the flag and writes it to the button whenever any of the
 * three bits is set.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.R;
import fi.valrano.app.compat.AnimationBindings;
import fi.valrano.app.restaurants.filterbar.RestaurantFilterBarViewModel;
import fi.valrano.app.ui.view.ClearableEditText;
import fi.valrano.app.ui.view.RestaurantListFilterView;

public class RestaurantFilterBarBinding3 extends RestaurantFilterBarBinding2 {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Gives the filter view, the search field and the map button fixed binding indexes 2, 3 and 4,
     * since mapBindings finds them by id.
     */
    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.view_restaurant_list_filter, 2);
        viewIds.put(R.id.search, 3);
        viewIds.put(R.id.btn_use_map, 4);
    }

    @NonNull
    public final LinearLayout root;

    /**
     * Bit 0 (1) is the activated flag's slot, bit 1 (2) a new model and bit 2 (4) a full rebind.
     */
    public long dirtyFlags = -1L;

    public RestaurantFilterBarBinding3(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIds));
    }

    public RestaurantFilterBarBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot; bindings 1, 4, 3 and 2 go to the fields declared in
        // RestaurantFilterBarBinding2.
        super(bindingComponent, root, 1, (ImageButton) bindings[1], (ImageButton) bindings[4], (ClearableEditText) bindings[3], (RestaurantListFilterView) bindings[2]);
        this.clearButton.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        // Here root is the constructor's View parameter, which shadows the LinearLayout field of
        // the same name, so the tag goes on the view passed in.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone lies within the 7L mask, so it rewrites the button on the next pass.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelEnabled((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Counts only whole-value changes (fieldId 0) of the activated flag.
     */
    public final boolean onChangeViewModelEnabled(ObservableBoolean ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        RestaurantFilterBarViewModel filterBarViewModel = this.mFilterBarViewModel;
        boolean filterBarViewModelActiveGet = false;
        // Any of the three bits triggers both the re-read and the write, since there is only one
        // bound value.
        long viewModelDirtyFlags = dirtyFlags & 7L;
        if (viewModelDirtyFlags != 0L) {
            ObservableBoolean filterBarViewModelActive;
            if (filterBarViewModel != null) {
                filterBarViewModelActive = filterBarViewModel.getActivated();
            } else {
                filterBarViewModelActive = null;
            }
            // Moves slot 0 to the current model's flag, or clears it for a null model, so later
            // toggles call onFieldChange.
            updateRegistration(0, filterBarViewModelActive);
            if (filterBarViewModelActive != null) {
                filterBarViewModelActiveGet = filterBarViewModelActive.get();
            }
        }
        if (viewModelDirtyFlags != 0L) {
            // A null model or flag leaves the value at false, which is what the button then
            // receives.
            AnimationBindings.setActivated(this.clearButton, filterBarViewModelActiveGet);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 33 is accepted; variableSet starts true and is cleared for any other id.
        if (33 == variableId) {
            setFilterBarViewModel((RestaurantFilterBarViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Marks bit 1, notifies id 33 and schedules a rebind so the button picks up the new model's
     * flag.
     */
    @Override
    public void setFilterBarViewModel(@Nullable RestaurantFilterBarViewModel FilterBarViewModel) {
        this.mFilterBarViewModel = FilterBarViewModel;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
}
