/*
 * Binds a settings row with a switch to a SelectableItem and passes the switch's changes to an
 * OrderableItemViewHolder. The item's observable selected flag, registered in slot 0, drives the
 * checked state, and its name and subtitle fill two text views, one of which is hidden when the
 * subtitle is empty. A CheckedChangeForwarder built in the constructor is given this binding and
 * installed on the toggle on the first pass after invalidation. onItemChecked then hands the new
 * checked state to whichever holder setSettingValue last stored.
 */
package fi.valrano.app.databinding;

import android.view.View;

public class SwitchItemBinding2 extends SettingSwitchBinding implements fi.valrano.app.callback.CheckedChangeForwarder.CheckedListener {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final android.widget.CompoundButton.OnCheckedChangeListener mboundView0androidCheckedTextViewAttrChanged;

    public SwitchItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public SwitchItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved, for the selected flag.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.toggle.setTag(null);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.titleText.setTag(null);
        this.descriptionText.setTag(null);
        setRootTag(root);
        // The forwarder is built before invalidateAll, so it already exists on the first
        // executeBindings pass, which installs it.
        mboundView0androidCheckedTextViewAttrChanged = new fi.valrano.app.callback.CheckedChangeForwarder(this, 1);
        invalidateAll();
    }
    /**
     * Bit layout: 0x1 selected flag changed, 0x2 item replaced, 0x4 holder replaced, 0x8 full
     * invalidation. 0x10 and 0x20 are branch bits added only to the local copy.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onFlagChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onFlagChanged(androidx.databinding.ObservableBoolean SettingModelSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits in one locked step, so a change made during the pass
        // is handled by a later one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int settingModelSelectedBoolean0 = 0;
        androidx.databinding.ObservableBoolean settingModelSelected1 = null;
        java.lang.String settingModelTitle = null;
        boolean settingModelSubtitleEmpty = false;
        int viewModelViewGONEViewVISIBLE0 = 0;
        java.lang.String settingModelSubtitle = null;
        fi.valrano.app.items.SelectableItem settingModel = this.mSettingModel;

        // 0xb means the checked state is recomputed for a flag change, a new item or invalidation;
        // a new holder (0x4) does not touch it.
        if ((dirtyFlags & 0xbL) != 0) {

                if (settingModel != null) {
                    settingModelSelected1 = settingModel.getSelected();
                }
                // Re-registering slot 0 on each pass moves the change listener to the new item's
                // flag, or drops it when the item or its flag is null.
                updateRegistration(0, settingModelSelected1);


                if (settingModelSelected1 != null) {
                    // Held as 0 or 1 and turned back into a boolean at setChecked; a null flag
                    // gives unchecked.
                    settingModelSelectedBoolean0 = settingModelSelected1.get() ? 1 : 0;
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {
                if (settingModel != null) {
                    settingModelTitle = settingModel.getName();
                    settingModelSubtitle = settingModel.getSubtitle();
                }


                // A null subtitle, including one from a null item, counts as empty, the same as a
                // zero-length one.
                settingModelSubtitleEmpty = android.text.TextUtils.isEmpty(settingModelSubtitle);
                if((dirtyFlags & 0xaL) != 0) {
                    if(settingModelSubtitleEmpty) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // the subtitle view is hidden when the subtitle is empty
                viewModelViewGONEViewVISIBLE0 = ((settingModelSubtitleEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // The adapter calls setChecked only when the toggle's current state differs.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.toggle, settingModelSelectedBoolean0 != 0);
        }
        // Only invalidation (0x8) reaches this call, so the forwarder is installed once rather
        // than on every item change. With a null inverse listener, the adapter sets the forwarder
        // itself as the OnCheckedChangeListener.
        if ((dirtyFlags & 0x8L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.toggle, this.mboundView0androidCheckedTextViewAttrChanged, null);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // The subtitle string goes into titleText, and titleText's visibility follows it; the
            // name goes into descriptionText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, settingModelSubtitle);
            this.titleText.setVisibility(viewModelViewGONEViewVISIBLE0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, settingModelTitle);
        }
    }
    @Override
    public final void onItemChecked(int viewClickedId, android.widget.CompoundButton arg0, boolean arg1) {
        // localize variables for thread safety
        fi.valrano.app.items.OrderableItemViewHolder settingValue = this.mSettingValue;
        // A change that arrives with no holder set is dropped, though the switch still shows its
        // new state.
        boolean settingValueJavaLangObjectNull = ((settingValue) != (null));
        if (settingValueJavaLangObjectNull) {



            // arg1 is the toggle's new checked state.
            settingValue.onItemClicked(arg1);
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 30 sets the item and 26 the holder, the same ids their setters pass to
        // notifyPropertyChanged.
        if (30 == variableId) {
            setSettingModel((fi.valrano.app.items.SelectableItem) variable);
        }
        else if (26 == variableId) {
            setSettingValue((fi.valrano.app.items.OrderableItemViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSettingModel(fi.valrano.app.items.SelectableItem SettingModel) {
        this.mSettingModel = SettingModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public void setSettingValue(fi.valrano.app.items.OrderableItemViewHolder SettingValue) {
        // Bit 0x4 matches no mask in executeBindings, so no view changes here; the holder is read
        // only in onItemChecked.
        this.mSettingValue = SettingValue;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
}
