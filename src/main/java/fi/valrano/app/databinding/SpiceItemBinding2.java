/*
 * Concrete binding for a spice row that writes a SpiceItem's name into a TextView inside a
 * FrameLayout. setItem or invalidateAll sets a dirty bit and requests a rebind. executeBindings
 * then snapshots and clears the bits and rewrites the text when either bit is set. No observables
 * are watched, so the text changes only when setItem is called again.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.valrano.app.purchase.spices.SpiceItem;

public class SpiceItemBinding2 extends SpiceItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    
    public final FrameLayout rootLayout;
    public final TextView text;
    public long mDirtyFlags = -1L;

    public SpiceItemBinding2(DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings collects the two views, at indexes 0 and 1, which the next constructor
        // casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public SpiceItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local field slots, so nothing inside the SpiceItem is observed.
        super(bindingComponent, root, 0
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.text = (TextView) bindings[1];
        this.text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit; it and the item bit 0x1 both fall within the 0x3
                // mask that executeBindings tests.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 30, the same id setItem sends through notifyPropertyChanged, is accepted; other
        // ids return false.
        if (30 == variableId) {
            setItem((fi.valrano.app.purchase.spices.SpiceItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(fi.valrano.app.purchase.spices.SpiceItem Item) {
        // The item is stored in spice, the field that executeBindings reads.
        this.spice = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero slots registered, no callback arrives here, so every call returns false.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        fi.valrano.app.purchase.spices.SpiceItem item = this.spice;
        // item.getName()
        java.lang.String itemDisplayLabel = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // read item != null ? item.getName() : null
                itemDisplayLabel = (item != null) ? (item.getName()) : (null);
        }
        if ((dirtyFlags & 0x3L) != 0) {


                // read TextViewBindingAdapter.setText(text, itemDisplayLabel)
                TextViewBindingAdapter.setText(((android.widget.TextView) text), itemDisplayLabel);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
