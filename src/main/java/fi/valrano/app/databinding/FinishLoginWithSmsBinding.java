/*
 * Binds an SMS login form to a FinishLoginWithSMSViewModel and a FinishLoginWithSMSFragment. Seven
 * WatchedString and WatchedBoolean fields from the view model are observed in slots 0 to 6, and
 * onFieldChange maps each change to its own dirty bit, with field id 62 on slots 0, 5 and 6 adding
 * separate bits. executeBindings takes and clears the bits and rereads and re-registers only the
 * fields whose mask matches. It then pushes text, visibility, IME action, enabled state and click
 * listeners to the views. The two setters set 0x80 and 0x100, and invalidateAll sets 0x1000, which
 * every mask contains.
 */
package fi.valrano.app.databinding;

import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.TextDefaults;
import fi.valrano.app.smsui.FinishLoginWithSMSFragment;
import fi.valrano.app.ui.viewmodel.WatchedBoolean;
import fi.valrano.app.ui.viewmodel.WatchedString;
import fi.valrano.app.ui.viewmodel.authentication.FinishLoginWithSMSViewModel;

public class FinishLoginWithSmsBinding extends FinishLoginWithSMSBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Index 9 is the tv_title view passed to the superclass; indexes 0 to 8 are the views cast
        // in the second constructor.
        sViewsWithIds.put(fi.valrano.app.R.id.tv_title, 9);
    }
    // views
    @NonNull
    public final fi.valrano.app.ui.view.SlidingScrollView scrollView;
    @NonNull
    public final android.widget.TextView messageText2;
    @NonNull
    public final android.widget.EditText inputEditText;
    @NonNull
    public final android.widget.LinearLayout errorContainer;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText primaryInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText secondaryInput;
    @NonNull
    public final android.widget.TextView errorText;
    @NonNull
    public final android.widget.Button submitButton;
    @NonNull
    public final android.widget.Button cancelButton;
    @Nullable
    public SecondaryClickListener secondaryListener;
    @Nullable
    public PrimaryClickListener primaryListener;
    // one bit per variable or observed field that needs rebinding
    public long mDirtyFlags = -1;

    public FinishLoginWithSmsBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 requested entries match indexes 0 to 9 read by the second constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public FinishLoginWithSmsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observed-field slots, one for each case 0 to 6 in onFieldChange.
        super(bindingComponent, root, 7
            , (android.widget.TextView) bindings[9]
            );
        this.scrollView = (fi.valrano.app.ui.view.SlidingScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.messageText2 = (android.widget.TextView) bindings[1];
        this.messageText2.setTag(null);
        this.inputEditText = (android.widget.EditText) bindings[2];
        this.inputEditText.setTag(null);
        this.errorContainer = (android.widget.LinearLayout) bindings[3];
        this.errorContainer.setTag(null);
        this.primaryInput = (com.google.android.material.textfield.TextInputEditText) bindings[4];
        this.primaryInput.setTag(null);
        this.secondaryInput = (com.google.android.material.textfield.TextInputEditText) bindings[5];
        this.secondaryInput.setTag(null);
        this.errorText = (android.widget.TextView) bindings[6];
        this.errorText.setTag(null);
        this.submitButton = (android.widget.Button) bindings[7];
        this.submitButton.setTag(null);
        this.cancelButton = (android.widget.Button) bindings[8];
        this.cancelButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1000 lies in every mask in executeBindings, so one invalidateAll rereads all seven
            // fields and refreshes every view.
            mDirtyFlags = 4096L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot is the one given to updateRegistration: 0 is getFourthText, 1 getExtraTwo, 2
        // getMainText, 3 getExtraOne, 4 getSecondText, 5 getRequiresExtra and 6 getSubmitEnabled.
        switch (localFieldId) {
            case 0 :
                return onPhoneChanged((WatchedString) object, fieldId);
            case 1 :
                return onInputChanged((WatchedString) object, fieldId);
            case 2 :
                return onStringFieldFourChanged((WatchedString) object, fieldId);
            case 3 :
                return onErrorTextChanged((WatchedString) object, fieldId);
            case 4 :
                return onSecondaryInputChanged((WatchedString) object, fieldId);
            case 5 :
                return onSecondaryEnabledChanged((WatchedBoolean) object, fieldId);
            case 6 :
                return onPrimaryEnabledChanged((WatchedBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onPhoneChanged(WatchedString watchedString, int fieldId) {
        // Field id 0 sets 0x1, which masks 0x1301 and 0x1101 both contain, so the error text and
        // its visibility both refresh; field id 62 sets 0x200, which only 0x1301 contains.
        switch (fieldId) {
            case 0 : {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 62 : {
                synchronized (this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onInputChanged(WatchedString watchedString, int fieldId) {
        // Slot 1 holds getExtraTwo; 0x2 reaches only mask 0x1102, which binds secondaryInput.
        switch (fieldId) {
            case 0 : {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onStringFieldFourChanged(WatchedString watchedString, int fieldId) {
        // Slot 2 holds getMainText; 0x4 reaches only mask 0x1104, which binds inputEditText.
        switch (fieldId) {
            case 0 : {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onErrorTextChanged(WatchedString watchedString, int fieldId) {
        // Slot 3 holds getExtraOne; 0x8 reaches only mask 0x1108, which binds primaryInput.
        switch (fieldId) {
            case 0 : {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onSecondaryInputChanged(WatchedString watchedString, int fieldId) {
        // Slot 4 holds getSecondText; 0x10 reaches only mask 0x1110, which sets messageText2.
        switch (fieldId) {
            case 0 : {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onSecondaryEnabledChanged(WatchedBoolean watchedBoolean, int fieldId) {
        // Slot 5 holds getRequiresExtra; 0x20 and the field-62 bit 0x400 both lie in mask 0x1520,
        // so either one recomputes the IME action and the errorContainer visibility.
        switch (fieldId) {
            case 0 : {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 62 : {
                synchronized (this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onPrimaryEnabledChanged(WatchedBoolean watchedBoolean, int fieldId) {
        // Slot 6 holds getSubmitEnabled; 0x40 and the field-62 bit 0x800 both lie in mask 0x1940,
        // which sets the submit button's enabled state.
        switch (fieldId) {
            case 0 : {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case 62 : {
                synchronized (this) {
                    mDirtyFlags |= 0x800L;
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
            // Copying and clearing under the lock means bits set by changes during this pass
            // survive for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean modelBoolean = false;
        WatchedBoolean modelRequiresExtraField = null;
        WatchedString modelExtraOne = null;
        FinishLoginWithSMSFragment modelClickListener = mSmsCodeModel;
        FinishLoginWithSMSViewModel modelViewModel = mFinishLoginViewModel;
        int modelRequiresExtraFieldImeOptionsAppCompatEditTextAndroidImeOptionsInputEditTextAndroidImeOptions = 0;
        int modelRequiresExtraFieldIsPresentViewGoneViewVISIBLE = 0;
        boolean modelRequiresExtraFieldBoolean = false;
        SecondaryClickListener modelClickListenerAndroidViewViewOnClickListenerSecondaryListener = null;
        WatchedString modelMainText = null;
        WatchedString modelExtraTwo = null;
        PrimaryClickListener modelClickListenerAndroidViewViewOnClickListenerPrimaryListener = null;
        int modelFourthTextIsEmptyViewGoneViewVISIBLE = 0;
        WatchedString modelFourthText = null;
        WatchedString modelSecondText = null;
        boolean modelSubmitEnabledBoolean = false;
        WatchedBoolean modelSubmitEnabled = null;

        // 0x1080 is the fragment bit 0x80 plus 0x1000. Both listeners are created once and rebound
        // to the current fragment; with a null fragment both locals stay null and both buttons
        // lose their listeners.
        if ((dirtyFlags & 0x1080L) != 0) {
                if (modelClickListener != null) {
                    if (this.primaryListener == null) {
                        this.primaryListener = new PrimaryClickListener();
                    }
                    modelClickListenerAndroidViewViewOnClickListenerPrimaryListener = primaryListener.bind(modelClickListener);
                    if (this.secondaryListener == null) {
                        this.secondaryListener = new SecondaryClickListener();
                    }
                    modelClickListenerAndroidViewViewOnClickListenerSecondaryListener = secondaryListener.bind(modelClickListener);
                }
        }
        // 0x1f7f holds every bit from 0x1 to 0x1000 except 0x80, so a change of the fragment alone
        // skips all view model reads.
        if ((dirtyFlags & 0x1f7fL) != 0) {


            // 0x1301 is a full rebind, a new view model, or a change in slot 0 at field 0 or 62.
            if ((dirtyFlags & 0x1301L) != 0) {

                    if (modelViewModel != null) {
                        modelFourthText = modelViewModel.getFourthText();
                    }
                // Points slot 0 at the current field so its changes come back as localFieldId 0; a
                // null view model leaves the field null.
                updateRegistration(0, modelFourthText);


                // A null field or an empty value both count as empty, which gives GONE; any
                // non-empty value gives VISIBLE.
                modelBoolean = TextUtils.isEmpty(modelFourthText != null ? modelFourthText.getValue() : null);
                // The 0x4000 or 0x2000 bit is added to the local copy only; mDirtyFlags is not
                // touched.
                if((dirtyFlags & 0x1301L) != 0) {
                    if(modelBoolean) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }

                    modelFourthTextIsEmptyViewGoneViewVISIBLE = ((modelBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Each of the next four blocks rereads one WatchedString and re-registers its slot
            // when that slot's bit, the view model bit 0x100 or 0x1000 is set.
            if ((dirtyFlags & 0x1102L) != 0) {

                    if (modelViewModel != null) {
                        modelExtraTwo = modelViewModel.getExtraTwo();
                    }
                updateRegistration(1, modelExtraTwo);
            }
            if ((dirtyFlags & 0x1104L) != 0) {

                    if (modelViewModel != null) {
                        modelMainText = modelViewModel.getMainText();
                    }
                updateRegistration(2, modelMainText);
            }
            if ((dirtyFlags & 0x1108L) != 0) {

                    if (modelViewModel != null) {
                        modelExtraOne = modelViewModel.getExtraOne();
                    }
                updateRegistration(3, modelExtraOne);
            }
            if ((dirtyFlags & 0x1110L) != 0) {

                    if (modelViewModel != null) {
                        modelSecondText = modelViewModel.getSecondText();
                    }
                updateRegistration(4, modelSecondText);
            }
            // 0x1520 covers slot 5 at field 0 (0x20) or field 62 (0x400). A null field reads as
            // false, which gives IME_ACTION_DONE and a GONE errorContainer; true gives
            // IME_ACTION_NEXT and VISIBLE.
            if ((dirtyFlags & 0x1520L) != 0) {

                    if (modelViewModel != null) {
                        modelRequiresExtraField = modelViewModel.getRequiresExtra();
                    }
                updateRegistration(5, modelRequiresExtraField);


                if (modelRequiresExtraField != null) {
                    modelRequiresExtraFieldBoolean = modelRequiresExtraField.isChecked();
                }
                // As with the earlier branch bits, these change only the local copy.
                if((dirtyFlags & 0x1520L) != 0) {
                    if(modelRequiresExtraFieldBoolean) {
                            dirtyFlags |= 0x50000L;
                    }
                    else {
                            dirtyFlags |= 0x28000L;
                    }
                }

                    // the extra fields follow the main input, so it moves on instead of finishing
                    modelRequiresExtraFieldImeOptionsAppCompatEditTextAndroidImeOptionsInputEditTextAndroidImeOptions = ((modelRequiresExtraFieldBoolean) ? (android.view.inputmethod.EditorInfo.IME_ACTION_NEXT) : (android.view.inputmethod.EditorInfo.IME_ACTION_DONE));
                    modelRequiresExtraFieldIsPresentViewGoneViewVISIBLE = ((modelRequiresExtraFieldBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x1940 covers slot 6 at field 0 (0x40) or field 62 (0x800); a null field leaves the
            // submit button disabled.
            if ((dirtyFlags & 0x1940L) != 0) {

                    if (modelViewModel != null) {
                        modelSubmitEnabled = modelViewModel.getSubmitEnabled();
                    }
                updateRegistration(6, modelSubmitEnabled);


                if (modelSubmitEnabled != null) {
                    modelSubmitEnabledBoolean = modelSubmitEnabled.isChecked();
                }

            }
        }
        if ((dirtyFlags & 0x1110L) != 0) {

            // A null field passes an empty string instead of null to the view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText2,  modelSecondText != null ? WatchedString.textOf(modelSecondText) : "");
        }
        if ((dirtyFlags & 0x1520L) != 0) {

            // setImeOptions is applied only when getBuildSdkInt reports at least 3; the container
            // visibility is set in either case.
            if (getBuildSdkInt() >= 3) {
                this.inputEditText.setImeOptions(modelRequiresExtraFieldImeOptionsAppCompatEditTextAndroidImeOptionsInputEditTextAndroidImeOptions);
            }
            this.errorContainer.setVisibility(modelRequiresExtraFieldIsPresentViewGoneViewVISIBLE);
        }
        if ((dirtyFlags & 0x1104L) != 0) {

            // Runs when slot 2 changes or the view model is replaced; the field passed in is null
            // when there is no view model.
            WatchedString.bind(this.inputEditText, modelMainText);
        }
        if ((dirtyFlags & 0x1000L) != 0) {

            // Restricts typing to TextDefaults.INSTANCE.getDigits(). This runs only on a full rebind, never when
            // the view model changes.
            this.inputEditText.setKeyListener(DigitsKeyListener.getInstance(TextDefaults.INSTANCE.getDigits()));
        }
        if ((dirtyFlags & 0x1108L) != 0) {

            WatchedString.bind(this.primaryInput, modelExtraOne);
        }
        if ((dirtyFlags & 0x1102L) != 0) {

            WatchedString.bind(this.secondaryInput, modelExtraTwo);
        }
        if ((dirtyFlags & 0x1301L) != 0) {

            this.errorText.setVisibility(modelFourthTextIsEmptyViewGoneViewVISIBLE);
        }
        // The visibility uses mask 0x1301 but the text uses 0x1101, so a field-62 change in slot 0
        // (0x200) updates only the visibility.
        if ((dirtyFlags & 0x1101L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorText, modelFourthText != null ? WatchedString.textOf(modelFourthText) : "");
        }
        if ((dirtyFlags & 0x1940L) != 0) {

            this.submitButton.setEnabled(modelSubmitEnabledBoolean);
        }
        if ((dirtyFlags & 0x1080L) != 0) {

            // The primary listener goes on the submit button and the secondary listener on the
            // cancel button.
            this.submitButton.setOnClickListener(modelClickListenerAndroidViewViewOnClickListenerPrimaryListener);
            this.cancelButton.setOnClickListener(modelClickListenerAndroidViewViewOnClickListenerSecondaryListener);
        }
    }
    /**
     * Forwards cancel-button clicks to the fragment's onSecondaryClick; bind returns null for a
     * null fragment.
     */
    public static class SecondaryClickListener implements android.view.View.OnClickListener{
        public FinishLoginWithSMSFragment value;
        public SecondaryClickListener bind(FinishLoginWithSMSFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSecondaryClick(arg0); 
        }
    }
    /**
     * Forwards submit-button clicks to the fragment's onPrimaryClick, with the same null rule in
     * bind.
     */
    public static class PrimaryClickListener implements android.view.View.OnClickListener{
        public FinishLoginWithSMSFragment value;
        public PrimaryClickListener bind(FinishLoginWithSMSFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPrimaryClick(arg0); 
        }
    }

    @Override
    public void setSmsCodeModel(@Nullable FinishLoginWithSMSFragment SmsCodeModel) {
        this.mSmsCodeModel = SmsCodeModel;
        synchronized (this) {
            // Only mask 0x1080 reads 0x80, so a new fragment rebinds the listeners without
            // rereading any view model field.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setFinishLoginViewModel(@Nullable FinishLoginWithSMSViewModel FinishLoginViewModel) {
        this.mFinishLoginViewModel = FinishLoginViewModel;
        synchronized (this) {
            // 0x100 lies in every mask that reads a view model field, so a new view model rereads
            // and re-registers all seven.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 26 goes to the fragment setter and 65 to the view model setter; any other id returns
        // false.
        if (26 == variableId) {
            setSmsCodeModel((FinishLoginWithSMSFragment) variable);
        }
        else if (65 == variableId) {
            setFinishLoginViewModel((FinishLoginWithSMSViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
