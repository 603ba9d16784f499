/*
 * Binds a row made of a logo, a leading icon, a label and a trailing icon to a ScreenState model.
 * A pass reads the model's observable selected state; when it is true, the pass greys all four
 * views and disables the row layout. The same pass shows the leading icon and the row layout
 * according to the model's ready and overlay flags, and sets MULTIPLY tint modes on a full
 * refresh. Dirty bits choose which parts run: 0x1 for the observed boolean, 0x2 for a new model
 * and 0x4 for invalidateAll().
 */
package fi.valrano.app.databinding;

import android.graphics.PorterDuff;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.buildorder.ScreenState;
import fi.valrano.app.util2.ViewTintHelper;

public class IconRowBinding extends ImageBinding  {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slot 1 holds the logo, which is passed to the superclass and used later as this.logo.
     */
    public static final SparseIntArray viewsWithIds = null;
    // one bit per observed field and variable; set bits are rebound in executeBindings()
    public long mDirtyFlags = -1L;
    // views
    public final FrameLayout frameLayout;
    public final ImageView leadingIcon;
    public final LinearLayout rowLayout;
    public final ImageView trailingIcon;
    public final TextView labelText;

    public IconRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array has six slots: 0 frame, 1 logo, 2 leading icon, 3 row layout, 4 trailing icon
        // and 5 label.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }
    public IconRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            );
        this.logo.setTag(null);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.leadingIcon = (ImageView) bindings[2];
        this.leadingIcon.setTag(null);
        this.rowLayout = (LinearLayout) bindings[3];
        this.rowLayout.setTag(null);
        this.trailingIcon = (ImageView) bindings[4];
        this.trailingIcon.setTag(null);
        this.labelText = (TextView) bindings[5];
        this.labelText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone is enough for a full pass: it lies inside both the 0x7 and 0x6
                // masks and is the only bit that triggers the tint-mode block.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 35 is accepted, and its value must be a ScreenState or the cast throws; any
        // other id returns false.
        if (35 == variableId) {
            setModel((ScreenState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(ScreenState model) {
        this.model = model;
        synchronized(this) {
            // Bit 0x2 reruns both the visibility reads and the selected-state read, because a new
            // model may hold a different ObservableBoolean.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeEnabled(androidx.databinding.ObservableBoolean object, int fieldId) {
        // A change of the observed boolean only sets 0x1; visibility is not recomputed, since 0x1
        // lies outside the 0x6 mask.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, so the whole pass uses one reference even if setModel() runs
        // meanwhile.
        ScreenState model = this.model;
        int modelIsReadyViewVISIBLEViewGONE = 0;
        int modelIsConfirmedViewVISIBLEViewGONE = 0;
        int imageTintColor = 0;
        int leadingIconTintColor = 0;
        int trailingIconTintColor = 0;
        int labelTextColor = 0;
        boolean rowEnabled = false;

        // Mask 0x7 covers all three bits, so every dirty pass recomputes the tint values.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x6L) != 0) {
                    boolean modelIsReady = false;
                    boolean modelIsConfirmed = false;
                    // A null model leaves both flags false, which hides the leading icon and the
                    // row layout with GONE.
                    if (model != null) {
                        // read model.isReady()
                        modelIsReady = model.isReady();
                        // read model.isPrepaymentOverlayVisible()
                        modelIsConfirmed = model.isPrepaymentOverlayVisible();
                    }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (modelIsReady) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (modelIsConfirmed) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                    // read model.isReady() ? VISIBLE : GONE
                    modelIsReadyViewVISIBLEViewGONE = ((modelIsReady) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read model.isPrepaymentOverlayVisible() ? VISIBLE : GONE
                    modelIsConfirmedViewVISIBLEViewGONE = ((modelIsConfirmed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

                    androidx.databinding.ObservableBoolean modelEnabled = null;
                    if (model != null) {
                        // read model.enabled
                        modelEnabled = model.getSelectedState();
                    }
                    // Registering slot 0 on every pass moves the observer onto the current model's
                    // boolean, so onChangeEnabled() fires for it and not for one from an earlier
                    // model; a null value leaves the slot with nothing to observe.
                    updateRegistration(0, modelEnabled);

                    boolean modelEnabledGet = false;
                    if (modelEnabled != null) {
                        // read model.enabled.get()
                        modelEnabledGet = modelEnabled.get();
                    }
                if ((dirtyFlags & 0x7L) != 0) {
                    if (modelEnabledGet) {
                            dirtyFlags |= 0x14510L;
                    }
                    else {
                            dirtyFlags |= 0xa288L;
                    }
                }

                    // a set flag greys the row out and disables it
                    trailingIconTintColor = modelEnabledGet ? ViewDataBinding.getColorFromResource(this.trailingIcon, fi.valrano.app.R.color.valrano_gray) : -1;
                    rowEnabled = !modelEnabledGet;
                    imageTintColor = modelEnabledGet ? ViewDataBinding.getColorFromResource(this.logo, fi.valrano.app.R.color.valrano_gray) : -1;
                    leadingIconTintColor = modelEnabledGet ? ViewDataBinding.getColorFromResource(this.leadingIcon, fi.valrano.app.R.color.valrano_gray) : -1;
                    // When the flag is false every color is -1, the color int with all bits set
                    // (opaque white), and setTextColor() applies that to the label.
                    labelTextColor = modelEnabledGet ? ViewDataBinding.getColorFromResource(this.labelText, fi.valrano.app.R.color.valrano_gray) : -1;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ViewTintHelper.setImageTint(this.logo, imageTintColor);
            ViewTintHelper.setImageTint(this.leadingIcon, leadingIconTintColor);
            this.rowLayout.setEnabled(rowEnabled);
            ViewTintHelper.setImageTint(this.trailingIcon, trailingIconTintColor);
            this.labelText.setTextColor(labelTextColor);
            ViewTintHelper.setBackgroundTint(this.labelText, labelTextColor);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The tint modes never change, so they are set only when bit 0x4 is present.
            ViewTintHelper.setImageTintMode(this.logo, PorterDuff.Mode.MULTIPLY);
            ViewTintHelper.setImageTintMode(this.leadingIcon, PorterDuff.Mode.MULTIPLY);
            ViewTintHelper.setImageTintMode(this.trailingIcon, PorterDuff.Mode.MULTIPLY);
            ViewTintHelper.setBackgroundTintMode(this.labelText, PorterDuff.Mode.MULTIPLY);
        }
        // Example: if only 0x1 is dirty (the selected state toggled), the visibility locals keep
        // their default of 0, which equals View.VISIBLE, so this guard keeps them from being
        // written.
        if ((dirtyFlags & 0x6L) != 0) {
            this.leadingIcon.setVisibility(modelIsReadyViewVISIBLEViewGONE);
            this.rowLayout.setVisibility(modelIsConfirmedViewVISIBLEViewGONE);
        }
    }
    /* flag mapping
        flag 0 (0x1L): model.enabled
        flag 1 (0x2L): model
        flag 2 (0x4L): all
    flag mapping end*/
}
