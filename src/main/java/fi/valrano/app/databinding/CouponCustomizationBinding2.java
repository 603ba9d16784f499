/*
 * Binds a quantity-picker row for a coupon's multi-product customization. The label, subtitle and
 * selected count fill three texts; the can-decrease and can-increase flags enable the left and
 * right buttons; the has-selection flag enables the texts. A second, text-colors model supplies
 * the text color and the buttons' icon tint. Setters and observable callbacks OR bits into
 * mDirtyFlags and request a rebind, and executeBindings takes and clears those bits and updates
 * only the views whose masks they hit. The buttons carry ClickForwarder instances with ids 1 and
 * 2, and onItemClick routes those ids to the presenter.
 */
package fi.valrano.app.databinding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.valrano.app.callback.ClickForwarder;
import fi.valrano.app.screens.CouponDetailsFragment;
import fi.valrano.app.ui.viewmodel.coupons.CouponMultiProductCustomizationViewModel;
import fi.valrano.app.ui.viewmodel.coupons.CouponTextColorsViewModel;
import fi.valrano.app.util2.ViewTintHelper;

/**
 * Bits of mDirtyFlags are 0x1 can-decrease, 0x2 text color, 0x4 subtitle, 0x8 selected count, 0x10
 * can-increase, 0x20 icon tint, 0x40 has-selection and 0x80 label. The variable bits are 0x100
 * customization model, 0x200 presenter and 0x400 text-colors model, and 0x800 is full
 * invalidation.
 */
public class CouponCustomizationBinding2 extends AbstractCouponButtonsBinding implements ClickForwarder.ClickListener{

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    
    static {
        // No view is looked up by id; mapBindings locates all six slots without an id table.
        sViewsWithIds = null;
    }
    
    /**
     * Starting at -1L sets every bit, so hasPendingBindings reports true until the constructor's
     * invalidateAll replaces the value with 0x800.
     */
    public long mDirtyFlags = -1L;
    public final LinearLayout container;
    public final TextView firstText;
    public final TextView nameText;
    public final TextView valueText;
    /**
     * Both forwarders are built once in the constructor and attached to the buttons only when bit
     * 0x800 is set.
     */
    public final View.OnClickListener mCallback2;
    public final View.OnClickListener mCallback1;

    public CouponCustomizationBinding2(final DataBindingComponent componentGlue, final View binderRoot) {
        this(componentGlue, binderRoot,
                      mapBindings(componentGlue, binderRoot, 6, sIncludes, sViewsWithIds));
    }

    public CouponCustomizationBinding2(final DataBindingComponent componentGlue, final View binderRoot,
                                 final Object[] bindings) {
        // 8 is the number of local observable ids, 0 to 7, used by updateRegistration and
        // onFieldChange. The left button comes from slot 3 and the right button from slot 5.
        super(componentGlue, binderRoot, 8, (ImageButton) bindings[3], (ImageButton) bindings[5]);
        this.leftButton.setTag(null);
        this.rightButton.setTag(null);

        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);

