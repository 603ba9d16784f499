/*
 * Binds a row with two option switches and a save button to an AdvertisingConsent held in
 * mSecondaryItem. Two WatchedBoolean values drive the switches, and the canSave observable enables
 * the button. A click on the button calls saveChanges() on the MessagingOptionsScreen held in
 * mPrimaryItem, read when the click happens. Setters and field callbacks only set bits in
 * mDirtyFlags, and executeBindings applies the parts those bits mark.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.callback.ClickForwarder;
import fi.valrano.app.consent.AdvertisingConsent;
import fi.valrano.app.settings.MessagingOptionsScreen;
import fi.valrano.app.ui.viewmodel.WatchedBoolean;

public class FilterSwitchesBinding extends PrimaryAndSecondaryItemBinding implements ClickForwarder.ClickListener {


    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    public final LinearLayout rootLayout;
    public final androidx.appcompat.widget.SwitchCompat firstSwitch;
    public final androidx.appcompat.widget.SwitchCompat secondSwitch;
    public final android.widget.Button actionButton;

    /**
     * Bits: 0x1 email value (slot 0), 0x2 phone value (slot 1), 0x4 canSave (slot 2), 0x8 primary
     * item, 0x10 secondary item, 0x20 full rebind.
     */
    public long mDirtyFlags = -1L;
    public FilterSwitchesBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public FilterSwitchesBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots, matching the three cases in onFieldChange.
        super(bindingComponent, root, 3
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstSwitch = (androidx.appcompat.widget.SwitchCompat) bindings[1];
        this.firstSwitch.setTag(null);
        this.secondSwitch = (androidx.appcompat.widget.SwitchCompat) bindings[2];
        this.secondSwitch.setTag(null);
        this.actionButton = (android.widget.Button) bindings[3];
        this.actionButton.setTag(null);

        setRootTag(root);
        // click forwarders
        this.clickCallback = new ClickForwarder(this, 1);
        invalidateAll();
    }

    public final View.OnClickListener clickCallback;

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
    public final void onItemClick(int sourceId, View view) {
        // A null primary item makes the click a no-op.
        MessagingOptionsScreen primaryItem = this.mPrimaryItem;
        if (primaryItem == null) {
            return;
        }
        primaryItem.saveChanges();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x20 is in every mask in executeBindings, so this bit reloads all three values
                // and attaches the click listener.
                mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeFirstFlag((WatchedBoolean) object, fieldId);
            case 1:
                return onChangeSecondFlag((WatchedBoolean) object, fieldId);
            case 2:
                return onChangeEnabledObservable((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeFirstFlag(WatchedBoolean firstFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSecondFlag(WatchedBoolean secondFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeEnabledObservable(androidx.databinding.ObservableBoolean enabledObservable, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // loaded
        AdvertisingConsent vm = this.mSecondaryItem;
        boolean actionButtonPEnabled = false;
        // watch
        WatchedBoolean firstFlagVm = null;
        WatchedBoolean secondFlagVm = null;
        androidx.databinding.ObservableBoolean enabledObservableVm = null;

        // add updates
        if ((dirtyFlags & 0x37) != 0) {
            // The enclosing 0x37 test covers the secondary item (0x10), its three observables and
            // 0x20. Each inner mask adds one observable bit, so a change to the email value alone
            // (0x1) re-reads and re-registers only that value.
            if ((dirtyFlags & 0x31) != 0) {
                if (vm != null) {
                    firstFlagVm = vm.getEmailAdvertisement();
                }
                // Registered in slot 0, so later changes call onChangeFirstFlag; with no item,
                // null is registered.
                updateRegistration(0, firstFlagVm);
            }
            if ((dirtyFlags & 0x32) != 0) {
                if (vm != null) {
                    secondFlagVm = vm.getPhoneAdvertisement();
                }
                updateRegistration(1, secondFlagVm);
            }
            if ((dirtyFlags & 0x34) != 0) {
                if (vm != null) {
                    enabledObservableVm = vm.getCanSave();
                }
                updateRegistration(2, enabledObservableVm);
                // A missing item or canSave observable leaves the button disabled.
                actionButtonPEnabled = enabledObservableVm != null ? enabledObservableVm.get() : false;
            }
        }

        // add function updates
        if ((dirtyFlags & 0x32) != 0) {
            // firstSwitch gets the value read from getPhoneAdvertisement under the phone mask
            // 0x32, and secondSwitch below gets the email value under 0x31, so each switch updates
            // when the value passed to it changes.
            WatchedBoolean.bindChecked(this.firstSwitch, secondFlagVm);
        }
        if ((dirtyFlags & 0x31) != 0) {
            WatchedBoolean.bindChecked(this.secondSwitch, firstFlagVm);
        }
        if ((dirtyFlags & 0x34) != 0) {
            this.actionButton.setEnabled(actionButtonPEnabled);
        }
        // The listener is attached only on a full rebind; a new primary item needs no rebind
        // because onItemClick reads it at click time.
        if ((dirtyFlags & 0x20) != 0)  {
            this.actionButton.setOnClickListener(this.clickCallback);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 26 sets the primary item and id 65 the secondary item; other ids return false.
        if (26 == variableId) {
            setPrimaryItem((MessagingOptionsScreen) variable);
        }
        else if (65 == variableId) {
            setSecondaryItem((AdvertisingConsent) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPrimaryItem(MessagingOptionsScreen primaryItem) {
        this.mPrimaryItem = primaryItem;
        synchronized(this) {
            // Bit 0x8 appears in no mask in executeBindings.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setSecondaryItem(AdvertisingConsent secondaryItem) {
        this.mSecondaryItem = secondaryItem;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

}
