/*
 * Binds an SMS registration-finish layout to a FinishRegistrationWithSMSFragment handler and a
 * FinishRegistrationWithSMSViewModel. The view model's submit-enabled flag, phone text and code
 * text drive the submit button, the subtitle and the code input, and the handler receives clicks
 * on the submit and cancel buttons. Setters and observable callbacks only OR bits into mDirtyFlags
 * and ask for a rebind. executeBindings later takes and clears those bits under the object lock
 * and touches only the views whose bits are set. Each observable it reads is re-registered through
 * updateRegistration, so later changes come back through onFieldChange with local ids 0 to 2.
 */
package fi.valrano.app.databinding;

import android.text.method.DigitsKeyListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.valrano.app.R;
import fi.valrano.app.TextDefaults;
import fi.valrano.app.smsui.FinishRegistrationWithSMSFragment;
import fi.valrano.app.ui.view.SlidingScrollView;
import fi.valrano.app.ui.viewmodel.WatchedBoolean;
import fi.valrano.app.ui.viewmodel.WatchedString;
import fi.valrano.app.ui.viewmodel.registration.FinishRegistrationWithSMSViewModel;

public class FinishRegistrationWithSmsBinding extends FinishRegistrationBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Puts the id-only title view into slot 5 of the array mapBindings fills; slots 0 to 4 are
     * found by their binding tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_title, 5);
    }
    // views
    public final TextView mSubtitleView;
    public final Button mSubmitButton;
    public final Button mCancelButton;
    // click listeners, reused between bindings
    public NextClickListener mPrimaryClickListener;
    public BackClickListener mSecondaryClickListener;
    // 0x1 enabled flag, 0x2 subtitle, 0x4 code, 0x8 handler, 0x10 view model, 0x20 enabled property, 0x40 full rebind
    public long mDirtyFlags = -1L;
    public final SlidingScrollView mScrollView;
    public FinishRegistrationWithSmsBinding(DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for a six-slot view array (slots 0 to 5) with no included layouts, then
        // hands it to the main constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public FinishRegistrationWithSmsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots, matching local field ids 0 to 2 in
        // onFieldChange; slot 2 is the code input and slot 5 the title.
        super(bindingComponent, root, 3, (EditText) bindings[2], (TextView) bindings[5]);
        // Clearing each view's tag removes the marker the layout carried so that mapBindings could
        // find it.
        this.codeInput.setTag(null);
        this.mScrollView = (SlidingScrollView) bindings[0];
        this.mScrollView.setTag(null);
        this.mSubtitleView = (TextView) bindings[1];
        this.mSubtitleView.setTag(null);
        this.mSubmitButton = (Button) bindings[3];
        this.mSubmitButton.setTag(null);
        this.mCancelButton = (Button) bindings[4];
        this.mCancelButton.setTag(null);
        setRootTag(root);
        // Full invalidation makes the first pass set the click listeners, the key listener, both
        // texts and the enabled state.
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
            // Replaces the flags instead of ORing them: 0x40 lies in every mask executeBindings
            // tests (0x48, 0x77, 0x71, 0x52, 0x54, 0x40), so every view is refreshed.
            mDirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from an observable registered by updateRegistration to the handler for
        // its slot: 0 enabled flag, 1 subtitle, 2 code; true means a rebind is needed, and other
        // slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelEnabled((WatchedBoolean) object, fieldId);
            case 1 :
                return onChangeModelSubtitle((WatchedString) object, fieldId);
            case 2 :
                return onChangeModelInput((WatchedString) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeModelEnabled(WatchedBoolean object, int fieldId) {
        // Field id 0 sets 0x1 and field id 62 sets 0x20; both bits fall inside mask 0x71, so
        // either one re-reads the flag and updates the submit button, while other ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 62) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelSubtitle(WatchedString object, int fieldId) {
        // Only field id 0 counts; bit 0x2 makes the next pass re-read the phone text and redraw
        // the subtitle.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelInput(WatchedString object, int fieldId) {
        // Only field id 0 counts; bit 0x4 makes the next pass rebind the code input.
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
        long dirtyFlags;
        // Taking and clearing the flags in one locked step means a change arriving during this
        // pass sets bits for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FinishRegistrationWithSMSFragment handler = mHandler;
        FinishRegistrationWithSMSViewModel viewModel = mViewModel;
        WatchedString modelInput = null;
        // 0x48 is full rebind or handler change; for example, setHandler alone gives 0x8, so only
        // the click listeners are rebuilt.
        long handlerDirty = dirtyFlags & 0x48L;
        NextClickListener primaryClickListener;
        BackClickListener secondaryClickListener;
        // Listener objects are created once and kept, and setPresenter only swaps the fragment
        // they call; with a null handler both stay null and the buttons lose their click handlers
        // below.
        if (handlerDirty != 0 && handler != null) {
            NextClickListener nextClickListener = this.mPrimaryClickListener;
            if (nextClickListener == null) {
                nextClickListener = new NextClickListener();
                this.mPrimaryClickListener = nextClickListener;
            }
            primaryClickListener = nextClickListener.setPresenter(handler);
            BackClickListener backClickListener = this.mSecondaryClickListener;
            if (backClickListener == null) {
                backClickListener = new BackClickListener();
                this.mSecondaryClickListener = backClickListener;
            }
            secondaryClickListener = backClickListener.setPresenter(handler);
        } else {
            secondaryClickListener = null;
            primaryClickListener = null;
        }

        boolean enabled = false;
        WatchedString modelSubtitle;
        // 0x77 is the union of the three model masks; for example, setViewModel gives 0x10, which
        // hits 0x71, 0x52 and 0x54, so all three observables are read again and re-registered.
        if ((dirtyFlags & 0x77L) != 0) {
            if ((dirtyFlags & 0x71L) != 0) {
                // viewModel.submitEnabled
                WatchedBoolean modelEnabled;
                if (viewModel != null) {
                    modelEnabled = viewModel.getSubmitEnabled();
                } else {
                    modelEnabled = null;
                }
                // Registering null unregisters slot 0, and enabled keeps its false default, so
                // without a view model the submit button ends up disabled.
                this.updateRegistration(0, modelEnabled);
                if (modelEnabled != null) {
                    enabled = modelEnabled.isChecked();
                }
            }
            if ((dirtyFlags & 0x52L) != 0) {
                // viewModel.phone
                if (viewModel != null) {
                    modelSubtitle = viewModel.getPhone();
                } else {
                    modelSubtitle = null;
                }
                this.updateRegistration(1, modelSubtitle);
            } else {
                modelSubtitle = null;
            }
            if ((dirtyFlags & 0x54L) != 0) {
                // viewModel.code
                if (viewModel != null) {
                    modelInput = viewModel.getCode();
                }
                // When the view model is absent, modelInput keeps its null default, and that null
                // is what gets bound to the code input.
                this.updateRegistration(2, modelInput);
            }
        } else {
            modelSubtitle = null;
        }
        // Uses the same mask as the read above, so modelInput is never a leftover null from a
        // skipped read.
        if ((dirtyFlags & 0x54L) != 0) {
            WatchedString.bind(this.codeInput, modelInput);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Only on full rebind: the key listener limits typed characters to those from
            // TextDefaults.INSTANCE.getDigits() and depends on no variable.
            this.codeInput.setKeyListener(DigitsKeyListener.getInstance(TextDefaults.INSTANCE.getDigits()));
        }
        if ((dirtyFlags & 0x52L) != 0) {
            // The subtitle text comes from WatchedString.textOf applied to the phone observable,
            // which is null when no view model is set.
            TextViewBindingAdapter.setText(this.mSubtitleView, WatchedString.textOf(modelSubtitle));
        }
        if ((dirtyFlags & 0x71L) != 0) {
            this.mSubmitButton.setEnabled(enabled);
        }
        // Applied even when the listeners are null, so a null handler clears click handling on
        // both buttons.
        if (handlerDirty != 0) {
            this.mSubmitButton.setOnClickListener(primaryClickListener);
            this.mCancelButton.setOnClickListener(secondaryClickListener);
        }
    }
    // Listener Stub Implementations

    public static class NextClickListener
        implements android.view.View.OnClickListener{
        public FinishRegistrationWithSMSFragment mPresenter;
        /**
         * Returns this only for a non-null fragment, so the caller gets null instead of a listener
         * that would call a missing presenter.
         */
        public NextClickListener setPresenter( FinishRegistrationWithSMSFragment value) {
            mPresenter = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // Submit button clicks go to the fragment's onPrimaryClick; the listener is only
            // installed while mPresenter is non-null.
            mPresenter.onPrimaryClick(view);
        }
    }
    public static class BackClickListener
        implements android.view.View.OnClickListener{
        public FinishRegistrationWithSMSFragment mPresenter;
        public BackClickListener setPresenter( FinishRegistrationWithSMSFragment value) {
            mPresenter = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // Cancel button clicks go to the fragment's onSecondaryClick.
            mPresenter.onSecondaryClick(view);
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (26 == variableId) {
            setHandler((FinishRegistrationWithSMSFragment) variable);
        }
        else if (65 == variableId) {
            setViewModel((FinishRegistrationWithSMSViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    public void setHandler(FinishRegistrationWithSMSFragment handler) {
        this.mHandler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setViewModel(FinishRegistrationWithSMSViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }
}