        this.firstText = (TextView) bindings[1];
        this.firstText.setTag(null);

        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);

        this.valueText = (TextView) bindings[4];
        this.valueText.setTag(null);

        this.setRootTag(binderRoot);
        // The ids 1 and 2 given here are what onItemClick switches on to tell the two buttons
        // apart.
        mCallback2 = new ClickForwarder(this, 2);
        mCallback1 = new ClickForwarder(this, 1);
        // Marks everything dirty so the first executeBindings fills every view and attaches both
        // click forwarders.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x800 lies in every mask that executeBindings
                // tests, so it forces a full refresh, and it is the only bit that attaches the
                // click listeners.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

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
    public boolean setVariable(final int variableId, final Object variable)  {
        boolean variableSet = true;
        // The ids are 30 for the customization model, 26 for the presenter and 55 for the
        // text-colors model. Any other id returns false, telling the caller the value was not
        // taken here.
        if (30 == variableId) {
            setCustomizationModel((CouponMultiProductCustomizationViewModel) variable);
        }
        else if (26 == variableId) {
            setPresenter((CouponDetailsFragment) variable);
        }
        else if (55 == variableId) {
            setTextColorsModel((CouponTextColorsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCustomizationModel(final CouponMultiProductCustomizationViewModel customizationModel) {
        // Bit 0x100 lies in mask 0x9dd and all its sub-masks, so every observable of the new
        // customization model is read and registered again.
        this.customizationViewModel = customizationModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    public void setPresenter(final CouponDetailsFragment presenter) {
        // The presenter is stored in actions. Its bit 0x200 is in none of the masks that
        // executeBindings tests, so setting it updates no view; onItemClick reads actions when a
        // button is pressed.
        this.actions = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    public void setTextColorsModel(final CouponTextColorsViewModel textColorsModel) {
        // Bit 0x400 lies only in masks 0xc22, 0xc02 and 0xc20, so a new text-colors model
        // refreshes the text colors and icon tint and nothing else.
        this.textColorsViewModel = textColorsModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 can-decrease, 1 text color, 2
        // subtitle, 3 selected count, 4 can-increase, 5 icon tint, 6 has-selection, 7 label.
        // Unknown slots return false, and a true result asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeCustomizationDecrementEnabled((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeTextColor((ObservableField<ColorStateList>) object, fieldId);
            case 2 :
                return onChangeCustomizationName((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeCustomizationQuantity((ObservableInt) object, fieldId);
            case 4 :
                return onChangeCustomizationIncrementEnabled((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeIconTint((ObservableField<ColorStateList>) object, fieldId);
            case 6 :
                return onChangeCustomizationItemEnabled((ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeCustomizationLabel((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeCustomizationDecrementEnabled(final ObservableBoolean customizationDecrementEnabled, final int fieldId) {
        // Only fieldId 0, a change of the field's whole value, marks the view dirty; other ids are
        // ignored and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextColor(final ObservableField<ColorStateList> textColor, final int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCustomizationName(final ObservableField<String> customizationName, final int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCustomizationQuantity(final ObservableInt customizationQuantity, final int fieldId) {
        // Bit 0x8 reaches masks 0x988 and 0x908, which refresh the value text and its content
        // description.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCustomizationIncrementEnabled(final ObservableBoolean customizationIncrementEnabled, final int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeIconTint(final ObservableField<ColorStateList> iconTint, final int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCustomizationItemEnabled(final ObservableBoolean customizationItemEnabled, final int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCustomizationLabel(final ObservableField<String> customizationLabel, final int fieldId) {
        // Bit 0x80 reaches masks 0x988 and 0x980, which refresh the first text, both buttons'
        // content descriptions and the value text's description.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared in one locked step, so a change made while views update sets
        // fresh bits and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each model is read once. With a null customization model, both buttons and all three
        // texts are disabled, the value text shows "0" and the other texts get null.
        CouponMultiProductCustomizationViewModel customizationViewModel = this.customizationViewModel;
        CouponTextColorsViewModel textColorsViewModel = this.textColorsViewModel;
        ColorStateList iconTintGet = null;
        ColorStateList textColorGet = null;
        boolean customizationDecrementEnabledGet = false;
        String customizationNameGet = null;
        String customizationLabelGet = null;
        String customizationQuantityGetJavaLangStringValueOf = null;
        String rightButtonContentDescription = null;
        String leftButtonContentDescription = null;
        String valueTextContentDescription = null;
        boolean customizationIncrementEnabledGet = false;
        boolean customizationItemEnabledGet = false;

        // Mask 0x9dd gathers every bit that depends on the customization model: its observables,
        // the model variable and full invalidation.
        if ((dirtyFlags & 0x9ddL) != 0) {
            if ((dirtyFlags & 0x901L) != 0) {
                ObservableBoolean customizationDecrementEnabled = null;
                if (customizationViewModel != null) {
                    customizationDecrementEnabled = customizationViewModel.getCanDecrease();
                }
                updateRegistration(0, customizationDecrementEnabled);

                if (customizationDecrementEnabled != null) {
                    customizationDecrementEnabledGet = customizationDecrementEnabled.get();
                }
            }
            if ((dirtyFlags & 0x904L) != 0) {
                ObservableField<String> customizationName = null;
                if (customizationViewModel != null) {
                    customizationName = customizationViewModel.getSubtitle();
                }
                updateRegistration(2, customizationName);

                if (customizationName != null) {
                    customizationNameGet = customizationName.get();
                }
            }
            // Count and label are read together because the value text's content description needs
            // both.
            if ((dirtyFlags & 0x988L) != 0) {
                ObservableInt customizationQuantity = null;
                ObservableField<String> customizationLabel = null;
                if (customizationViewModel != null) {
                    // For example, label "Cheese" and count 2 give value text "2", and the value
                    // description is formatted from "Cheese" and 2.
                    customizationQuantity = customizationViewModel.getSelectedCountObservable();
                    customizationLabel = customizationViewModel.getLabel();
                }
                // Both fields are registered even when null, so a missing field leaves its slot
                // following nothing.
                updateRegistration(3, customizationQuantity);
                updateRegistration(7, customizationLabel);

                int customizationQuantityGet = 0;
                if (customizationQuantity != null) {
                    customizationQuantityGet = customizationQuantity.get();
                }
                if (customizationLabel != null) {
                    customizationLabelGet = customizationLabel.get();
                }

                // Only a count change, a new model or invalidation redoes the count-to-string
                // conversion; a label-only change skips it.
                if ((dirtyFlags & 0x908L) != 0) {
                    customizationQuantityGetJavaLangStringValueOf = String.valueOf(customizationQuantityGet);
                }
                // The two button descriptions depend only on the label, so a count-only change
                // through bit 0x8 skips them.
                if ((dirtyFlags & 0x980L) != 0) {
                    rightButtonContentDescription = rightButton.getResources().getString(fi.valrano.app.R.string.coupons_view_customization_add_contentDescription, customizationLabelGet);
                    leftButtonContentDescription = leftButton.getResources().getString(fi.valrano.app.R.string.coupons_view_customization_remove_contentDescription, customizationLabelGet);
                }
                // The value description is rebuilt whenever this block runs, since it uses both
                // the label and the count.
                valueTextContentDescription = valueText.getResources().getString(fi.valrano.app.R.string.coupons_view_customization_value_contentDescription, customizationLabelGet, customizationQuantityGet);
            }
            if ((dirtyFlags & 0x910L) != 0) {
                ObservableBoolean customizationIncrementEnabled = null;
                if (customizationViewModel != null) {
                    customizationIncrementEnabled = customizationViewModel.getCanIncrease();
                }
                updateRegistration(4, customizationIncrementEnabled);

                if (customizationIncrementEnabled != null) {
                    customizationIncrementEnabledGet = customizationIncrementEnabled.get();
                }
            }
            if ((dirtyFlags & 0x940L) != 0) {
                ObservableBoolean customizationItemEnabled = null;
                if (customizationViewModel != null) {
                    customizationItemEnabled = customizationViewModel.getHasSelection();
                }
                updateRegistration(6, customizationItemEnabled);

                if (customizationItemEnabled != null) {
                    customizationItemEnabledGet = customizationItemEnabled.get();
                }
            }
        }
        // The color block depends only on the text-colors model, so a change to the customization
        // model does not enter it.
        if ((dirtyFlags & 0xc22L) != 0) {
            if ((dirtyFlags & 0xc02L) != 0) {
                ObservableField<ColorStateList> textColor = null;
                if (textColorsViewModel != null) {
                    textColor = textColorsViewModel.getColorNormalStateful();
                }
                updateRegistration(1, textColor);

                if (textColor != null) {
                    textColorGet = textColor.get();
                }
            }
            if ((dirtyFlags & 0xc20L) != 0) {
                ObservableField<ColorStateList> iconTint = null;
                if (textColorsViewModel != null) {
                    iconTint = textColorsViewModel.getColorLinkButtonStateful();
                }
                updateRegistration(5, iconTint);

                if (iconTint != null) {
                    iconTintGet = iconTint.get();
                }
            }
        }
        if ((dirtyFlags & 0x980L) != 0) {
            // Button content descriptions are applied only when getBuildSdkInt() is at least 4;
            // the first text gets the label either way.
            if (getBuildSdkInt() >= 4) {

                this.leftButton.setContentDescription(leftButtonContentDescription);
                this.rightButton.setContentDescription(rightButtonContentDescription);
            }
            TextViewBindingAdapter.setText(this.firstText, customizationLabelGet);
        }
        if ((dirtyFlags & 0x800L) != 0) {
            // Listeners are attached only on full invalidation, since the two forwarder objects do
            // not change after construction.
            this.leftButton.setOnClickListener(mCallback1);
            this.rightButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x901L) != 0) {
            // The left button, wired to callback 1, follows the can-decrease flag; the right
            // button follows can-increase.
            this.leftButton.setEnabled(customizationDecrementEnabledGet);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
            // The same tint list goes to both buttons through ViewTintHelper.
            ViewTintHelper.setImageTintList(this.leftButton, iconTintGet);
            ViewTintHelper.setImageTintList(this.rightButton, iconTintGet);
        }
        if ((dirtyFlags & 0x910L) != 0) {
            this.rightButton.setEnabled(customizationIncrementEnabledGet);
        }
        if ((dirtyFlags & 0x940L) != 0) {
            // All three texts follow the has-selection flag. Their enabled state also decides
            // which color the ColorStateList set below picks for them.
            this.firstText.setEnabled(customizationItemEnabledGet);
            this.nameText.setEnabled(customizationItemEnabledGet);
            this.valueText.setEnabled(customizationItemEnabledGet);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            // A single ColorStateList goes to all three texts, so each one shows the color that
            // matches its own state.
            this.firstText.setTextColor(textColorGet);
            this.nameText.setTextColor(textColorGet);
            this.valueText.setTextColor(textColorGet);
        }
        if ((dirtyFlags & 0x904L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, customizationNameGet);
        }
        if ((dirtyFlags & 0x988L) != 0) {
            if (getBuildSdkInt() >= 4) {

                // Uses the same build check as the button descriptions.
                this.valueText.setContentDescription(valueTextContentDescription);
            }
        }
        if ((dirtyFlags & 0x908L) != 0) {
            // The value text shows the selected count as a plain decimal string.
            TextViewBindingAdapter.setText(this.valueText, customizationQuantityGetJavaLangStringValueOf);
        }
    }

    // Callback 1 is the decrement (left) button, callback 2 the increment (right) button
    @Override
    public final void onItemClick(final int callbackId, final View callbackArg_0) {
        // The presenter and model are read at click time, not at bind time. A null presenter makes
        // the click do nothing, and the model is passed even when null.
        switch(callbackId) {
            case 1: {
                CouponMultiProductCustomizationViewModel customizationViewModel = this.customizationViewModel;
                CouponDetailsFragment presenter = actions;

                boolean presenterJavaLangObjectNull = (presenter) != (null);

                if (presenterJavaLangObjectNull) {
                    presenter.onItemDecremented(customizationViewModel);
                }
                break;
            }
            case 2: {
                CouponMultiProductCustomizationViewModel customizationViewModel = this.customizationViewModel;
                CouponDetailsFragment presenter = actions;

                boolean presenterJavaLangObjectNull = (presenter) != (null);

                if (presenterJavaLangObjectNull) {
                    presenter.onItemIncremented(customizationViewModel);
                }
                break;
            }
        }
    }
}
