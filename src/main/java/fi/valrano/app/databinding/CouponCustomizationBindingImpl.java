/*
 * Binds a coupon customization row, made of a label, a subtitle, a count and two image buttons, to
 * a CouponMultiProductCustomizationViewModel, a CouponTextColorsViewModel and a
 * CouponDetailsFragment. Each setter and each observed field change ORs one bit into mDirtyFlags
 * and schedules a rebind. executeBindings then takes and clears those bits under the lock and
 * re-reads only the getters whose mask contains a set bit. The eight observables are registered by
 * local id through updateRegistration, which lets onFieldChange map a change back to its bit.
 * Button clicks go through two ClickForwarder instances back into onItemClick, which looks up the
 * fragment only at click time.
 */
package fi.valrano.app.databinding;

import android.view.View;

import fi.valrano.app.R;

public class CouponCustomizationBindingImpl extends CouponCustomizationBinding3 implements fi.valrano.app.callback.ClickForwarder.ClickListener {

    @androidx.annotation.Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @androidx.annotation.Nullable
    public static final android.util.SparseIntArray viewsWithIds = null;
    // views
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout container;
    @androidx.annotation.NonNull
    public final android.widget.TextView labelView;
    @androidx.annotation.NonNull
    public final android.widget.TextView nameView;
    @androidx.annotation.NonNull
    public final android.widget.TextView valueView;
    // listeners
    public final android.view.View.OnClickListener increaseClickListener;
    public final android.view.View.OnClickListener decreaseClickListener;

