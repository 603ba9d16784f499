/*
 * Concrete binding for the payment card naming dialog: it passes the model's observable name to a
 * ClearableEditText, enables the save button from the model's name-valid flag and routes save
 * clicks to the dialog's onConfirmClicked. Setters and observable callbacks only set bits in
 * mDirtyFlags and request a rebind; executeBindings later takes and clears those bits under the
 * lock and updates only the views whose bits are set. The bits are 0x1 name changed, 0x2 valid
 * flag changed, 0x4 model set, 0x8 presenter set and 0x10 everything.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.screens.PaymentCardNameDialog;
import fi.valrano.app.ui.view.ClearableEditText;
import fi.valrano.app.ui.viewmodel.PaymentCardNameViewModel;
import fi.valrano.app.ui.viewmodel.WatchedString;

public class PaymentCardNameBinding extends AbstractPaymentCardNameBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    /**
     * Cached click listener, created on the first bind that has a presenter and reused afterwards
     * by retargeting it.
     */
    public PresenterClickListener clickHandler;
    public final ClearableEditText nameInput;
    public final Button saveButton;
    public final LinearLayout rootLayout;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x10 so the
     * first pass refreshes all views.
     */
    public long mDirtyFlags = -1L;

    public PaymentCardNameBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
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
            // Assigns rather than ORs: 0x10 appears in every mask in executeBindings, so that bit
            // alone triggers a full refresh.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onNameChanged((WatchedString) object, fieldId);
            case 1 :
                return onEnabledChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onNameChanged(WatchedString Name, int fieldId) {
        // Only fieldId 0 marks the name dirty; notifications for any other property id return
        // false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onEnabledChanged(ObservableBoolean Enabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are copied and cleared under the lock, so a change arriving mid-bind sets fresh
        // bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        fi.valrano.app.ui.viewmodel.PaymentCardNameViewModel model = this.model;
        fi.valrano.app.screens.PaymentCardNameDialog presenter = this.presenter;
        boolean enabledEnabledGet = false;
        fi.valrano.app.ui.viewmodel.WatchedString modelName = null;
        PresenterClickListener presenterOnConfirmClickedAndroidViewViewPresenter = null;
        ObservableBoolean modelEnabled = null;

        // 0x17 covers both model-derived values: 0x15 means name changed, model set or full
        // refresh, and 0x16 is the same with the valid flag in place of the name.
        if ((dirtyFlags & 0x17L) != 0) {
            if ((dirtyFlags & 0x15L) != 0) {
                if (model != null) {
                    // read model.getName()
                    modelName = model.getName();
                }
                // Re-registers slot 0 on the current name object so later changes to it reach
                // onFieldChange case 0; with a null model the slot gets null.
                updateRegistration(0, modelName);
            }
            if ((dirtyFlags & 0x16L) != 0) {
                if (model != null) {
                    // read model.getNameValid()
                    modelEnabled = model.getNameValid();
                }
                updateRegistration(1, modelEnabled);
                // A null model or flag leaves enabledEnabledGet false, so the save button stays
                // disabled until a valid flag reports true.
                if (modelEnabled != null) {
                    enabledEnabledGet = modelEnabled.get();
                }
            }
        }
        // 0x18 means presenter set or full refresh. Without a presenter the local listener stays
        // null, and the button's click listener is cleared further down.
        if (((dirtyFlags & 0x18L) != 0) && presenter != null) {
            PresenterClickListener presenterClickListenerFinal = this.clickHandler;
            if (presenterClickListenerFinal == null) {
                this.clickHandler = presenterClickListenerFinal = new PresenterClickListener();
            }

            presenterOnConfirmClickedAndroidViewViewPresenter = presenterClickListenerFinal.bind(presenter);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            fi.valrano.app.ui.viewmodel.WatchedString.bind(this.nameInput, modelName);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.saveButton.setOnClickListener(presenterOnConfirmClickedAndroidViewViewPresenter);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            this.saveButton.setEnabled(enabledEnabledGet);
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 33 and 26 are the ones the setters pass to notifyPropertyChanged; any other id
        // returns false and changes nothing.
        if (33 == variableId) {
            setModel((fi.valrano.app.ui.viewmodel.PaymentCardNameViewModel) variable);
        }
        else if (26 == variableId) {
            setPresenter((fi.valrano.app.screens.PaymentCardNameDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter stores the value, ORs its own bit, notifies that property and schedules a rebind
     * rather than touching views itself.
     */
    @Override
    public void setPresenter(fi.valrano.app.screens.PaymentCardNameDialog Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setModel(fi.valrano.app.ui.viewmodel.PaymentCardNameViewModel Model) {
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    public PaymentCardNameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Each mapped view's tag is cleared once it is resolved; setRootTag then ties the root to
        // this binding, and invalidateAll schedules the first full bind.
        this.rootLayout.setTag(null);
        this.nameInput = (ClearableEditText) bindings[1];
        this.nameInput.setTag(null);
        this.saveButton = (android.widget.Button) bindings[2];
        this.saveButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // Listener Stub Implementations
    public static class PresenterClickListener implements android.view.View.OnClickListener{
        public fi.valrano.app.screens.PaymentCardNameDialog value;
        /**
         * Retargets the shared listener and returns it, or returns null for a null dialog so that
         * the button ends up with no click handler.
         */
        public PresenterClickListener bind(fi.valrano.app.screens.PaymentCardNameDialog value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onConfirmClicked(arg0);
        }
    }
}
