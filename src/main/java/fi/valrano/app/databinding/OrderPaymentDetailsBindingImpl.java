/*
 * Binds an OrderPaymentDetailsViewModel to a payment-details layout: the text of the view model's
 * paymentMethod field goes into contentText, and methodView is hidden. Changes arrive through
 * setViewModel or through a listener on the paymentMethod ObservableField in observable slot 0,
 * and each one sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes and
 * clears the flags under the object lock and updates only the views whose inputs are marked dirty.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.purchase.common.order.details.OrderPaymentDetailsViewModel;

public class OrderPaymentDetailsBindingImpl extends OrderPaymentDetailsBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The platform id text1 places that view in slot 3 of the array that mapBindings builds.
        sViewsWithIds.put(android.R.id.text1, 3);
    }
    // views
    public final RelativeLayout rootLayout;
    public final TextView contentText;

    public OrderPaymentDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public OrderPaymentDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Tags are cleared once mapBindings has located each view, and the invalidateAll at the
        // end schedules the first full bind.
        this.rootLayout.setTag(null);
        this.contentText = (TextView) bindings[1];
        this.contentText.setTag(null);
        this.methodView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x4 alone is enough when every mask in
            // executeBindings includes it.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onContentChanged((androidx.databinding.ObservableField) object, fieldId);
        }
        return false;
    }
    public final boolean onContentChanged(androidx.databinding.ObservableField content, int fieldId) {
        // Only field id 0, which means the whole field changed, sets bit 0x1. Any other property
        // id returns false and causes no rebind.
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

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes a snapshot and resets the flags under the lock, so a change made during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPaymentMethodContent = null;
        ObservableField viewModelPaymentMethod = null;
        fi.valrano.app.purchase.common.order.details.OrderPaymentDetailsViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x4L) != 0) {
            dirtyFlags |= 0x8L;
        }

        // Example: after setViewModel the flags are 0x2, and 0x2 & 0x7 is nonzero, so
        // paymentMethod is read again and contentText is refreshed.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.paymentMethod
                    viewModelPaymentMethod = viewModel.getPaymentMethod();
                }
                // Runs even when the view model is null, which keeps slot 0 on the current field.
                // In that case the content stays null and contentText is set to null.
                updateRegistration(0, viewModelPaymentMethod);

                if (viewModelPaymentMethod != null) {
                    // read viewModel.paymentMethod content
                    viewModelPaymentMethodContent = (java.lang.String)viewModelPaymentMethod.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, viewModelPaymentMethodContent);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Only invalidateAll opens this gate, so methodView is hidden on the first bind and
            // left alone by later view-model or field changes.
            this.methodView.setVisibility(android.view.View.GONE);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        // Any other variable id returns false, which tells the caller that this layout has no such
        // variable.
        if (65 == variableId) {
            setViewModel((OrderPaymentDetailsViewModel) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(OrderPaymentDetailsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.paymentMethod
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidateAll
        flag 3 (0x8L): set together with flag 2
    flag mapping end*/
}
