/*
 * Binds the password-recovery form: a recover-password view model supplies the submit button's
 * enabled state, the identifier text and the contact-method radio selection, and a fragment
 * receives submit clicks. Setters and observable callbacks set bits in mDirtyFlags and request a
 * rebind. executeBindings takes the bits, re-registers the observables under local ids 0 to 2 and
 * updates only the views whose inputs changed.
 */
package fi.valrano.app.databinding;

import android.text.method.DigitsKeyListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import fi.valrano.app.R;
import fi.valrano.app.items2.EnumSelectionViewModel;
import fi.valrano.app.landing.RecoverPasswordFragment;
import fi.valrano.app.ui.view.SlidingScrollView;
import fi.valrano.app.ui.viewmodel.WatchedBoolean;
import fi.valrano.app.ui.viewmodel.WatchedString;
import fi.valrano.app.ui.viewmodel.registration.RecoverPasswordViewModel;

/**
 * A binding class for creating views from XML layouts.
 *
 * @see View#getTag()
 * @see View#setTag(Object)
 */
public class RecoverPasswordBinding extends AbstractRecoverPasswordBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The two radio buttons carry no binding expressions, so they are mapped by id to slots 4
        // and 5 and passed on to the superclass.
        sViewsWithIds.put(R.id.rb_forgotten_use_email, 4);
        sViewsWithIds.put(R.id.rb_forgotten_use_sms, 5);
    }

    /**
     * Dirty bits: 0x1 canSubmit value changed, 0x2 identifier changed, 0x4 method selection
     * changed, 0x8 presenter replaced, 0x10 view model replaced, 0x20 canSubmit property 62
     * changed, 0x40 full refresh.
     */
    public long mDirtyFlags;
    @Nullable
    public RecoverPasswordClickListener mRecoverListener;
    @NonNull
    public final SlidingScrollView scrollView;
    @NonNull
    public final RadioGroup radioGroup;

    public RecoverPasswordBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public RecoverPasswordBinding(
            @NonNull final DataBindingComponent bindingComponent,
            @NonNull final View root,
            @NonNull final Object[] bindings) {
        // Slot order from mapBindings: 0 scroll view, 1 email input, 2 radio group, 3 submit
        // button, 4 and 5 radio buttons. The 3 is the count of observable fields this binding can
        // register.
        super(bindingComponent, root, 3, (Button) bindings[3],
                (TextInputEditText) bindings[1], (RadioButton) bindings[4], (RadioButton) bindings[5]);
        mDirtyFlags = -1L;
        submitButton.setTag(null);
        emailInput.setTag(null);
        scrollView = (SlidingScrollView) bindings[0];
        scrollView.setTag(null);
        radioGroup = (RadioGroup) bindings[2];
        radioGroup.setTag(null);
        setRootTag(root);
        // Replaces the -1 set above with the full-refresh bit and schedules the first pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 appears in every mask in executeBindings, so a full refresh rebinds all views,
            // including the key listener, which is set only on this bit.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Local ids match updateRegistration in executeBindings: 0 is canSubmit, 1 is the
        // identifier and 2 is the method selection.
        switch (localFieldId) {
            case 0:
                return onSubmitEnabledChanged((WatchedBoolean) object, fieldId);
            case 1:
                return onEmailChanged((WatchedString) object, fieldId);
            case 2:
                return onSmsOptionChanged((EnumSelectionViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onSubmitEnabledChanged(@NonNull final WatchedBoolean SubmitEnabled, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 62) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    public final boolean onEmailChanged(@NonNull final WatchedString Email, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onSmsOptionChanged(@NonNull final EnumSelectionViewModel SmsOption, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        final long localDirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a change arriving mid-pass schedules
            // another pass.
            localDirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        RecoverPasswordFragment presenter = this.presenter;
        RecoverPasswordViewModel viewModel = this.viewModel;

        boolean submitButtonEnabledChecked = false;
        WatchedString emailInputTextAndroidWidgetTextViewAttrChanged = null;
        EnumSelectionViewModel radioGroupSelectedIndexAttrChange = null;
        RecoverPasswordClickListener submitButtonPresenterOnSubmitAndroidViewViewOnClick = null;

        // 0x48 is presenter replaced or full refresh; without a presenter the submit button gets a
        // null listener.
        if ((0x48L & localDirtyFlags) != 0 && presenter != null) {
            RecoverPasswordClickListener recoverListener = mRecoverListener;
            if (recoverListener == null) {
                recoverListener = new RecoverPasswordClickListener();
                mRecoverListener = recoverListener;
            }
            submitButtonPresenterOnSubmitAndroidViewViewOnClick = recoverListener.bind(presenter);
        }

        // 0x77 is every bit except the presenter bit; each sub-block re-reads and re-registers
        // only the observable whose bits are set.
        if ((localDirtyFlags & 0x77L) != 0) {
            if ((localDirtyFlags & 0x71L) != 0) {
                final WatchedBoolean submitEnabled = (viewModel != null) ? viewModel.getCanSubmit() : null;
                this.updateRegistration(0, submitEnabled);
                // With no view model or no canSubmit observable, the button falls back to
                // disabled.
                if (submitEnabled != null) submitButtonEnabledChecked = submitEnabled.isChecked();
            }
            if ((localDirtyFlags & 0x52L) != 0) {
                emailInputTextAndroidWidgetTextViewAttrChanged = (viewModel != null) ? viewModel.getIdentifier() : null;
                this.updateRegistration(1, emailInputTextAndroidWidgetTextViewAttrChanged);
            }
            if ((localDirtyFlags & 0x54L) != 0) {
                radioGroupSelectedIndexAttrChange = (viewModel != null) ? viewModel.getMethodSelection() : null;
                this.updateRegistration(2, radioGroupSelectedIndexAttrChange);
            }
        }


        if ((localDirtyFlags & 0x71L) != 0) {
            this.submitButton.setEnabled(submitButtonEnabledChecked);
        }

        if ((localDirtyFlags & 0x48L) != 0) {
            this.submitButton.setOnClickListener(submitButtonPresenterOnSubmitAndroidViewViewOnClick);
        }

        if ((localDirtyFlags & 0x52L) != 0) {
            // Runs on identifier change, view-model change or full refresh; the observable passed
            // here is null when the view model is null.
            WatchedString.bind(this.emailInput, emailInputTextAndroidWidgetTextViewAttrChanged);
        }

        if ((localDirtyFlags & 0x40L) != 0) {
            // Applied only on a full refresh: from then on the key listener accepts only digits
            // and spaces typed into the input.
            this.emailInput.setKeyListener(DigitsKeyListener.getInstance("0123456789 "));
        }

        if ((localDirtyFlags & 0x54L) != 0) {
            // Runs when the selection observable, the view model or the full-refresh bit changes.
            EnumSelectionViewModel.bindRadioGroup(this.radioGroup, radioGroupSelectedIndexAttrChange);
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // 26 and 65 are the ids the setters announce with notifyPropertyChanged; other ids are
        // rejected by returning false.
        if (26 == variableId) {
            setPresenter((RecoverPasswordFragment) variable);
        } else if (65 == variableId) {
            setViewModel((RecoverPasswordViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(@Nullable final RecoverPasswordFragment Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable final RecoverPasswordViewModel ViewModel) {
        // Bit 0x10 is in the submit, identifier and selection masks, so a new view model
        // re-registers all three observables.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    public static class RecoverPasswordClickListener implements View.OnClickListener {

        public RecoverPasswordFragment fragment;

        @Override
        public void onClick(final View v) {
            // bind sets fragment, and executeBindings attaches this listener only after binding a
            // non-null presenter.
            this.fragment.onSubmitClicked(v);
        }

        public RecoverPasswordClickListener bind(final RecoverPasswordFragment value) {
            this.fragment = value;
            // Returns null for a null fragment so the result can be passed straight to
            // setOnClickListener.
            return (value == null) ? null : this;
        }
    }


}
