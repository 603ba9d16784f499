/*
 * Wires one OnClickListener, held as clickListener, onto both the label TextView and the Button of
 * a row. setClickListener (variable id 25) stores the listener, sets bit 0x1 and requests a
 * rebind, while invalidateAll sets 0x2. executeBindings takes and clears those bits under the
 * instance lock. When either bit is set, it gives the current listener to both views, so a null
 * listener removes the handler from both.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class ClickableRowBinding extends ClickListenerBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    public final android.widget.LinearLayout container;
    public final android.widget.TextView labelView;
    public final android.widget.Button actionButton;
    /**
     * Starts at -1, but the invalidateAll call in the constructor replaces it with 0x2.
     */
    public long dirtyFlags = -1L;
    public ClickableRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 is the container, 1 the label and 2 the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ClickableRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                );
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.labelView = (android.widget.TextView) bindings[1];
        this.labelView.setTag(null);
        this.actionButton = (android.widget.Button) bindings[2];
        this.actionButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 belongs only to this full refresh, which keeps it apart from the
                // setter's 0x1.
                dirtyFlags = 0x2L;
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
        if (25 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            // Any id other than 25 is left alone and reported as not set.
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never mark this binding dirty.
        switch (localFieldId) {
            default :
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and zeroing under the lock keeps any bit that a concurrent
            // setClickListener sets for the following pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        // 0x3 is setter bit 0x1 plus refresh bit 0x2. Both views receive the same listener
        // instance, so a tap on the label or the button reaches the same handler.
        if ((dirtyFlags & 0x3L) != 0) {

            this.labelView.setOnClickListener(clickListener);
            this.actionButton.setOnClickListener(clickListener);
        }
    }
}
