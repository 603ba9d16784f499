/*
 * Keeps one row of coupon customization views in step with two view models: a customization model
 * supplies the enabled flag, switch state, label and note, and a text-colors model supplies the
 * color state list for both text views. Setters and observable callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits, re-reads
 * only the values whose bits are set, re-registers the observables it read and pushes the values
 * into the views. Checking the switch goes through checkedCallback to onItemChecked, which hands
 * the customization model and the new checked state to the object held in mColorPicker.
 */
package fi.valrano.app.databinding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.R;
import fi.valrano.app.callback.CheckedChangeForwarder;
import fi.valrano.app.screens.CouponDetailsFragment;
import fi.valrano.app.ui.viewmodel.coupons.CouponCustomizationViewModel;
import fi.valrano.app.ui.viewmodel.coupons.CouponTextColorsViewModel;

public class CouponCustomizationBinding5 extends CouponCustomizationBinding4 implements CheckedChangeForwarder.CheckedListener {


    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    public final android.widget.LinearLayout contentLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final androidx.appcompat.widget.SwitchCompat enabledSwitch;

    /**
     * Bit set of pending work that starts at -1 (all bits) until the constructor's invalidateAll
     * narrows it to 0x100. Bits: 0x1 applied, 0x2 selected, 0x4 label, 0x8 color list, 0x10 note,
     * 0x20 customization model, 0x40 callbacks, 0x80 text-colors model, 0x100 full rebind. Every
     * access in this class happens under the instance lock.
     */
    public long mDirtyFlags = -1L;
    public CouponCustomizationBinding5(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        // Four is the size of the slot array that mapBindings fills: the layout root and three
        // child views, indexed 0 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public CouponCustomizationBinding5(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five is the number of observable slots, matching the localFieldId cases 0 to 4 in
        // onFieldChange and the updateRegistration calls in executeBindings.
        super(bindingComponent, root, 5
            );
        this.contentLayout = (android.widget.LinearLayout) bindings[0];
        // Once the view is stored in its field its binding tag is no longer needed, so it is
        // cleared; the same is done for each view below.
        this.contentLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        this.enabledSwitch = (androidx.appcompat.widget.SwitchCompat) bindings[3];
        this.enabledSwitch.setTag(null);

        setRootTag(root);
        // click forwarders
        this.checkedCallback = new CheckedChangeForwarder(this, 1);
        invalidateAll();
    }

