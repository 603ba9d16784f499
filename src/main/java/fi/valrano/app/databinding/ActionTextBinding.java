/*
 * Binds a row whose title text, when tapped, calls onReset on the bound FilterCallbacks. The
 * constructor maps the two views and wraps this object in a ClickForwarder. executeBindings
 * attaches that listener to the title only on a full invalidation. setItem just stores the item,
 * and onItemClick reads it at tap time.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.callback.ClickForwarder;
import fi.valrano.app.filterbar.FilterCallbacks;

/**
 * A clickable title row that forwards clicks to FilterCallbacks.onReset. Bit 0x1 marks a new
 * item and 0x2 a full invalidation.
 */
public class ActionTextBinding extends AbstractSimpleItemBinding implements ClickForwarder.ClickListener {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds = null;
    public final View.OnClickListener clickListener;
    public final LinearLayout container;
    public final TextView titleText;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before
     * any binding pass.
     */
    public long dirtyFlags = -1L;

    public ActionTextBinding(DataBindingComponent bindingComponent, View root) {
        // The root layout has two mapped views: slot 0 is the container and slot 1 is the title.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    public ActionTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        // Source id 1 comes back to onItemClick, which ignores it because this row has a single
        // clickable view.
        this.clickListener = new ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean onFieldChange(int localFieldId, Object object, int scratch) {
        // No observable fields are registered (the super call passes 0), so no field change ever
        // asks for a rebind.
        return false;
    }

    @Override
    public void setItem(FilterCallbacks item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (26 == variableId) {
            setItem((FilterCallbacks) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // The item is read at click time, so a tap after setItem(null) does nothing, and a later
        // setItem takes effect without a rebind.
        FilterCallbacks item = this.item;
        boolean hasItem = (item) != (null);
        if (hasItem) {
            item.onReset();
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change that arrives during this
            // pass sets bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Only a full invalidation attaches the listener; the item bit 0x1 needs no view work
        // because the listener looks up the item itself.
        if ((dirtyFlags & 0x2L) != 0L) {
            this.titleText.setOnClickListener(clickListener);
        }
    }
}
