/*
 * Binds a ConfirmChangePhoneNumberViewModel to a title text, a phone input and the confirm
 * button's enabled state, and routes clicks on the confirm and cancel buttons to a
 * ConfirmChangePhoneNumberView. Setters and observable callbacks OR bits into mDirtyFlags and
 * request a rebind. executeBindings() takes and clears those bits, re-reads and re-registers each
 * observable whose bit is set, and updates only the matching views. Each button's listener carries
 * a source id, and onItemClick maps that id to a presenter call at click time, so the presenter
 * can be replaced without a rebind.
 */
package fi.valrano.app.databinding;

import android.text.method.DigitsKeyListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.TextDefaults;
import fi.valrano.app.callback.ClickForwarder;
import fi.valrano.app.feature.user.changePhoneNumber.ConfirmChangePhoneNumberViewModel;
import fi.valrano.app.phonechange.ConfirmChangePhoneNumberView;
import fi.valrano.app.ui.viewmodel.WatchedString;

public class FragmentConfirmChangePhoneNumberBinding extends ConfirmChangePhoneNumberBinding implements ClickForwarder.ClickListener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 5 of the mapped array is the tv_title view, which the constructor passes to the
        // base class as titleView.
        sViewsWithIds.put(fi.valrano.app.R.id.tv_title, 5);
    }

    // views
    public final FrameLayout rootLayout;

    public final TextView titleView2;

    public final EditText phoneInput;

    public final Button confirmButton;

    public final Button cancelButton;

    public final View.OnClickListener clickListenerTwo;

    public final View.OnClickListener clickListenerOne;

    /**
     * All bits are set until invalidateAll() in the constructor narrows them to 0x20, the full-rebind bit.
     */
    public long mDirtyFlags = -1L;

    public FragmentConfirmChangePhoneNumberBinding(androidx.databinding.DataBindingComponent bindingComponent,
            View root) {
        // Six slots: the five tagged views in slots 0 to 4, plus tv_title.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public FragmentConfirmChangePhoneNumberBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Local field count 3, as dispatched by onFieldChange: 0 is the title, 1 the SMS token, 2 the
        // confirm-enabled flag.
        super(bindingComponent, root, 3, (android.widget.TextView) bindings[5]
                );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // setTag(null) removes the tag that mapBindings used to find each view.
        this.rootLayout.setTag(null);
        this.titleView2 = (android.widget.TextView) bindings[1];
        this.titleView2.setTag(null);
        this.phoneInput = (android.widget.EditText) bindings[2];
        this.phoneInput.setTag(null);
        this.confirmButton = (android.widget.Button) bindings[3];
        this.confirmButton.setTag(null);
        this.cancelButton = (android.widget.Button) bindings[4];
        this.cancelButton.setTag(null);
        setRootTag(root);
        // Source ids 1 and 2 tell onItemClick which button fired. The listeners are created before
        // invalidateAll() schedules the first bind.
        this.clickListenerTwo = new ClickForwarder(this, 2);
        this.clickListenerOne = new ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero while any bit, including the full-rebind bit 0x20, is still waiting for
            // executeBindings().
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is in every mask in executeBindings(). On its own it also triggers the one-time
            // setup of the key listener and the click listeners.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Local field 2 is the confirm-enabled observable. Field id 0 sets 0x4, which selects the 0x34
     * update that re-applies setEnabled on confirmButton.
     */
    public final boolean onChangeViewModelEnabled(androidx.databinding.ObservableBoolean ViewModelEnabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 0 is the sent-token notification field. Field id 0 sets 0x1, which selects the
     * 0x31 title update.
     */
    public final boolean onChangeViewModelTitle(androidx.databinding.ObservableField ViewModelTitle, int fieldId) {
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

    /**
     * Local field 1 is the SMS token observable. Field id 0 sets 0x2, which selects the 0x32
     * WatchedString.bind call.
     */
    public final boolean onChangeViewModelPhone(WatchedString ViewModelPhone, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelPhone((WatchedString) object, fieldId);
            case 2 :
                return onChangeViewModelEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so changes made during binding set new bits for
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelTitleH = null;
        boolean viewModelEnabledH = false;
        androidx.databinding.ObservableField viewModelTitle = null;
        WatchedString viewModelPhone = null;
        androidx.databinding.ObservableBoolean viewModelEnabled = null;

        ConfirmChangePhoneNumberViewModel viewModel = mViewModel;
        // 0x37 is 0x20 | 0x10 | 0x4 | 0x2 | 0x1. The presenter bit 0x8 is left out because clicks
        // read mPresenter only when they happen, so a new presenter changes no view.
        if ((dirtyFlags & 0x37L) != 0) {

            // 0x31 means a full rebind, a new view model or a title change. For example, a
            // title-only change gives 0x1. Both 0x1 & 0x32 and 0x1 & 0x34 are zero, so the phone
            // binding and button state are not redone.
            if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModel != null) {
                        viewModelTitle = viewModel.getSentTokenNotification();
                    }
                    // This runs even with a null view model, so local field 0 always tracks what
                    // getSentTokenNotification() currently returns.
                    updateRegistration(0, viewModelTitle);

                    if (viewModelTitle != null) {
                        // With a null view model or a null field the title stays null, and setText
                        // then receives null.
                        viewModelTitleH = (String) viewModelTitle.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        viewModelPhone = viewModel.getSmsToken();
                    }
                    // The token observable is registered and handed to WatchedString.bind, but its
                    // value is not read here.
                    updateRegistration(1, viewModelPhone);
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        viewModelEnabled = viewModel.getConfirmButtonEnabled();
                    }
                updateRegistration(2, viewModelEnabled);
                if (viewModelEnabled != null) {
                    // A missing view model or observable leaves false, which disables the confirm
                    // button.
                    viewModelEnabledH = viewModelEnabled.get();
                }
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView2, viewModelTitleH);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            WatchedString.bind(this.phoneInput, viewModelPhone);
        }
        // Only the full-rebind bit reaches this block. Listeners and input filtering are therefore
        // set once per invalidateAll(), not on every data change.
        if ((dirtyFlags & 0x20L) != 0) {
            // Restricts the phone input to the characters in TextDefaults.INSTANCE.getDigits().
            this.phoneInput.setKeyListener(DigitsKeyListener.getInstance(TextDefaults.INSTANCE.getDigits()));
            // Confirm uses source id 1 and cancel uses source id 2; onItemClick depends on this
            // pairing.
            this.confirmButton.setOnClickListener(this.clickListenerOne);
            this.cancelButton.setOnClickListener(this.clickListenerTwo);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.confirmButton.setEnabled(viewModelEnabledH);
        }
    }

    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        ConfirmChangePhoneNumberView presenter = mPresenter;
        boolean mPresenterJavaLangObjectNull = false;

        mPresenterJavaLangObjectNull = (presenter) != (null);
        if (mPresenterJavaLangObjectNull) {
            switch(sourceId) {
                case 2: {
                    presenter.showProgress();
                    break;
                }
                case 1: {
                    presenter.showConfirmation();
                    break;
                }
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 26 and 65 match the notifyPropertyChanged calls in the setters. Unknown ids return
        // false.
        if (26 == variableId) {
            setPresenter((ConfirmChangePhoneNumberView) variable);
        }
        else         if (65 == variableId) {
            setViewModel((ConfirmChangePhoneNumberViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(ConfirmChangePhoneNumberView Presenter) {
        // Bit 0x8 is in no mask used by executeBindings(), so the requested pass updates no view
        // when only the presenter changes.
        this.mPresenter = Presenter;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setViewModel(ConfirmChangePhoneNumberViewModel ViewModel) {
        // 0x10 is in all three masks, so a new view model re-reads and re-registers the title,
        // token and enabled observables.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

}