    public final CompoundButton.OnCheckedChangeListener checkedCallback;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the 0x100 left by invalidateAll, means executeBindings still
            // has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onItemChecked(int sourceId, CompoundButton buttonView, boolean isChecked) {
        // Both fields are read when the event arrives, so a model or target set after the last
        // rebind is still used. A null mColorPicker drops the event, while a null model is passed
        // on as it is.
        CouponCustomizationViewModel customizationViewModel = this.mCustomizationViewModel;
        fi.valrano.app.screens.CouponDetailsFragment colorPicker = this.mColorPicker;
        if (colorPicker == null) {
            return;
        }
        colorPicker.onSelectionChanged(customizationViewModel, isChecked);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // This assigns rather than ORs. 0x100 is covered by every mask in executeBindings,
                // so this single bit refreshes all sections and attaches the listener.
                mDirtyFlags = 256;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 applied, 1 selected, 2 label, 3
        // color list, 4 note. Returning true makes the library request a rebind; unknown slots
        // return false.
        switch (localFieldId) {
            case 0:
                return onChangeEnabledFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeSwitchFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2:
                return onChangeSubtitleText((androidx.databinding.ObservableField) object, fieldId);
            case 3:
                return onChangeCaptionText((androidx.databinding.ObservableField) object, fieldId);
            case 4:
                return onChangeTextColors((androidx.databinding.ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEnabledFlag(androidx.databinding.ObservableBoolean enabledFlag, int fieldId) {
        // Only fieldId 0, the id an ObservableBoolean or ObservableField reports when its value is
        // set, marks the flag dirty; other property ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSwitchFlag(androidx.databinding.ObservableBoolean switchFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitleText(androidx.databinding.ObservableField subtitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCaptionText(androidx.databinding.ObservableField captionText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    // Slot 3 holds the color list registered in executeBindings, so its bit 0x8
                    // feeds the 0x188 text-color section.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextColors(androidx.databinding.ObservableField textColors, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    // Slot 4 holds the note observable, and bit 0x10 is read by the 0x130 section
                    // that sets the subtitle text.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means that a change arriving while the views
        // are being updated sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // loaded
        CouponCustomizationViewModel vm = this.mCustomizationViewModel;
        CouponTextColorsViewModel textColorsViewModel = this.mTextColorsViewModel;
        boolean vmEnabledFlag = false;
        boolean vmSwitchFlag = false;
        java.lang.String titleTextAndroidStringCouponsViewCustomizationSelectContentDescriptionGetTitleText = null;
        ColorStateList textColorsViewModelColorNormalStatefulH = null;
        java.lang.String vmSubtitleTextH = null;
        java.lang.String vmSubtitleText = null;
        // watch
        androidx.databinding.ObservableBoolean vmEnabledFlag1 = null;
        androidx.databinding.ObservableBoolean vmSwitchFlag1 = null;
        androidx.databinding.ObservableField textColorsViewModelColorNormalStateful = null;
        androidx.databinding.ObservableField vmTitleText = null;
        androidx.databinding.ObservableField vmSubtitleText1 = null;

        // add updates
        if ((dirtyFlags & 0x137) != 0) {
            // The enclosing 0x137 test groups every bit that needs the customization model: its
            // four observables, the model itself (0x20) and 0x100. For example, after
            // setCustomizationModel alone the flags are 0x20, so all four inner branches run but
            // the 0x188 color branch does not.
            if ((dirtyFlags & 0x121) != 0) {
                if (vm != null) {
                    // read vm.applied
                    vmEnabledFlag1 = vm.getApplied();
                }
                // Registering the freshly read observable moves the listener from an old model's
                // field to the new one; with a null model, null is registered and the slot is no
                // longer watched.
                updateRegistration(0, vmEnabledFlag1);
                boolean vmAppliedH = false;
                // A null model or observable leaves the flag false, which disables all three views
                // below.
                if (vmEnabledFlag1 != null) {
                    // read vm.applied.get()
                    vmAppliedH = vmEnabledFlag1.get();
                }

                vmEnabledFlag = vmAppliedH;
            }
            if ((dirtyFlags & 0x122) != 0) {
                if (vm != null) {
                    // read vm.selected
                    vmSwitchFlag1 = vm.getSelected();
                }
                updateRegistration(1, vmSwitchFlag1);
                boolean vmSelectedH = false;
                if (vmSwitchFlag1 != null) {
                    // read vm.selected.get()
                    vmSelectedH = vmSwitchFlag1.get();
                }

                vmSwitchFlag = vmSelectedH;
            }
            if ((dirtyFlags & 0x124) != 0) {
                if (vm != null) {
                    // read vm.label
                    vmTitleText = vm.getLabel();
                }
                updateRegistration(2, vmTitleText);
                java.lang.String vmSubtitleTextH1 = null;
                if (vmTitleText != null) {
                    // read vm.label.get()
                    vmSubtitleTextH1 = (java.lang.String) vmTitleText.get();
                }
                vmSubtitleTextH = vmSubtitleTextH1;

                // The label becomes the format argument of the content-description string; a null
                // label is still passed as that argument.
                titleTextAndroidStringCouponsViewCustomizationSelectContentDescriptionGetTitleText = enabledSwitch
                        .getResources()
                        .getString(R.string.coupons_view_customization_select_contentDescription, vmSubtitleTextH);
            }
            if ((dirtyFlags & 0x130) != 0) {
                if (vm != null) {
                    // read vm.note
                    vmSubtitleText1 = vm.getNote();
                }
                // Registered in slot 4, so later changes to the note arrive at onChangeTextColors
                // and set bit 0x10.
                updateRegistration(4, vmSubtitleText1);

                if (vmSubtitleText1 != null) {
                    // read vm.note.get()
                    vmSubtitleText = (java.lang.String) vmSubtitleText1.get();
                }
            }
        }
        // 0x188 covers the text-colors model (0x80), its color observable (0x8) and 0x100, so
        // changes to the customization model never touch the text colors.
        if ((dirtyFlags & 0x188) != 0) {
            if (textColorsViewModel != null) {
                // read textColorsViewModel.colorNormalStateful
                textColorsViewModelColorNormalStateful = textColorsViewModel.getColorNormalStateful();
            }
            updateRegistration(3, textColorsViewModelColorNormalStateful);

            if (textColorsViewModelColorNormalStateful != null) {
                // read textColorsViewModel.colorNormalStateful.get()
                textColorsViewModelColorNormalStatefulH = (ColorStateList) textColorsViewModelColorNormalStateful.get();
            }
        }

        // add function updates
        if ((dirtyFlags & 0x121) != 0) {
            // View updates run only after all values are read, and each one uses the same mask as
            // the read that produced its value, so no view is set from a default that was not
            // recomputed.
            this.titleText.setEnabled(vmEnabledFlag);
            this.subtitleText.setEnabled(vmEnabledFlag);
            this.enabledSwitch.setEnabled(vmEnabledFlag);
        }
        if ((dirtyFlags & 0x124) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, vmSubtitleTextH);
            // The content description is set only when the build SDK int is at least 4.
            if(getBuildSdkInt() >= 4) {
                this.enabledSwitch.setContentDescription(titleTextAndroidStringCouponsViewCustomizationSelectContentDescriptionGetTitleText);
            }
        }
        if ((dirtyFlags & 0x188) != 0) {
            this.titleText.setTextColor(textColorsViewModelColorNormalStatefulH);
            this.subtitleText.setTextColor(textColorsViewModelColorNormalStatefulH);
        }
        if ((dirtyFlags & 0x130) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, vmSubtitleText);
        }
        if ((dirtyFlags & 0x122) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.enabledSwitch, vmSwitchFlag);
        }
        // Only a full rebind attaches the checked listener; later variable or field changes leave
        // it in place.
        if ((dirtyFlags & 0x100) != 0)  {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.enabledSwitch, this.checkedCallback, null);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 30, 26 and 55 select the customization model, the callback target and the
        // text-colors model; any other id returns false.
        if (30 == variableId) {
            setCustomizationModel((CouponCustomizationViewModel) variable);
        }
        else if (26 == variableId) {
            setCouponCallbacks((CouponDetailsFragment) variable);
        }
        else if (55 == variableId) {
            setTextColorsViewModel((CouponTextColorsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCouponCallbacks(CouponDetailsFragment couponCallbacks) {
        // This sets bit 0x40, which no mask in executeBindings reads. The target matters only when
        // onItemChecked reads mColorPicker, so the rebind requested here changes no view.
        this.mColorPicker = couponCallbacks;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    public void setCustomizationModel(CouponCustomizationViewModel customizationModel) {
        this.mCustomizationViewModel = customizationModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setTextColorsViewModel(fi.valrano.app.ui.viewmodel.coupons.CouponTextColorsViewModel textColorsViewModel) {
        // Bit 0x80 is part of the 0x188 mask only, so a new text-colors model refreshes just the
        // text colors.
        this.mTextColorsViewModel = textColorsViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
}
