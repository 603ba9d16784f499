/*
 * Binds one bonus perk row to a BonusPerkItemViewModel. The model's name fills titleText, and its
 * unavailable text fills subtitleText, falling back to its third description when that text is
 * null. The selected flag drives the check box, the selectable flag hides the divider, and clicks
 * on the content area go to the model. Setters and observable callbacks only OR bits into
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock, reads and re-registers the observables each bit concerns, and updates just the views whose
 * masks the bits hit.
 */
package fi.valrano.app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.valrano.app.purchase.bonusperk.BonusPerkItemViewModel;

/**
 * Bits of mDirtyFlags are 0x1 unavailable text, 0x2 third description, 0x4 name, 0x8 selectable
 * flag, 0x10 selected flag, 0x20 model variable and 0x40 full invalidation. executeBindings ORs
 * higher bits into its local copy only, to record which branch a value took.
 */
public class BonusPerkItemBinding extends AbstractBonusPerkItemBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the product image is looked up by id; mapBindings finds the other slots without this
     * table.
     */
    public static final SparseIntArray sViewsWithIds;
    
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 6 is the array index the constructor hands to the parent class as the image view.
        sViewsWithIds.put(fi.valrano.app.R.id.iv_product_image, 6);
    }

    /**
     * Created lazily on the first bind with a non-null model, then reused; later binds only swap
     * the model it holds.
     */
    public BonusPerkClickListener mClickListener;
    /**
     * Starting at -1L sets every bit, so hasPendingBindings reports true until the constructor's
     * invalidateAll replaces the value with 0x40.
     */
    public long mDirtyFlags = -1L;
    public final FrameLayout frameLayout;
    public final LinearLayout contentLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final View divider;

    public BonusPerkItemBinding(final DataBindingComponent componentGlue, final View binderRoot) {
        // mapBindings fills a 7-slot array: slots 0 to 5 are the tagged views read by the other
        // constructor, and slot 6 comes from sViewsWithIds.
        this(componentGlue, binderRoot,
                      mapBindings(componentGlue, binderRoot, 7, sIncludes, sViewsWithIds));
    }

    public BonusPerkItemBinding(final DataBindingComponent componentGlue, final View binderRoot,
                                final Object[] bindings) {
        // The 5 is the number of local observable ids, 0 to 4, that updateRegistration and
        // onFieldChange use. The check box from slot 4 and the image from slot 6 are kept by the
        // parent class.
        super(componentGlue, binderRoot, 5, (CheckBox) bindings[4], (ImageView) bindings[6]);
        // Each view's tag is reset to null once the view has been taken from the bindings array.
        this.checkBox.setTag(null);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);

        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);

        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);

        this.subtitleText = (TextView) bindings[3];
        this.subtitleText.setTag(null);

        this.divider = (View) bindings[5];
        this.divider.setTag(null);

        // Stores this binding on the root view so it can be found from that view later.
        this.setRootTag(binderRoot);
        // Marks everything dirty so that the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x40 lies in masks 0x63, 0x64, 0x68, 0x70 and
                // 0x60, so it alone forces every view to refresh, and any field bits set before it
                // are not needed.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the initial -1L.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable)  {
        boolean variableSet = true;
        // 33 is the id this binding uses for its model. Any other id returns false, which tells
        // the caller the value was not taken here.
        if (33 == variableId) {
            setModel((BonusPerkItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(final BonusPerkItemViewModel model) {
        // The new model is stored before the flag is set. Bit 0x20 lies in every mask, so the next
        // executeBindings reads all of the new model's observables and registers them in place of
        // those of the previous model.
        this.viewModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Tells property observers of this binding that variable 33 changed.
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 unavailable
        // text, 1 third description, 2 name, 3 selectable flag, 4 selected flag. A true result
        // asks for a rebind, and unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelTitle((androidx.databinding.ObservableField) object, fieldId);
            case 1 :
                return onChangeModelSubtitle((androidx.databinding.ObservableField) object, fieldId);
            case 2 :
                return onChangeModelName((androidx.databinding.ObservableField) object, fieldId);
            case 3 :
                return onChangeModelPrice((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeModelSelected((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeModelTitle(final androidx.databinding.ObservableField modelTitle, final int fieldId) {
        // Only fieldId 0, a change of the field's whole value, marks the view dirty; any other id
        // is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 lies in mask 0x63, so a change of the third description recomputes the whole
     * subtitle line, including the title-based branches.
     */
    private boolean onChangeModelSubtitle(final androidx.databinding.ObservableField modelSubtitle, final int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelName(final androidx.databinding.ObservableField modelName, final int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * This handler is registered for the model's isSelectable flag. Its bit 0x8 feeds only the
     * divider's visibility through mask 0x68.
     */
    public final boolean onChangeModelPrice(final androidx.databinding.ObservableBoolean modelPrice, final int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelSelected(final androidx.databinding.ObservableBoolean modelSelected, final int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Bits are copied and cleared in one locked step. A change that arrives while views are
        // being updated then sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once. A null model leaves every value at its default: titleText and
        // subtitleText get null, subtitleText is hidden, the check box is unchecked, the divider
        // is visible and no click listener is set.
        BonusPerkItemViewModel model = viewModel;
        String modelTitleGet = null;
        boolean modelTitleGetIsNull = false;
        boolean modelTitleGetTextUtilsIsEmptyModelTitleGet = false;
        String modelNameGet = null;
        boolean modelPriceGetBoolean = false;
        int modelPriceGetBooleanViewGONE = 0;
        boolean modelSelectedGet = false;
        BonusPerkClickListener modelOnClickAndroidViewViewOnClickListener = null;
        String modelSubtitleGet = null;
        boolean modelSubtitleGetTextUtilsIsEmptyModelSubtitleGet = false;
        String subtitleTextValue = null;
        int subtitleTextVisibility = 0;

        if ((dirtyFlags & 0x7fL) != 0) {
            // Mask 0x63 runs on a change of either text, on a new model or on full invalidation,
            // because the shown line depends on both strings.
            if ((dirtyFlags & 0x63L) != 0) {
                ObservableField<String> modelTitle = null;
                if (model != null) {
                    modelTitle = model.getUnavailableText();
                }
                // Registration happens even when modelTitle is null, so slot 0 then follows no
                // field.
                updateRegistration(0, modelTitle);

                if (modelTitle != null) {
                    modelTitleGet = modelTitle.get();
                }
                modelTitleGetIsNull = modelTitleGet == null;

                modelTitleGetTextUtilsIsEmptyModelTitleGet = TextUtils.isEmpty(modelTitleGet);
                // The local bits record the title's state: 0x4000 for null and 0x2000 otherwise,
                // 0x400 for empty and 0x200 otherwise. For a null title both 0x4000 and 0x400 are
                // set, since TextUtils.isEmpty(null) is true.
                if ((dirtyFlags & 0x63L) != 0) {
                    if (modelTitleGetIsNull) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                if ((dirtyFlags & 0x63L) != 0) {
                    if (modelTitleGetTextUtilsIsEmptyModelTitleGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                ObservableField<String> modelName = null;
                if (model != null) {
                    modelName = model.getName();
                }
                updateRegistration(2, modelName);

                if (modelName != null) {
                    modelNameGet = modelName.get();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                ObservableBoolean modelPrice = null;
                if (model != null) {
                    modelPrice = model.isSelectable();
                }
                updateRegistration(3, modelPrice);

                if (modelPrice != null) {
                    modelPriceGetBoolean = modelPrice.get();
                }
                if ((dirtyFlags & 0x68L) != 0) {
                    if (modelPriceGetBoolean) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                // A selectable row hides its divider. A false or missing flag leaves the divider
                // visible.
                modelPriceGetBooleanViewGONE = ((modelPriceGetBoolean) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x70L) != 0) {
                ObservableBoolean modelSelected = null;
                if (model != null) {
                    // The selected flag is read only for the check box, through mask 0x70.
                    modelSelected = model.isSelected();
                }
                updateRegistration(4, modelSelected);

                if (modelSelected != null) {
                    modelSelectedGet = modelSelected.get();
                }
            }
            // The click listener depends only on the model object, not on any observable, so only
            // a new model or full invalidation updates it.
            if ((dirtyFlags & 0x60L) != 0) {

                if (model != null) {
                    // setValue returns the listener itself for a non-null model, and this call is
                    // reached only then.
                    modelOnClickAndroidViewViewOnClickListener = ((mClickListener == null) ? (mClickListener = new BonusPerkClickListener()) : mClickListener).setValue(model);
                }
            }
        }
        // The subtitle is needed only as a fallback for a missing title or when the title is empty
        if ((dirtyFlags & 0x4400L) != 0) {
            ObservableField<String> modelSubtitle = null;
            if (model != null) {
                // This branch is reached only through local bit 0x4000 or 0x400 from the title
                // checks above.
                modelSubtitle = model.getDescription3();
            }
            updateRegistration(1, modelSubtitle);

            if (modelSubtitle != null) {
                modelSubtitleGet = modelSubtitle.get();
            }
            // Emptiness of the description is tested only when the title is empty; otherwise it
            // stays false, so bothEmpty is false.
            if ((dirtyFlags & 0x400L) != 0) {
                modelSubtitleGetTextUtilsIsEmptyModelSubtitleGet = TextUtils.isEmpty(modelSubtitleGet);
            }
        }
        if ((dirtyFlags & 0x63L) != 0) {
            // Worked cases: title null and description "Only today" gives text "Only today",
            // shown. Title "" and description "" gives bothEmpty true, so the line is hidden.
            // Title "" and description "X" shows an empty, visible line, because the fallback
            // applies only to null.
            boolean bothEmpty = modelTitleGetTextUtilsIsEmptyModelTitleGet && modelSubtitleGetTextUtilsIsEmptyModelSubtitleGet;
            // Only a null title falls back to the description; an empty but non-null title is
            // shown as is.
            subtitleTextValue = modelTitleGetIsNull ? modelSubtitleGet : modelTitleGet;
            if ((dirtyFlags & 0x63L) != 0) {
                if (bothEmpty) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

            // subtitleText goes GONE only when both strings are null or empty.
            subtitleTextVisibility = ((bothEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x70L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, modelSelectedGet);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // With no model, modelOnClickAndroidViewViewOnClickListener is still null here, which
            // removes any earlier listener.
            this.contentLayout.setOnClickListener(modelOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // titleText shows the model's name, not the unavailable text.
            TextViewBindingAdapter.setText(this.titleText, modelNameGet);
        }
        if ((dirtyFlags & 0x63L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitleTextValue);
            this.subtitleText.setVisibility(subtitleTextVisibility);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // Carries the visibility computed from the selectable flag.
            this.divider.setVisibility(modelPriceGetBooleanViewGONE);
        }
    }

    /**
     * Holds the current model for the content area's clicks. setValue returns null for a null
     * model, so the binding then sets no listener. Within this binding, setValue is called only
     * with a non-null model, so value is set whenever onClick can run.
     */
    public static class BonusPerkClickListener implements View.OnClickListener{
        public BonusPerkItemViewModel value;
        public BonusPerkClickListener setValue(BonusPerkItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.value.onClick(view);
        }
    }
}
