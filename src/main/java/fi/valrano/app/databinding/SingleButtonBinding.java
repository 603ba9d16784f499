/*
 * Binds a one-button layout to an OrderStatusNotificationPromotionDialog, so a button click
 * reaches the dialog's onPositiveClick. setItemModel stores the dialog, sets bit 0x1 and requests
 * a rebind, while invalidateAll sets 0x2. executeBindings takes and clears the bits, and when
 * either bit is set it rebinds a single reused click listener to the current dialog. Nothing is
 * observed, so onFieldChange always returns false.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.screens.OrderStatusNotificationPromotionDialog;

public class SingleButtonBinding extends ItemBinding2  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are found by id alone; both bound views are cast from indexes 0 and 1 of the
        // mapped array of 2.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.Button actionButton;
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @Nullable
    public ButtonClickListener clickListener;
    // one bit per variable that needs rebinding
    public long mDirtyFlags = -1;

    public SingleButtonBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public SingleButtonBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed-field slots, matching the onFieldChange that returns false.
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionButton = (android.widget.Button) bindings[1];
        this.actionButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks a full rebind; the call in the constructor replaces the all-ones starting
            // value with it.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock keeps changes made during this pass flagged.
            mDirtyFlags = 0;
        }
        OrderStatusNotificationPromotionDialog modelClickListener = mItemModel;
        ButtonClickListener modelClickListenerAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null dialog the local stays null and the button's listener is removed;
                // otherwise the same listener object is rebound.
                if (modelClickListener != null) {
                    if (this.clickListener == null) {
                        this.clickListener = new ButtonClickListener();
                    }
                    modelClickListenerAndroidViewViewOnClickListener = clickListener.bind(modelClickListener);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.actionButton.setOnClickListener(modelClickListenerAndroidViewViewOnClickListener);
        }
    }
    /**
     * bind returns null for a null dialog, so the button then gets no listener.
     */
    public static class ButtonClickListener implements android.view.View.OnClickListener{
        public OrderStatusNotificationPromotionDialog value;
        public ButtonClickListener bind(OrderStatusNotificationPromotionDialog value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPositiveClick(arg0); 
        }
    }

    @Override
    public void setItemModel(@Nullable OrderStatusNotificationPromotionDialog ItemModel) {
        this.mItemModel = ItemModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the only one accepted; any other id returns false.
        if (1 == variableId) {
            setItemModel((OrderStatusNotificationPromotionDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
