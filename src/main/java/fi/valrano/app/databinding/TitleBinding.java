/*
 * Shows a CategoryPurchaseItem's name in titleView and keeps following later changes to that name.
 * setItem (variable id 30) stores the item and sets bit 0x2. executeBindings reads item.getName(),
 * which is an ObservableField, registers it as observed field 0 and shows its current value. A
 * later change of that field then reaches onNameChanged, sets 0x1 and causes another pass.
 * Variable id 25 is not stored and bypasses the dirty bits and executeBindings.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class TitleBinding extends ItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    public final android.widget.FrameLayout rootLayout;
    public final android.widget.TextView titleView;
    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 0x4.
     */
    public long dirtyFlags = -1L;
    public TitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Two slots: 0 is the root layout and 1 the title view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public TitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed-field slot, used by the item's name field rather than by the item itself.
        super(bindingComponent, root, 1
                );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full refresh, which the 0x7 mask in executeBindings includes.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (30 == variableId) {
            setItem((fi.valrano.app.buildorder2.CategoryPurchaseItem) variable);
        }
        else if (25 == variableId) {
            // view_choose_authentication_head: the whole row takes the click listener
            rootLayout.setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(fi.valrano.app.buildorder2.CategoryPurchaseItem Item) {
        // Only the item's name field is observed; it is registered during executeBindings, not
        // here.
        this.item = Item;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onNameChanged((androidx.databinding.ObservableField) object, fieldId);
        }
        return false;
    }
    /**
     * Any change of the field's value reports field id 0 and sets 0x1, and other ids are ignored.
     */
    private boolean onNameChanged(androidx.databinding.ObservableField ItemName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshot and clear under the lock, so a name change during this pass is kept for the
            // next pass.
            this.dirtyFlags = 0;
        }
        fi.valrano.app.buildorder2.CategoryPurchaseItem item = this.item;
        java.lang.String itemNameGet = null;
        androidx.databinding.ObservableField itemName = null;

        // 0x7 is name change 0x1, new item 0x2 and refresh 0x4, so any of them re-reads and
        // re-shows the name.
        if ((dirtyFlags & 0x7L) != 0) {



                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                }
                // Called even when itemName is null, which drops the observer on the previous
                // field. Replacing the item therefore moves the observer to the new item's name.
                updateRegistration(0, itemName);


                // A null item or a null name field leaves the text null, and the title is then
                // cleared.
                if (itemName != null) {
                    // read item.name.get()
                    itemNameGet = (java.lang.String) itemName.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemNameGet);
        }
    }
}
