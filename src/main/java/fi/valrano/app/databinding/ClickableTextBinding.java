/*
 * Binds one filter-bar entry: a frame with a text view that shows the restaurant name of the
 * second item, recolours itself from that item's observable selected flag, and forwards clicks to
 * the first item's callbacks. Setters store a variable, set a dirty bit and request a rebind.
 * onFieldChange sets a bit when the registered ObservableBoolean changes. executeBindings then
 * copies and clears the bits under the lock and refreshes only the views those bits affect. Bits
 * used: 0x1 selection changed, 0x2 second item replaced, 0x4 first item replaced, 0x8 full
 * refresh.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.valrano.app.callback.ClickForwarder;
import fi.valrano.app.catalog.StringFlag;
import fi.valrano.app.compat.AnimationBindings;
import fi.valrano.app.filterbar.FilterBarServiceItemViewModel;
import fi.valrano.app.filterbar.FilterCallbacks;

public class ClickableTextBinding extends SelectionBinding  implements ClickForwarder.ClickListener {

    /**
     * Both are null because the layout has no included layouts and no extra views with ids, so
     * mapBindings finds only the two bound views.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x8 before
     * the first bind.
     */
    public long mDirtyFlags = -1L;
    // views
    public final FrameLayout mboundView0;
    public final TextView mboundView1;
    public final View.OnClickListener clickListener;

    public ClickableTextBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root and returns an array of two views, in the order the next
        // constructor reads them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ClickableTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observable slots this binding can register; slot 0 holds the item's
        // selected flag.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // The 1 is the source id that ClickForwarder passes back to onItemClick, which ignores it
        // because this layout has a single clickable view.
        this.clickListener = new ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 forces every view to refresh, including the one-time click listener setup.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only the local bits count, because this layout has no included bindings to ask.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Any other id returns false, which tells the caller that the variable does not belong
            // to this layout.
            if (26 == variableId) {
                setFirstItem((FilterCallbacks) variable);
            }
            else if (30 == variableId) {
                setSecondItem((FilterBarServiceItemViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setFirstItem(FilterCallbacks FirstItem) {
        // Bit 0x4 is in none of the masks tested in executeBindings, so a new first item changes
        // no view; it is only read when a click arrives.
        this.mFirstItem = FirstItem;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setSecondItem(FilterBarServiceItemViewModel SecondItem) {
        this.mSecondItem = SecondItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onSelectedChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the whole observable value, sets the selection bit; returning
     * true tells the superclass that a rebind is needed.
     */
    public final boolean onSelectedChanged(ObservableBoolean Selected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and resetting under the lock means a change that arrives during binding sets
            // fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String restaurantText = null;
        FilterBarServiceItemViewModel viewModel = mSecondItem;
        ObservableBoolean Selected = null;
        int textColor = 0;
        boolean isSelected = false;

        // 0x2 marks a new item, 0x1 a change of its selection state
        if ((dirtyFlags & 0xbL) != 0) {


            // The text depends only on a new item (0x2) or a full refresh (0x8), so a selection
            // change alone skips reading the restaurant.
            if ((dirtyFlags & 0xaL) != 0) {
                    StringFlag viewModelRestaurant = null;
                    if (viewModel != null) {
                        viewModelRestaurant = viewModel.getRestaurant();
                    }


                    if (viewModelRestaurant != null) {
                        restaurantText = viewModelRestaurant.getValue();
                    }
            }

            if (viewModel != null) {
                Selected = viewModel.getSelected();
            }
            // Moves slot 0 to the current item's selected flag, so swapping items stops the
            // binding from listening to the old flag; with a null item the slot is left empty.
            updateRegistration(0, Selected);


            if (Selected != null) {
                isSelected = Selected.get();
            }
            if((dirtyFlags & 0xbL) != 0) {
                if(isSelected) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // Example: isSelected true gives valrano_black text and false gives valrano_white;
                // this runs whenever 0x1, 0x2 or 0x8 is set.
                textColor = ViewDataBinding.getColorFromResource(this.mboundView1,
                        isSelected ? fi.valrano.app.R.color.valrano_black : fi.valrano.app.R.color.valrano_white);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Only on a full refresh, because the listener object never changes.
            this.mboundView1.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, restaurantText);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            this.mboundView1.setTextColor(textColor);
            // Mirrors the selection in the view's activated state through AnimationBindings.
            AnimationBindings.setActivated(this.mboundView1, isSelected);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        FilterBarServiceItemViewModel secondItem = mSecondItem;
        FilterCallbacks firstItem = mFirstItem;
        if (firstItem != null) {
            firstItem.onApply(secondItem);
        }
    }
}
