/*
 * Drives a selectable coupon row from a CouponCustomizationViewModel. The row is a CheckBox, title
 * and description TextViews and a clickable FrameLayout. A CouponTextColorsViewModel supplies the
 * text color, and a CouponDetailsFragment handles clicks. Five observed values (two booleans, two
 * strings and a ColorStateList field) and three setters mark bits in dirtyFlags and request a
 * rebind. executeBindings snapshots and clears those bits, re-reads only what they cover, and
 * updates the checked state, content description, text, enabled state and colors. A click on the
 * frame goes through a ClickForwarder to onItemClick, which passes the current view model to the
 * fragment's onItemRemoved.
 */
package fi.valrano.app.databinding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.valrano.app.R;
import fi.valrano.app.callback.ClickForwarder;
import fi.valrano.app.screens.CouponDetailsFragment;
import fi.valrano.app.ui.viewmodel.coupons.CouponCustomizationViewModel;
import fi.valrano.app.ui.viewmodel.coupons.CouponTextColorsViewModel;

public class CouponCustomizationBinding extends AbstractCouponCustomizationBinding implements ClickForwarder.ClickListener  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;

    /**
     * Bits 0x1 to 0x10 stand for observed slots 0 to 4. The rest are 0x20 view model, 0x40
     * selection handler, 0x80 colors view model and 0x100 full refresh. The starting value of -1
     * keeps everything pending until the first pass.
     */
    public long dirtyFlags = -1;
    public final LinearLayout rootLayout;
    public final TextView titleView;
    public final TextView descriptionView;
    public final FrameLayout clickArea;

    /**
     * Built once in the constructor with this binding as its ClickListener and id 1. It is
     * attached only in a full-refresh pass.
     */
    public final View.OnClickListener clickListener;

    public CouponCustomizationBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public CouponCustomizationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observable slots. bindings[4] is the CheckBox, which the superclass stores as
        // checkBox.
        super(bindingComponent, root, 5
            , (CheckBox) bindings[4]
        );
        this.checkBox.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.descriptionView = (TextView) bindings[2];
        this.descriptionView.setTag(null);
        this.clickArea = (FrameLayout) bindings[3];
        this.clickArea.setTag(null);
        setRootTag(root);
        // Created before invalidateAll, so the first executeBindings has a listener to attach.
        this.clickListener = new ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x100 is in every mask in executeBindings, so it alone refreshes every view and
            // re-attaches the click listener.
            dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the updateRegistration calls in executeBindings: 0 applied, 1
        // selected, 2 label, 3 text color, 4 note.
        switch (localFieldId) {
            case 0 :
                return onChangeEnabledFlag((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeSelectedFlag((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeSubtitleField((ObservableField<?>) object, fieldId);
            case 3 :
                return onChangeTextField((ObservableField<?>) object, fieldId);
            case 4 :
                return onChangeTextColorField((ObservableField<?>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeEnabledFlag(ObservableBoolean EnabledFlag, int fieldId) {
        // fieldId 0 is the whole-value change reported on set. Bit 0x1 feeds the 0x121 mask that
        // sets enabled on four views.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSelectedFlag(ObservableBoolean SelectedFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Receives slot 2, the label field. Bit 0x4 feeds the 0x124 mask, which redoes the title text
     * and the checkbox content description.
     */
    public final boolean onChangeSubtitleField(ObservableField<?> SubtitleField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Receives slot 3, which executeBindings registers as the ColorStateList field, so bit 0x8
     * feeds only the 0x188 color mask.
     */
    public final boolean onChangeTextField(ObservableField<?> TextField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Receives slot 4, the note field. Bit 0x10 feeds the 0x130 mask for the description text.
     */
    public final boolean onChangeTextColorField(ObservableField<?> TextColorField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and cleared under the lock, so changes made during this
            // pass schedule another one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CouponCustomizationViewModel viewModel = this.viewModel;
        CouponTextColorsViewModel textColorsViewModel = this.textColorsViewModel;
        boolean viewModelSelectedFlagValue = false;
        ColorStateList androidTextColor = null;
        boolean viewModelEnabledFlagValue;
        String viewModelTextFieldValue;
        String viewModelTextFieldContentDescription;
        String viewModelDescriptionValue;

        // 0x137 gathers every bit that depends on the coupon view model. The color is handled on
        // its own because it comes from a different object.
        if ((dirtyFlags & 0x137L) != 0) {
            if ((dirtyFlags & 0x121L) != 0) {
                // A null view model or flag reads as false, which disables the checkbox, both
                // texts and the click area together.
                ObservableBoolean EnabledFlag = viewModel != null ? viewModel.getApplied() : null;
                updateRegistration(0, EnabledFlag);
                viewModelEnabledFlagValue = EnabledFlag != null ? EnabledFlag.get() : false;
            } else {
                viewModelEnabledFlagValue = false;
            }
            if ((dirtyFlags & 0x122L) != 0) {
                ObservableBoolean SelectedFlag = viewModel != null ? viewModel.getSelected() : null;
                updateRegistration(1, SelectedFlag);
                viewModelSelectedFlagValue = SelectedFlag != null ? SelectedFlag.get() : false;
            } else {
                viewModelSelectedFlagValue = false;
            }
            if ((dirtyFlags & 0x124L) != 0) {
                ObservableField<String> TextField = viewModel != null ? viewModel.getLabel() : null;
                updateRegistration(2, TextField);
                viewModelTextFieldValue = TextField != null ? TextField.get() : null;
                // The description is built from a string resource with the label as its argument,
                // so it is recomputed whenever the label is.
                viewModelTextFieldContentDescription = this.checkBox.getResources().getString(R.string.coupons_view_customization_select_contentDescription, viewModelTextFieldValue);
            } else {
                viewModelTextFieldContentDescription = null;
                viewModelTextFieldValue = null;
            }
            if ((dirtyFlags & 0x130L) != 0) {
                ObservableField<String> DescriptionField = viewModel != null ? viewModel.getNote() : null;
                updateRegistration(4, DescriptionField);
                viewModelDescriptionValue = DescriptionField != null ? DescriptionField.get() : null;
            } else {
                viewModelDescriptionValue = null;
            }
        } else {
            viewModelDescriptionValue = null;
            viewModelTextFieldContentDescription = null;
            viewModelTextFieldValue = null;
            viewModelEnabledFlagValue = false;
        }
        // 0x188 is color field, new colors view model or full refresh. A change to the coupon view
        // model alone does not touch the colors.
        long textColorDirty = dirtyFlags & 0x188L;
        if (textColorDirty != 0) {
            ObservableField<ColorStateList> TextColorField = textColorsViewModel != null ? textColorsViewModel.getColorNormalStateful() : null;
            updateRegistration(3, TextColorField);
            if (TextColorField != null) {
                androidTextColor = TextColorField.get();
            }
        }
        if ((dirtyFlags & 0x122L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, viewModelSelectedFlagValue);
        }
        if ((dirtyFlags & 0x124L) != 0) {
            // The content description is skipped on API levels below 4.
            if (getBuildSdkInt() >= 4) {
                this.checkBox.setContentDescription(viewModelTextFieldContentDescription);
            }
            TextViewBindingAdapter.setText(this.titleView, viewModelTextFieldValue);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            this.checkBox.setEnabled(viewModelEnabledFlagValue);
            this.titleView.setEnabled(viewModelEnabledFlagValue);
            this.descriptionView.setEnabled(viewModelEnabledFlagValue);
            // Disabling the click area as well keeps a non-applied row from reacting to taps.
            this.clickArea.setEnabled(viewModelEnabledFlagValue);
        }
        if (textColorDirty != 0) {
            // The same ColorStateList goes to both text views, so the two switch colors together
            // with their enabled state.
            this.titleView.setTextColor(androidTextColor);
            this.descriptionView.setTextColor(androidTextColor);
        }
        if ((dirtyFlags & 0x130L) != 0) {
            TextViewBindingAdapter.setText(this.descriptionView, viewModelDescriptionValue);
        }
        // Only a full refresh attaches the listener. The listener object never changes, so later
        // view model or handler changes need no rebind.
        if ((dirtyFlags & 0x100L) != 0) {
            this.clickArea.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void onItemClick(int previousIndex, View callbackView) {
        // Both fields are read at click time, so the latest values set are used. With no handler
        // set the click does nothing, and a null view model is passed on as null.
        CouponCustomizationViewModel viewModel = this.viewModel;
        CouponDetailsFragment presenter = this.presenter;
        if (presenter != null) {
            presenter.onItemRemoved(viewModel);
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 30 is the view model, 26 the selection handler and 55 the colors view model. Other ids
        // return false.
        if (30 == variableId) {
            setViewModel((CouponCustomizationViewModel) variable);
        }
        else if (26 == variableId) {
            setSelectionHandler((CouponDetailsFragment) variable);
        }
        else if (55 == variableId) {
            setTextColorsViewModel((CouponTextColorsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSelectionHandler(CouponDetailsFragment SelectionHandler) {
        this.presenter = SelectionHandler;
        synchronized(this) {
            // No mask in executeBindings tests 0x40. The handler matters only when onItemClick
            // reads it.
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    public void setViewModel(CouponCustomizationViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public void setTextColorsViewModel(CouponTextColorsViewModel TextColorsViewModel) {
        this.textColorsViewModel = TextColorsViewModel;
        synchronized(this) {
            // Marks 0x80, so only the color field is re-registered and re-applied.
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
}
