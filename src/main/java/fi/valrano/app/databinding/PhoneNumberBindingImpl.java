/*
 * Binds a PhoneNumberViewModel to a phone-entry layout that holds a country Spinner and a
 * TextInputEditText. The view model's WatchedString number is bound to the input, its getText()
 * value is shown as the input's error, and allowPhoneCountryCodeChange enables or disables the
 * spinner. The number is observed in slot 0. setViewModel, field changes and invalidateAll each
 * set a bit in mDirtyFlags, and executeBindings consumes those bits to refresh only the affected
 * views.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import fi.valrano.app.ui.viewmodel.PhoneNumberViewModel;
import fi.valrano.app.ui.viewmodel.WatchedString;

public class PhoneNumberBindingImpl extends PhoneNumberBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final LinearLayout phoneContainer;

    public PhoneNumberBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public PhoneNumberBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved, for the view model's WatchedString number.
        super(bindingComponent, root, 1
            , (TextInputEditText) bindings[2]
            , (Spinner) bindings[1]
            );
        this.phoneInput.setTag(null);
        this.phoneContainer = (LinearLayout) bindings[0];
        this.phoneContainer.setTag(null);
        this.countrySpinner.setTag(null);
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
            // 0x8 is the invalidateAll bit and is part of every mask in executeBindings, so
            // setting it alone refreshes every view.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onPhoneNumberChanged((WatchedString) object, fieldId);
        }
        return false;
    }
    public final boolean onPhoneNumberChanged(WatchedString phoneNumber, int fieldId) {
        // Field id 0 marks the whole number object as changed and sets 0x1. Field 22 sets its own
        // bit, 0x4, which the masks below use to refresh the error without rebinding the input.
        // Any other id is ignored.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 22: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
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
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock means a change made during this pass
            // schedules another pass.
            mDirtyFlags = 0;
        }
        boolean viewmodelAllowPhoneCountryCodeChange = false;
        fi.valrano.app.ui.viewmodel.WatchedString viewmodelPhoneNumber = null;
        fi.valrano.app.ui.viewmodel.PhoneNumberViewModel viewmodel = phoneViewModel;
        java.lang.String viewmodelPhoneNumberError = null;

        // 0xf matches any bit at all. The number is read and registered again each time, so slot 0
        // follows the current view model's number.
        if ((dirtyFlags & 0xfL) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.number
                    viewmodelPhoneNumber = viewmodel.getNumber();
                }
                updateRegistration(0, viewmodelPhoneNumber);

                if (viewmodelPhoneNumber != null) {
                    // read viewmodel.number.error
                    viewmodelPhoneNumberError = viewmodelPhoneNumber.getText();
                }
        }
        // 0xa means only the view model or invalidateAll. Changes to the number never re-read the
        // country-code flag, and without a view model the flag stays false, which disables the
        // spinner.
        if ((dirtyFlags & 0xaL) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.allowPhoneCountryCodeChange
                    viewmodelAllowPhoneCountryCodeChange = viewmodel.getAllowPhoneCountryCodeChange();
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // 0xb leaves out 0x4. Example: when only field 22 fires, the flags are 0x4, and 0x4 &
            // 0xb is 0, so this bind is skipped. But 0x4 & 0xf is nonzero, so setError below still
            // runs with the fresh getText() value.
            fi.valrano.app.ui.viewmodel.WatchedString.bind(this.phoneInput, viewmodelPhoneNumber);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // A null view model or a null number gives a null value here, and that clears any
            // error shown on the input.
            this.phoneInput.setError(viewmodelPhoneNumberError);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.countrySpinner.setEnabled(viewmodelAllowPhoneCountryCodeChange);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        if (65 == variableId) {
            setViewModel((PhoneNumberViewModel) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(PhoneNumberViewModel phoneViewModel) {
        this.phoneViewModel = phoneViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): phoneViewModel.number
        flag 1 (0x2L): phoneViewModel
        flag 2 (0x4L): phoneViewModel.number, field 22
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