    public CouponCustomizationBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Six is the number of view slots, indices 0 to 5, that the next constructor casts into
        // fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }
    public CouponCustomizationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observables this binding can register, local ids 0 to 7 as handled in
        // onFieldChange; slots 3 and 5 become the inherited closeButton and confirmButton.
        super(bindingComponent, root, 8
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[5]
            );
        // Clears the tag each view carried for mapBindings, so those tags are free again once the
        // views are bound.
        this.closeButton.setTag(null);
        this.confirmButton.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.labelView = (android.widget.TextView) bindings[1];
        this.labelView.setTag(null);
        this.nameView = (android.widget.TextView) bindings[2];
        this.nameView.setTag(null);
        this.valueView = (android.widget.TextView) bindings[4];
        this.valueView.setTag(null);
        // Links the root view back to this binding so the binding can be found from the view.
        setRootTag(root);
        // listeners
        this.increaseClickListener = new fi.valrano.app.callback.ClickForwarder(this, 1);
        this.decreaseClickListener = new fi.valrano.app.callback.ClickForwarder(this, 2);
        // Sets only bit 0x800. Every mask in executeBindings includes that bit, so the first pass
        // fills all views and attaches the click listeners.
        invalidateAll();
    }

    /**
     * Any bit left in mDirtyFlags means a change has not yet been consumed by executeBindings; the
     * flags are read under the same lock the setters write them under.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads mViewModel and mCustomization when the click happens, not at bind time, so a fragment
     * set after binding still receives it; with no fragment the click is dropped. Id 1 comes from
     * the forwarder on closeButton and calls onItemDecremented; id 2 comes from confirmButton and
     * calls onItemIncremented.
     */
    @Override
    public final void onItemClick(int targetId, android.view.View view) {
        switch(targetId)
        {
            case 1:
                {
                    final fi.valrano.app.ui.viewmodel.coupons.CouponMultiProductCustomizationViewModel viewModel = this.mViewModel;
                    final fi.valrano.app.screens.CouponDetailsFragment listener = mCustomization;
                    if (listener != null) {
                        listener.onItemDecremented(viewModel);
                    }
                }
                break;
            case 2:
                {
                    final fi.valrano.app.ui.viewmodel.coupons.CouponMultiProductCustomizationViewModel viewModel = this.mViewModel;
                    final fi.valrano.app.screens.CouponDetailsFragment listener = mCustomization;
                    if (listener != null) {
                        listener.onItemIncremented(viewModel);
                    }
                }
                break;
        }
    }

    /**
     * Assigns instead of OR-ing, because bit 0x800 alone already selects every branch in
     * executeBindings, so other pending bits would add nothing.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    /**
     * Local ids match the updateRegistration calls in executeBindings: 0 getCanDecrease, 1 normal
     * text colour, 2 getSubtitle, 3 selected count, 4 getCanIncrease, 5 link-button tint, 6
     * getHasSelection, 7 getLabel. Returning true makes the framework schedule a rebind; an
     * unknown id returns false and changes nothing.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0 :
                return onAddEnabledChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onTextColorChanged((androidx.databinding.ObservableField) object, fieldId);
            case 2 :
                return onNameChanged((androidx.databinding.ObservableField) object, fieldId);
            case 3 :
                return onCountChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onRemoveEnabledChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onTintChanged((androidx.databinding.ObservableField) object, fieldId);
            case 6 :
                return onValueEnabledChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onDescriptionChanged((androidx.databinding.ObservableField) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, the id data binding uses for a change of the whole observable, marks bit
     * 0x1. Mask 0x901 then re-reads getCanDecrease and sets closeButton's enabled state.
     */
    private boolean onAddEnabledChanged(androidx.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x2 selects mask 0xc02, which re-reads the normal text colour list and applies it to all
     * three text views.
     */
    private boolean onTextColorChanged(androidx.databinding.ObservableField ObservableField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x4 selects mask 0x904, which re-reads getSubtitle into nameView.
     */
    private boolean onNameChanged(androidx.databinding.ObservableField ObservableField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x8 selects masks 0x988 and 0x908: the shown number and the value description are
     * refreshed, but not the add and remove descriptions.
     */
    private boolean onCountChanged(androidx.databinding.ObservableInt ObservableInt, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x10 selects mask 0x910, which re-reads getCanIncrease and sets confirmButton's enabled
     * state.
     */
    private boolean onRemoveEnabledChanged(androidx.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x20 selects mask 0xc20, which re-reads the link-button tint and applies it to both
     * buttons.
     */
    private boolean onTintChanged(androidx.databinding.ObservableField ObservableField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x40 selects mask 0x940, which enables or disables the three text views together.
     */
    private boolean onValueEnabledChanged(androidx.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x80 selects masks 0x980 and 0x988: the label text and all three content descriptions
     * are rebuilt.
     */
    private boolean onDescriptionChanged(androidx.databinding.ObservableField ObservableField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x200 is in no mask of executeBindings, so this rebind changes no view; the fragment is
     * read only by onItemClick.
     */
    public void setListener(@androidx.annotation.Nullable fi.valrano.app.screens.CouponDetailsFragment Listener) {
        this.mCustomization = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    /**
     * Bit 0x100 is in every view-model mask, so a new view model re-reads all its getters and
     * re-registers their observables in place of the previous model's.
     */
    public void setCustomizationModel(@androidx.annotation.Nullable fi.valrano.app.ui.viewmodel.coupons.CouponMultiProductCustomizationViewModel CustomizationModel) {
        this.mViewModel = CustomizationModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    /**
     * Bit 0x400 is in the 0xc22 masks only, so a new colours model refreshes text colours and
     * tints but no view-model values.
     */
    public void setTextColorsModel(@androidx.annotation.Nullable fi.valrano.app.ui.viewmodel.coupons.CouponTextColorsViewModel TextColorsModel) {
        this.mTextColors = TextColorsModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    /**
     * Ids 30, 26 and 55 are the ones the setters also pass to notifyPropertyChanged. Any other id
     * returns false, so a caller binding by id can tell the variable was ignored.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (30 == variableId) {
            setCustomizationModel((fi.valrano.app.ui.viewmodel.coupons.CouponMultiProductCustomizationViewModel) variable);
        }
        else if (26 == variableId) {
            setListener((fi.valrano.app.screens.CouponDetailsFragment) variable);
        }
        else if (55 == variableId) {
            setTextColorsModel((fi.valrano.app.ui.viewmodel.coupons.CouponTextColorsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step; a change that arrives during this pass
        // sets a fresh bit and is handled by the next pass, not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        fi.valrano.app.ui.viewmodel.coupons.CouponMultiProductCustomizationViewModel viewModel = mViewModel;
        fi.valrano.app.ui.viewmodel.coupons.CouponTextColorsViewModel textColors = mTextColors;
        int viewModelCount = 0;
        java.lang.String javaLangStringCountViewModel = null;
        boolean viewModelAddEnabled = false;
        boolean viewModelRemoveEnabled = false;
        boolean viewModelValueEnabled = false;
        java.lang.String viewModelDescription = null;
        java.lang.String viewModelName = null;
        java.lang.String addContentDescription = null;
        java.lang.String removeContentDescription = null;
        java.lang.String valueContentDescription = null;
        androidx.databinding.ObservableBoolean addEnabled = null;
        androidx.databinding.ObservableBoolean removeEnabled = null;
        androidx.databinding.ObservableBoolean valueEnabled = null;
        androidx.databinding.ObservableInt count = null;
        androidx.databinding.ObservableField name = null;
        androidx.databinding.ObservableField description = null;
        androidx.databinding.ObservableField textColor = null;
        androidx.databinding.ObservableField tint = null;
        android.content.res.ColorStateList textColorsTintE = null;
        android.content.res.ColorStateList textColorsTextColorE = null;

        // 0x9dd is the union of all view-model masks below; the colour masks are grouped under
        // 0xc22 further down.
        if ((dirtyFlags & 0x9ddL) != 0) {
            if ((dirtyFlags & 0x901L) != 0) {

                if (viewModel != null) {
                    // A null view model leaves removeEnabled null: the registration for id 0 is
                    // cleared and closeButton ends up disabled.
                    removeEnabled = viewModel.getCanDecrease();
                }
                updateRegistration(0, removeEnabled);

                if (removeEnabled != null) {
                    viewModelRemoveEnabled = removeEnabled.get();
                }
            }
            if ((dirtyFlags & 0x904L) != 0) {

                if (viewModel != null) {
                    description = viewModel.getSubtitle();
                }
                updateRegistration(2, description);

                if (description != null) {
                    viewModelDescription = (java.lang.String) description.get();
                }
            }
            // Count and label are fetched together, so a change to either re-reads both. Example:
            // label "Pizza" with count 2 formats the value description with ("Pizza", 2).
            if ((dirtyFlags & 0x988L) != 0) {

                if (viewModel != null) {
                    count = viewModel.getSelectedCountObservable();
                    name = viewModel.getLabel();
                }
                updateRegistration(3, count);
                updateRegistration(7, name);

                if (count != null) {
                    viewModelCount = count.get();
                }
                if (name != null) {
                    viewModelName = (java.lang.String) name.get();
                }

                // Only a count change (0x8), a new view model or a full invalidation refreshes the
                // shown number; a label-only change skips it.
                if ((dirtyFlags & 0x908L) != 0) {
                    javaLangStringCountViewModel = java.lang.String.valueOf(viewModelCount);
                }
                // A count-only change skips these two descriptions, since they use only the label.
                if ((dirtyFlags & 0x980L) != 0) {
                    addContentDescription = confirmButton.getResources().getString(R.string.coupons_view_customization_add_contentDescription, viewModelName);
                    removeContentDescription = closeButton.getResources().getString(R.string.coupons_view_customization_remove_contentDescription, viewModelName);
                }
                // Rebuilt whenever this block runs, because it depends on both label and count.
                valueContentDescription = valueView.getResources().getString(R.string.coupons_view_customization_value_contentDescription, viewModelName, viewModelCount);
            }
            if ((dirtyFlags & 0x910L) != 0) {

                if (viewModel != null) {
                    addEnabled = viewModel.getCanIncrease();
                }
                updateRegistration(4, addEnabled);

                if (addEnabled != null) {
                    viewModelAddEnabled = addEnabled.get();
                }
            }
            if ((dirtyFlags & 0x940L) != 0) {

                if (viewModel != null) {
                    valueEnabled = viewModel.getHasSelection();
                }
                updateRegistration(6, valueEnabled);

                if (valueEnabled != null) {
                    viewModelValueEnabled = valueEnabled.get();
                }
            }
        }
        // Colours depend only on mTextColors and its two observables, never on the view model.
        if ((dirtyFlags & 0xc22L) != 0) {
            if ((dirtyFlags & 0xc02L) != 0) {

                    if (textColors != null) {
                        textColor = textColors.getColorNormalStateful();
                    }
                    updateRegistration(1, textColor);

                    if (textColor != null) {
                        textColorsTextColorE = (android.content.res.ColorStateList) textColor.get();
                    }
            }
            if ((dirtyFlags & 0xc20L) != 0) {

                    if (textColors != null) {
                        tint = textColors.getColorLinkButtonStateful();
                    }
                    updateRegistration(5, tint);

                    if (tint != null) {
                        textColorsTintE = (android.content.res.ColorStateList) tint.get();
                    }
            }
        }
        // Label text and button descriptions share mask 0x980, matching the block that computed
        // the descriptions.
        if ((dirtyFlags & 0x980L) != 0) {
            // content descriptions need API level 4
            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 4) {
                this.closeButton.setContentDescription(removeContentDescription);
                this.confirmButton.setContentDescription(addContentDescription);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelView, viewModelName);
        }
        // Bit 0x800 comes from invalidateAll, so the listeners are attached on a full invalidation
        // and not on every data change.
        if ((dirtyFlags & 0x800L) != 0) {
            this.closeButton.setOnClickListener(increaseClickListener);
            this.confirmButton.setOnClickListener(decreaseClickListener);
        }
        if ((dirtyFlags & 0x901L) != 0) {
            this.closeButton.setEnabled(viewModelRemoveEnabled);
        }
        // Both buttons take the same link-button tint list.
        if ((dirtyFlags & 0xc20L) != 0) {
            fi.valrano.app.util2.ViewTintHelper.setImageTintList(this.closeButton, textColorsTintE);
            fi.valrano.app.util2.ViewTintHelper.setImageTintList(this.confirmButton, textColorsTintE);
        }
        if ((dirtyFlags & 0x910L) != 0) {
            this.confirmButton.setEnabled(viewModelAddEnabled);
        }
        if ((dirtyFlags & 0x940L) != 0) {
            this.labelView.setEnabled(viewModelValueEnabled);
            this.nameView.setEnabled(viewModelValueEnabled);
            this.valueView.setEnabled(viewModelValueEnabled);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            this.labelView.setTextColor(textColorsTextColorE);
            this.nameView.setTextColor(textColorsTextColorE);
            this.valueView.setTextColor(textColorsTextColorE);
        }
        if ((dirtyFlags & 0x904L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, viewModelDescription);
        }
        // Uses the same mask as the block that computed valueContentDescription, so the
        // description applied always comes from this pass.
        if ((dirtyFlags & 0x988L) != 0 && androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 4) {
            this.valueView.setContentDescription(valueContentDescription);
        }
        // String.valueOf turns a count of 3 into "3"; with no view model the count stays 0 and "0"
        // is shown.
        if ((dirtyFlags & 0x908L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueView, javaLangStringCountViewModel);
        }
    }
    // one bit per observed field and variable; all bits set until the first binding pass
    public long mDirtyFlags = 0xffffffffffffffffL;
}
