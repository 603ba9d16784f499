/*
 * Connects a StartChangePhoneNumberViewModel and a StartChangePhoneNumberView to this layout and
 * drives the included form's own binding. Two setters set bits 0x4 and 0x8, invalidateAll sets
 * 0x10, and the ObservableBoolean observed in slot 0 sets 0x1. executeBindings clears the bits and
 * uses masks to choose what to refresh. Pending checks, invalidation and execution pass on to the
 * included binding, which runs last so it sees the view model just handed to it.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.feature.user.changePhoneNumber.StartChangePhoneNumberViewModel;
import fi.valrano.app.phonechange.StartChangePhoneNumberView;
import fi.valrano.app.ui.viewmodel.PhoneNumberViewModel;

/**
 * Binds the start of the phone number change flow. It holds an included phone number form and a
 * submit button enabled by getCanContinue, and its clicks reach onSubmit() on the view.
 */
public class StartChangePhoneNumberBinding2 extends StartChangePhoneNumberBinding implements fi.valrano.app.callback.ClickForwarder.ClickListener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for the 5 mapped views. The view_phone_number_form layout is included inside view
        // index 1, the content layout, and its binding is placed at index 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1
            , new String[] {"view_phone_number_form"},
            new int[] {3},
            new int[] {fi.valrano.app.R.layout.view_phone_number_form});
        sViewsWithIds = new android.util.SparseIntArray();
        // Index 4 is the tv_title view passed to the superclass.
        sViewsWithIds.put(fi.valrano.app.R.id.tv_title, 4);
    }
    // views
    @NonNull
    public final android.widget.Button submitButton;
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    @NonNull
    public final android.view.View.OnClickListener submitClickListener;
    // one bit per variable or observed field that needs rebinding
    public long mDirtyFlags = -1;

    public StartChangePhoneNumberBinding2(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public StartChangePhoneNumberBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed slots: slot 0 for the getCanContinue boolean and slot 1 for the included
        // binding, as routed in onFieldChange.
        super(bindingComponent, root, 2
            , (fi.valrano.app.databinding.PhoneNumberBinding) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        setContainedBinding(this.phoneNumberInput);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.submitButton = (android.widget.Button) bindings[2];
        this.submitButton.setTag(null);
        setRootTag(root);
        // listeners
        this.submitClickListener = new fi.valrano.app.callback.ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The binding also counts as pending when the included form has changes not yet applied,
        // even if all of this binding's bits are clear.
        if (phoneNumberInput.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the full-rebind bit; invalidating the included form as well means a full
            // rebind of this screen refreshes the form too.
            mDirtyFlags = 16L;
        }
        phoneNumberInput.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onSubmitEnabledChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onPhoneFormChanged((fi.valrano.app.databinding.PhoneNumberBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onSubmitEnabledChanged(androidx.databinding.ObservableBoolean SubmitEnabled, int fieldId) {
        switch (fieldId) {
            // Only mask 0x19 reads 0x1, so a change of the boolean resets just the enabled state.
            case 0 : {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onPhoneFormChanged(fi.valrano.app.databinding.PhoneNumberBinding PhoneForm, int fieldId) {
        switch (fieldId) {
            // No mask in executeBindings contains 0x2; the included binding is executed at the end
            // of every pass regardless.
            case 0 : {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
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
            mDirtyFlags = 0;
        }
        boolean modelBoolean = false;
        StartChangePhoneNumberViewModel modelViewModel = mStartChangePhoneNumberViewModel;
        PhoneNumberViewModel modelViewModelPhoneNumberViewModel = null;
        androidx.databinding.ObservableBoolean modelSubmitEnabled = null;

        // 0x19 is the observed boolean (0x1), a new view model (0x8) or a full rebind (0x10), and
        // a null view model or field leaves the button disabled. For example,
        // setStartChangePhoneNumberViewModel sets 0x8: 0x8 & 0x19 and 0x8 & 0x18 are both 8, so
        // the enabled state and the form's view model both refresh.
        if ((dirtyFlags & 0x19L) != 0) {

                if (modelViewModel != null) {
                    modelSubmitEnabled = modelViewModel.getCanContinue();
                }
            updateRegistration(0, modelSubmitEnabled);


            if (modelSubmitEnabled != null) {
                modelBoolean = modelSubmitEnabled.get();
            }
            // 0x18 is a subset of 0x19, so a change of the boolean alone (0x1) does not push the
            // phone number view model again.
            if ((dirtyFlags & 0x18L) != 0) {
                    if (modelViewModel != null) {
                        modelViewModelPhoneNumberViewModel = modelViewModel.getPhoneNumberViewModel();
                    }
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.phoneNumberInput.setViewModel(modelViewModelPhoneNumberViewModel);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.submitButton.setEnabled(modelBoolean);
        }
        // The listener is set only on a full rebind because the object never changes; bit 0x4 from
        // setChangePhoneNumberDetails is in none of these masks.
        if ((dirtyFlags & 0x10L) != 0) {

            this.submitButton.setOnClickListener(this.submitClickListener);
        }
        // The included binding runs after its view model was set above, so it binds the current
        // one in this same pass.
        executeBindingsOn(phoneNumberInput);
    }
    /**
     * A click while no view is set does nothing; otherwise onSubmit is called on whichever view is
     * current at click time.
     */
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // local copy, the field may change on another thread
        StartChangePhoneNumberView changePhoneNumberDetails = mChangePhoneNumberDetails;
        boolean changePhoneNumberDetailsJavaLangObjectNull;



        changePhoneNumberDetailsJavaLangObjectNull = (changePhoneNumberDetails) != (null);
        if (changePhoneNumberDetailsJavaLangObjectNull) {


            changePhoneNumberDetails.onSubmit();
        }
    }

    @Override
    public void setChangePhoneNumberDetails(@Nullable StartChangePhoneNumberView ChangePhoneNumberDetails) {
        this.mChangePhoneNumberDetails = ChangePhoneNumberDetails;
        synchronized (this) {
            // 0x4 only marks the binding pending; onItemClick reads the field directly, so a new
            // view takes effect on the next click without a rebind.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setStartChangePhoneNumberViewModel(@Nullable StartChangePhoneNumberViewModel StartChangePhoneNumberViewModel) {
        this.mStartChangePhoneNumberViewModel = StartChangePhoneNumberViewModel;
        synchronized (this) {
            // 0x8 lies in masks 0x19 and 0x18, so it refreshes both the enabled state and the
            // form's view model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 26 goes to the view setter and 65 to the view model setter; any other id returns
        // false.
        if (26 == variableId) {
            setChangePhoneNumberDetails((StartChangePhoneNumberView) variable);
        }
        else if (65 == variableId) {
            setStartChangePhoneNumberViewModel((StartChangePhoneNumberViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
