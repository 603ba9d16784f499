/*
 * Shows an order's status text in one TextView and hides that view whenever the text is null or
 * empty. The status is an observable field of OrderStatusViewModel registered under local id 0, so
 * changing it sets bit 0x1 and triggers a rebind without the view model being set again. Bit 0x2
 * comes from setViewModel and 0x4 from invalidateAll, and mask 0x7 lets any of the three recompute
 * text and visibility.
 */
package fi.valrano.app.databinding;

import android.view.View;

public class OrderStatusBindingImpl extends OrderStatusBinding {

    @androidx.annotation.Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @androidx.annotation.Nullable
    public static final android.util.SparseIntArray viewsWithIds = null;
    // views
    @androidx.annotation.NonNull
    public final android.widget.TextView titleView;

    public OrderStatusBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // One view slot, the root TextView itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }
    public OrderStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observable field, the status, under local id 0.
        super(bindingComponent, root, 1
            );
        this.titleView = (android.widget.TextView) bindings[0];
        this.titleView.setTag(null);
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
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0 :
                return onTextChanged((androidx.databinding.ObservableField) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means the whole value changed; any other property id returns false and schedules
     * nothing.
     */
    public final boolean onTextChanged(androidx.databinding.ObservableField ObservableField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }


    @Override
    public void setViewModel(@androidx.annotation.Nullable fi.valrano.app.purchase.common.order.details.OrderStatusViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (65 == variableId) {
            setViewModel((fi.valrano.app.purchase.common.order.details.OrderStatusViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock; a status change during this pass sets a new
        // bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        fi.valrano.app.purchase.common.order.details.OrderStatusViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField statusTextField = null;
        int statusTextEmptyViewGONEViewVISIBLE = 0;
        java.lang.String statusText = null;
        boolean statusTextEmpty = false;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    statusTextField = viewModel.getStatus();
                }
                // Registering on every pass moves the observer to the current view model's field;
                // with a null view model the registration is cleared.
                updateRegistration(0, statusTextField);


                if (statusTextField != null) {
                    statusText = (java.lang.String) statusTextField.get();
                }


                // Example: a status of "" or null gives true, and the view is set GONE below;
                // "Shipped" gives false and VISIBLE.
                statusTextEmpty = android.text.TextUtils.isEmpty(statusText);
            if((dirtyFlags & 0x7L) != 0) {
                if(statusTextEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                statusTextEmptyViewGONEViewVISIBLE = statusTextEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Text and visibility are set together, so an empty status never leaves a visible
            // blank line.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, statusText);
            this.titleView.setVisibility(statusTextEmptyViewGONEViewVISIBLE);
        }
    }
    // one bit per observed field and variable; all bits set until the first binding pass
    public long mDirtyFlags = 0xffffffffffffffffL;
}
