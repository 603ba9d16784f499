/*
 * Binds a join-club form to a StartJoinClubFragment handler and a StartJoinClubViewModel. The view
 * model's canSubmit flag enables the submit button, its pinCode observable feeds emailInput, its
 * cardNumber observable feeds nameInput, and submit clicks go to the handler's onContinueClicked.
 * Setters and observable callbacks OR bits into mDirtyFlags and request a rebind. executeBindings
 * then takes and clears those bits under the lock and updates only the views whose masks match.
 * Observables are re-registered through updateRegistration into local slots 0 to 2, and their
 * changes return through onFieldChange.
 */
package fi.valrano.app.databinding;

import android.text.method.DigitsKeyListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import fi.valrano.app.authview.StartJoinClubFragment;
import fi.valrano.app.ui.view.SlidingScrollView;
import fi.valrano.app.ui.viewmodel.WatchedBoolean;
import fi.valrano.app.ui.viewmodel.WatchedString;
import fi.valrano.app.ui.viewmodel.registration.StartJoinClubViewModel;

public class JoinClubBinding extends StartJoinClubBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view in the four-slot array is looked up by id alone; all are found by
     * binding tags.
     */
    public static final SparseIntArray sViewsWithIds = null;
    // click listener, reused between bindings
    public JoinClubClickListener mClickListener;
    // 0x1 enabled flag, 0x2 first field, 0x4 second field, 0x8 handler, 0x10 view model, 0x20 enabled property, 0x40 full rebind
    public long mDirtyFlags = -1L;
    public final SlidingScrollView mScrollView;
    public JoinClubBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills four slots: 0 scroll view, 1 and 2 the text inputs, 3 the submit
        // button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public JoinClubBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots, matching local field ids 0 to 2; slot 1 becomes
        // nameInput and slot 2 emailInput.
        super(bindingComponent, root, 3, (Button) bindings[3], (TextInputEditText) bindings[1], (TextInputEditText) bindings[2]);
        this.submitButton.setTag(null);
        this.nameInput.setTag(null);
        this.emailInput.setTag(null);
        this.mScrollView = (SlidingScrollView) bindings[0];
        this.mScrollView.setTag(null);
        setRootTag(root);
        // Full invalidation makes the first pass set the listener, the key listener, both inputs
        // and the enabled state.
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
            // 0x40 lies in every mask executeBindings tests (0x48, 0x77, 0x71, 0x54, 0x52, 0x40),
            // so every view is refreshed.
            mDirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the canSubmit flag, 1 is pinCode and 2 is cardNumber; other slots return
        // false, so no rebind is scheduled.
        switch (localFieldId) {
            case 0 :
                return onChangeModelEnabled((WatchedBoolean) object, fieldId);
            case 1 :
                return onChangeModelFirstField((WatchedString) object, fieldId);
            case 2 :
                return onChangeModelSecondField((WatchedString) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelEnabled(WatchedBoolean object, int fieldId) {
        // Field ids 0 and 62 set 0x1 and 0x20, both inside mask 0x71, which refreshes the submit
        // button's enabled state.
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
    public final boolean onChangeModelFirstField(WatchedString object, int fieldId) {
        // Field id 0 sets 0x2, which makes the next pass rebind emailInput to pinCode.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelSecondField(WatchedString object, int fieldId) {
        // Field id 0 sets 0x4, which makes the next pass rebind nameInput to cardNumber.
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
        // Snapshot and clear under the lock, so changes arriving during the pass set fresh bits
        // for the next one instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StartJoinClubFragment handler = mHandler;
        StartJoinClubViewModel viewModel = mViewModel;
        long handlerDirty = dirtyFlags & 0x48L;
        JoinClubClickListener clickListener;
        // Rebuilt on full rebind or handler change (0x48); the single listener object is kept and
        // only its presenter is swapped, and a null handler leaves it null so the button loses its
        // click handler.
        if (handlerDirty != 0 && handler != null) {
            JoinClubClickListener listener = this.mClickListener;
            if (listener == null) {
                listener = new JoinClubClickListener();
                this.mClickListener = listener;
            }
            clickListener = listener.setPresenter(handler);
        } else {
            clickListener = null;
        }

        boolean enabled = false;
        WatchedString modelFirstField;
        WatchedString modelSecondField;
        // For example, a pinCode change gives 0x2: masks 0x77 and 0x52 match but 0x71 and 0x54 do
        // not, so only pinCode is read and only emailInput is rebound.
        if ((dirtyFlags & 0x77L) != 0) {
            if ((dirtyFlags & 0x71L) != 0) {
                // viewModel.canSubmit
                WatchedBoolean modelEnabled;
                if (viewModel != null) {
                    modelEnabled = viewModel.getCanSubmit();
                } else {
                    modelEnabled = null;
                }
                // A null observable unregisters slot 0, and enabled stays false, so without a view
                // model the button is disabled.
                this.updateRegistration(0, modelEnabled);
                if (modelEnabled != null) {
                    enabled = modelEnabled.isChecked();
                }
            }
            if ((dirtyFlags & 0x52L) != 0) {
                // viewModel.pinCode
                if (viewModel != null) {
                    modelFirstField = viewModel.getPinCode();
                } else {
                    modelFirstField = null;
                }
                this.updateRegistration(1, modelFirstField);
            } else {
                modelFirstField = null;
            }
            if ((dirtyFlags & 0x54L) != 0) {
                // viewModel.cardNumber
                if (viewModel != null) {
                    modelSecondField = viewModel.getCardNumber();
                } else {
                    modelSecondField = null;
                }
                this.updateRegistration(2, modelSecondField);
            } else {
                modelSecondField = null;
            }
        } else {
            modelSecondField = null;
            modelFirstField = null;
        }

        if (handlerDirty != 0) {
            this.submitButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x71L) != 0) {
            this.submitButton.setEnabled(enabled);
        }
        if ((dirtyFlags & 0x54L) != 0) {
            // nameInput shows cardNumber; the read above used the same mask, so the value is
            // current.
            WatchedString.bind(this.nameInput, modelSecondField);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Only on full rebind: the key listener limits nameInput to the digits 0 to 9 and the
            // space character.
            this.nameInput.setKeyListener(DigitsKeyListener.getInstance("0123456789 "));
        }
        if ((dirtyFlags & 0x52L) != 0) {
            // emailInput shows the pinCode observable, under the same mask as its read.
            WatchedString.bind(this.emailInput, modelFirstField);
        }
    }
    // Listener Stub Implementations

    public static class JoinClubClickListener
        implements android.view.View.OnClickListener{
        public StartJoinClubFragment mPresenter;
        public JoinClubClickListener setPresenter( StartJoinClubFragment value) {
            mPresenter = value;
            // Null for a null fragment, so no listener is installed that would call a missing
            // presenter.
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // Submit clicks go to the fragment's onContinueClicked; the listener is only installed
            // while mPresenter is non-null.
            mPresenter.onContinueClicked(view);
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (26 == variableId) {
            setHandler((StartJoinClubFragment) variable);
        }
        else if (65 == variableId) {
            setViewModel((StartJoinClubViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    public void setHandler(StartJoinClubFragment handler) {
        // Bit 0x8 makes the next pass rebuild only the submit click listener.
        this.mHandler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setViewModel(StartJoinClubViewModel viewModel) {
        // Bit 0x10 makes the next pass re-read and re-register all three observables of the new
        // view model.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }
}
