/*
 * Binds a SelectableChildProductViewModel (selection) and a ChildProductViewHolder
 * (selectionModel) to a selectable product row. The selection's observables fill the checkbox, the
 * label, priceText, unitText and a view called rootView, which is hidden while the product is
 * available; the holder receives clicks on secondLayout. Six observables are watched in slots 0 to
 * 5, and every change, variable setter or invalidateAll sets a bit in mDirtyFlags. executeBindings
 * takes a snapshot of those bits, adds branch bits to its local copy as it decides which values it
 * needs, and then writes only the views whose masks meet the result.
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

import fi.valrano.app.R;
import fi.valrano.app.buildorder2.ChildProductViewHolder;
import fi.valrano.app.buildorder2.ProductSelectionViewModel;
import fi.valrano.app.purchase.products.SelectableChildProductViewModel;

public class ProductItemBindingImpl2 extends ProductSelectionBinding2  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views with these two ids land in slots 7 and 8 of the array that mapBindings builds, and
        // those slots go only to the base constructor.
        sViewsWithIds.put(R.id.iv_product_image, 7);
        sViewsWithIds.put(R.id.fl_select_area, 8);
    }
    // views
    public final FrameLayout selectArea;
    public final TextView priceText;
    public final TextView unitText;
    public final View rootView;
    // values
    public ProductSelectClickListener clickListener;

    public ProductItemBindingImpl2(DataBindingComponent bindingComponent, View root) {
        // Nine slots, indices 0 to 8, match the indices that the next constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ProductItemBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six observable slots are reserved, one for each ObservableField or ObservableBoolean
        // that executeBindings registers.
        super(bindingComponent, root, 6
            , (CheckBox) bindings[4]
            , (LinearLayout) bindings[8]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[2]
            );
        this.checkBox.setTag(null);
        this.secondLayout.setTag(null);
        this.selectArea = (FrameLayout) bindings[0];
        this.selectArea.setTag(null);
        this.priceText = (TextView) bindings[3];
        this.priceText.setTag(null);
        this.unitText = (TextView) bindings[5];
        this.unitText.setTag(null);
        this.rootView = (View) bindings[6];
        // Each view's tag is cleared after the view is taken from the array, and invalidateAll
        // then schedules the first full bind.
        this.rootView.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 is the invalidateAll bit and is present in every mask in executeBindings,
            // including 0x17f, 0x156 and 0x180. Setting it alone therefore re-runs every branch
            // and rewrites every view.
            mDirtyFlags = 256L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number chooses the handler, and each handler sets bit 1 << slot for whatever
        // executeBindings registered in that slot, regardless of the handler's name. Example: the
        // name field is registered in slot 3, so its change arrives at case 3 and sets 0x8.
        switch (localFieldId) {
            case 0 :
                return onDescriptionChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onNameChanged((androidx.databinding.ObservableField) object, fieldId);
            case 2 :
                return onAvailableChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onSubtitleChanged((androidx.databinding.ObservableField) object, fieldId);
            case 4 :
                return onPriceLabelChanged((androidx.databinding.ObservableField) object, fieldId);
            case 5 :
                return onImageChanged((androidx.databinding.ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onDescriptionChanged(androidx.databinding.ObservableBoolean description, int fieldId) {
        // Every handler accepts only field id 0, which is a change of the whole observable. Other
        // ids return false and set no bit.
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
    private boolean onNameChanged(androidx.databinding.ObservableField name, int fieldId) {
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
    private boolean onAvailableChanged(androidx.databinding.ObservableBoolean available, int fieldId) {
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
    private boolean onSubtitleChanged(androidx.databinding.ObservableField subtitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onPriceLabelChanged(androidx.databinding.ObservableField priceLabel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onImageChanged(androidx.databinding.ObservableField image, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and clears the flags under the lock, so changes arriving during this
        // pass set new bits and trigger another rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SelectableChildProductViewModel selection = this.selection;
        ChildProductViewHolder selectionModel = this.selectionModel;
        ProductSelectionViewModel selectionAvailability;
        boolean selectionAvailable;
        int rootViewVisibility;
        boolean selectionSelected;
        java.lang.String selectionNameH;
        java.lang.String rootViewContentDescription;
        java.lang.String selectionPriceH;
        int unitTextVisibility;

        // 0x17f covers every bit from 0x1 to 0x100 except the holder's 0x80. When only the holder
        // changed, all selection values keep their defaults and only the click listener is
        // rebound.
        if ((dirtyFlags & 0x17fL) != 0) {
            // 0x156 covers all inputs of priceText's content. ProductSelectionViewModel decides whether
            // priceText shows the subtitle or the availability text.
            if ((dirtyFlags & 0x156L) != 0) {
                // read selection.availability
                selectionAvailability = (selection != null) ? selection.getAvailability() : null;
                // read selection.availability.available
                ObservableBoolean selectionAvailabilityAvailable = (selectionAvailability != null) ? selectionAvailability.getAvailable() : null;
                // Registering in slot 2 moves the listener onto the current selection's
                // availability flag. A null selection or a null availability leaves
                // selectionAvailable false.
                updateRegistration(2, selectionAvailabilityAvailable);
                selectionAvailable = (selectionAvailabilityAvailable != null) ? selectionAvailabilityAvailable.get() : false;
                if ((dirtyFlags & 0x144L) != 0) {
                    // Branch bits record which side was taken: 0x400 or 0x200 for the rootView
                    // visibility, 0x4000 or 0x2000 for which text priceText needs, and 0x40000 or
                    // 0x20000 for whether the subtitle's emptiness matters. They exist only in the
                    // local copy and gate the reads further down.
                    dirtyFlags |= selectionAvailable ? 0x400L : 0x200L;
                }
                if ((dirtyFlags & 0x156L) != 0) {
                    // Example: when available is true, 0x4000 is added and the subtitle is read
                    // below; when it is false, 0x2000 is added and availability.text is read
                    // instead.
                    if (selectionAvailable) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                if ((dirtyFlags & 0x146L) != 0) {
                    if (selectionAvailable) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                // rootView is GONE while the product is available and VISIBLE otherwise, including
                // when selection is null.
                if ((dirtyFlags & 0x144L) != 0 && selectionAvailable) {
                    rootViewVisibility = View.GONE;
                } else {
                    rootViewVisibility = View.VISIBLE;
                }
            } else {
                selectionAvailability = null;
                selectionAvailable = false;
                rootViewVisibility = View.VISIBLE;
            }
            if ((dirtyFlags & 0x141L) != 0) {
                // read selection.selectedState
                ObservableBoolean selectionSelectedState = (selection != null) ? selection.getSelectedState() : null;
                updateRegistration(0, selectionSelectedState);
                // A missing selection or selectedState leaves the checkbox unchecked.
                selectionSelected = (selectionSelectedState != null) ? selectionSelectedState.get() : false;
            } else {
                selectionSelected = false;
            }
            if ((dirtyFlags & 0x148L) != 0) {
                // read selection.name
                ObservableField selectionName = (selection != null) ? selection.getName() : null;
                updateRegistration(3, selectionName);
                selectionNameH = (selectionName != null) ? (java.lang.String) selectionName.get() : null;
                // The name serves both as the label text and as the format argument of rootView's
                // not-available content description.
                rootViewContentDescription = this.rootView.getResources()
                        .getString(R.string.purchase_configureProduct_notAvailable_contentDescription,
                        selectionNameH);
            } else {
                selectionNameH = null;
                rootViewContentDescription = null;
            }
            // 0x160 collects the slot-5 value, the selection and invalidateAll.
            long priceDirtyFlags = dirtyFlags & 0x160L;
            if (priceDirtyFlags != 0) {
                // read selection.price
                ObservableField selectionPrice = (selection != null) ? selection.getSubtitle() : null;
                updateRegistration(5, selectionPrice);
                selectionPriceH = (selectionPrice != null) ? (java.lang.String) selectionPrice.get() : null;
                // A null or empty string hides unitText. Example: "" gives hasPrice false, adds
                // 0x8000 and sets unitText to GONE, while any other string shows unitText with
                // that text.
                boolean hasPrice = !TextUtils.isEmpty(selectionPriceH);
                if (priceDirtyFlags != 0) {
                    dirtyFlags |= hasPrice ? 0x10000L : 0x8000L;
                }
                unitTextVisibility = !hasPrice ? View.GONE : View.VISIBLE;
            } else {
                selectionPriceH = null;
                unitTextVisibility = View.VISIBLE;
            }
        } else {
            selectionAvailability = null;
            selectionPriceH = null;
            selectionNameH = null;
            rootViewContentDescription = null;
            selectionAvailable = false;
            rootViewVisibility = View.VISIBLE;
            selectionSelected = false;
            unitTextVisibility = View.VISIBLE;
        }
        ProductSelectClickListener selectionModelOnChildClick;
        // The listener object is created once and reused, and each rebind points it at the current
        // holder. With a null holder the listener passed on is null, which clears secondLayout's
        // click listener.
        if ((dirtyFlags & 0x180L) != 0 && selectionModel != null) {
            ProductSelectClickListener listener = this.clickListener;
            if (listener == null) {
                listener = new ProductSelectClickListener();
                this.clickListener = listener;
            }
            selectionModelOnChildClick = listener.setClickHandler(selectionModel);
        } else {
            selectionModelOnChildClick = null;
        }
        boolean selectionSubtitleEmpty;
        java.lang.String selectionSubtitleH;
        // 0x44000 means the subtitle is needed, either as priceText's text (0x4000) or for the
        // emptiness check (0x40000). Both bits are set only when available is true.
        if ((dirtyFlags & 0x44000L) != 0) {
            // read selection.subtitle
            ObservableField selectionSubtitle = (selection != null) ? selection.getSubtitle() : null;
            updateRegistration(1, selectionSubtitle);
            selectionSubtitleH = (selectionSubtitle != null) ? (java.lang.String) selectionSubtitle.get() : null;
            // Emptiness is checked only on the visibility path; on other paths it stays false.
            if ((dirtyFlags & 0x40000L) != 0) {
                selectionSubtitleEmpty = TextUtils.isEmpty(selectionSubtitleH);
            } else {
                selectionSubtitleEmpty = false;
            }
        } else {
            selectionSubtitleH = null;
            selectionSubtitleEmpty = false;
        }
        java.lang.String selectionAvailabilityTextH;
        // Only the unavailable side of the priceText decision, marked by 0x2000, reads
        // availability.text, so slot 4 is updated only while the product is unavailable.
        if ((dirtyFlags & 0x2000L) != 0) {
            // read selection.availability.text
            ObservableField selectionAvailabilityText = (selectionAvailability != null) ? selectionAvailability.getText() : null;
            updateRegistration(4, selectionAvailabilityText);
            selectionAvailabilityTextH = (selectionAvailabilityText != null) ? (java.lang.String) selectionAvailabilityText.get() : null;
        } else {
            selectionAvailabilityTextH = null;
        }
        // available ? selection.subtitle : selection.availability.text
        java.lang.String priceTextValue = ((dirtyFlags & 0x156L) != 0)
                ? (selectionAvailable ? selectionSubtitleH : selectionAvailabilityTextH) : null;
        // 0x146 means the subtitle, the availability, the selection or invalidateAll has changed,
        // and any of these can alter priceText's visibility.
        long priceTextVisibilityDirtyFlags = dirtyFlags & 0x146L;
        int priceTextVisibility;
        if (priceTextVisibilityDirtyFlags != 0) {
            // When the product is unavailable, priceText shows the availability text and stays
            // VISIBLE whatever the subtitle holds. Example: available with subtitle "" gives empty
            // true, adds 0x1000 and hides priceText, while unavailable forces false, adds 0x800
            // and shows it.
            if (!selectionAvailable) {
                selectionSubtitleEmpty = false;
            }
            if (priceTextVisibilityDirtyFlags != 0) {
                dirtyFlags |= selectionSubtitleEmpty ? 0x1000L : 0x800L;
            }
            priceTextVisibility = selectionSubtitleEmpty ? View.GONE : View.VISIBLE;
        } else {
            priceTextVisibility = View.VISIBLE;
        }
        // From here each view is written only when its mask is dirty. These masks match, or are
        // contained in, the masks used to compute the values above, so every value written was
        // computed in this pass.
        if ((dirtyFlags & 0x141L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, selectionSelected);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            this.secondLayout.setOnClickListener(selectionModelOnChildClick);
        }
        if ((dirtyFlags & 0x156L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, priceTextValue);
        }
        if ((dirtyFlags & 0x146L) != 0) {
            this.priceText.setVisibility(priceTextVisibility);
        }
        if ((dirtyFlags & 0x160L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.unitText, selectionPriceH);
            this.unitText.setVisibility(unitTextVisibility);
        }
        if ((dirtyFlags & 0x148L) != 0) {
            // The content description is set only when the build SDK level reported by the binding
            // is 4 or higher.
            if (getBuildSdkInt() >= 4) {
                this.rootView.setContentDescription(rootViewContentDescription);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, selectionNameH);
        }
        if ((dirtyFlags & 0x144L) != 0) {
            this.rootView.setVisibility(rootViewVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 30 is the selection and id 26 is the holder; any other id returns false.
        if (30 == variableId) {
            setSelection((SelectableChildProductViewModel) variable);
        } else {
            if (26 != variableId) {
                return false;
            }
            setViewModel((ChildProductViewHolder) variable);
        }
        return true;
    }

    @Override
    public void setViewModel(ChildProductViewHolder selectionModel) {
        this.selectionModel = selectionModel;
        synchronized (this) {
            // 0x80 is the holder's own bit, and the only mask it reaches is the click-listener
            // mask 0x180.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setSelection(SelectableChildProductViewModel selection) {
        this.selection = selection;
        synchronized (this) {
            // 0x40 is part of every selection mask, so a new selection re-reads each observable
            // that its branches need and registers their slots again.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): selection.selectedState
        flag 1 (0x2L): selection.subtitle
        flag 2 (0x4L): selection.availability.available
        flag 3 (0x8L): selection.name
        flag 4 (0x10L): selection.availability.text
        flag 5 (0x20L): selection.price
        flag 6 (0x40L): selection
        flag 7 (0x80L): selectionModel
        flag 8 (0x100L): invalidateAll
        higher flags: branches taken in executeBindings
    flag mapping end*/
    public static class ProductSelectClickListener implements android.view.View.OnClickListener{
        /**
         * onClick forwards to this holder without a null check. setClickHandler returns null for a
         * null holder, so the listener is attached only while a holder is in place.
         */
        public ChildProductViewHolder clickHandler;
        /**
         * Returns this listener for a non-null holder and null otherwise, so executeBindings can
         * pass the result straight to setOnClickListener.
         */
        public ProductSelectClickListener setClickHandler(ChildProductViewHolder clickHandler) {
            this.clickHandler = clickHandler;
            return clickHandler == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.clickHandler.onChildClick(view);
        }
    }
}
