/*
 * Binds one orderable product row: a FavouriteOrderProductViewModel supplies texts, visibilities
 * and a rotation angle, and a FavouriteProductHolder receives clicks from the delete button, the
 * info icon and the row root. The setters and the observable-change handlers only OR bits into
 * mDirtyFlags and ask for a rebind. executeBindings later takes a snapshot of those bits, clears
 * them, recomputes only the values whose masks overlap them, and writes those values to the views.
 * Bits 0x1 to 0x40 follow the seven registered observables, 0x80 the product, 0x100 the presenter
 * and 0x200 a full refresh. The included image binding, held as header, is invalidated, checked
 * and executed together with this binding.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.valrano.app.R;
import fi.valrano.app.buildorder2.FavouriteProductHolder;
import fi.valrano.app.buildorder2.ProductSelectionViewModel;
import fi.valrano.app.compat.AnimationBindings;
import fi.valrano.app.compat.TextViewBindings;
import fi.valrano.app.purchase.products.FavouriteOrderProductViewModel;
import fi.valrano.app.ui.view.AutoHideableTextView;

public class OrderableProductItemBinding extends ProductRowBinding {

    /**
     * Slot 0, the root, holds a single include, include_orderable_image; its binding lands at
     * index 10 of the 14-slot bindings array.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that carry no binding expression are still looked up by id and placed in slots 11 to
     * 13, so the parent constructor can receive them.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, new String[]{"include_orderable_image"}, new int[]{10}, new int[]{R.layout.include_orderable_image});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_main_content, 11);
        sViewsWithIds.put(R.id.fl_select_area, 12);
        sViewsWithIds.put(R.id.cb_select_product, 13);
    }
    // views
    public final ImageView productImage;
    public final ImageView selectedIcon;
    public final ImageView infoIcon;
    public final RelativeLayout rootLayout2;
    public final AutoHideableTextView productName;
    /**
     * Both listeners are created on first use in executeBindings and then reused on every rebind;
     * only the presenter they forward to is swapped.
     */
    public RemoveClickListener removeClickListener;
    public SelectClickListener selectClickListener;

    /**
     * mapBindings walks the inflated tree once and fills a 14-slot array, which the other
     * constructor then unpacks by index.
     */
    public OrderableProductItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public OrderableProductItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 tells the base class how many observable local ids (0 to 6) onFieldChange can
        // receive. The slot numbers used here must match the indexes assigned in sIncludes and
        // sViewsWithIds.
        super(bindingComponent, root, 7
            , (ImageButton) bindings[5]
            , (CheckBox) bindings[13]
            , (ConstraintLayout) bindings[12]
            , (ImageBinding) bindings[10]
            , (LinearLayout) bindings[11]
            , (RelativeLayout) bindings[1]
            , (AutoHideableTextView) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[4]
            );
        // Clears the binding tags that mapBindings read to locate the views.
        this.deleteButton.setTag(null);
        // Ties the included image binding to this one as its parent binding.
        setContainedBinding(this.header);
        this.rootLayout2 = (RelativeLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.productImage = (ImageView) bindings[2];
        this.productImage.setTag(null);
        this.selectedIcon = (ImageView) bindings[3];
        this.selectedIcon.setTag(null);
        this.productName = (AutoHideableTextView) bindings[6];
        this.productName.setTag(null);
        this.infoIcon = (ImageView) bindings[7];
        this.infoIcon.setTag(null);
        this.actionLayout.setTag(null);
        this.hideableText.setTag(null);
        this.nameText.setTag(null);
        this.priceText.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first full bind; no view is written until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        this.header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (30 == variableId) {
            setProduct((FavouriteOrderProductViewModel) variable);
        } else {
            if (26 != variableId) {
                return false;
            }
            setPresenter((FavouriteProductHolder) variable);
        }
        return true;
    }

    @Override
    public void setPresenter(FavouriteProductHolder presenter) {
        this.presenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setProduct(FavouriteOrderProductViewModel product) {
        this.product = product;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeSelectable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeChecked((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeIncludedImage((ImageBinding) object, fieldId);
            case 5 :
                return onChangePrice((androidx.databinding.ObservableField) object, fieldId);
            case 6 :
                return onChangeName((androidx.databinding.ObservableField) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to fieldId 0, a change of the whole observable value. Any other
     * property id returns false and leaves the flags untouched.
     */
    private boolean onChangeEnabled(androidx.databinding.ObservableBoolean Enabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisible(androidx.databinding.ObservableBoolean Visible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelectable(androidx.databinding.ObservableBoolean Selectable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChecked(androidx.databinding.ObservableBoolean Checked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 4 belongs to the included image binding; it sets 0x10 when that binding reports a
     * change.
     */
    private boolean onChangeIncludedImage(ImageBinding IncludedImage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 5 is registered on product.getName(). Its bit 0x20 reaches the priceText update
     * through mask 0x2a0.
     */
    private boolean onChangePrice(androidx.databinding.ObservableField Price, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 6 is registered on the availability state's text. Bit 0x40 re-enters the 0x2c4
     * block, which chooses the productName text.
     */
    private boolean onChangeName(androidx.databinding.ObservableField Name, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        FavouriteOrderProductViewModel product = this.product;
        FavouriteProductHolder presenter = this.presenter;
        String priceString;
        int visibilityPrice;
        ProductSelectionViewModel labelState;
        boolean showNameInfo;
        String nameString;
        String detailsString;
        int checkableVisibility;
        int selectableVisibility;
        int imageVisibility;
        int selectableVisibilityOther;

        // 0x2ef is the union of all product-dependent masks. When none of them is hit, the derived
        // values keep their defaults; they are never written, because each view update below
        // checks its own mask.
        if ((dirtyFlags & 0x2efL) != 0L) {
            // These plain getters are read only when the product itself changed or on a full
            // refresh; they are not observed, so later changes to them show nothing until the next
            // such pass.
            if ((dirtyFlags & 0x280L) != 0L) {
                boolean selectable;
                boolean imageVisible;
                // A null product yields null texts and false flags, which hides the action layout
                // and the product image.
                if (product != null) {
                    selectable = product.getSelectable().get();
                    priceString = product.getPriceText();
                    imageVisible = product.isFirst();
                    detailsString = product.getAvailabilityText();
                } else {
                    priceString = null;
                    detailsString = null;
                    selectable = false;
                    imageVisible = false;
                }
                if ((dirtyFlags & 0x280L) != 0L) {
                    // Bits from 0x400 upward only record which branch a value took in this pass.
                    // Of these, only 0x4000 and 0x8000 are read later, when the productName text
                    // is chosen.
                    dirtyFlags |= selectable ? 0x2000L : 0x1000L;
                }
                if ((dirtyFlags & 0x280L) != 0L) {
                    dirtyFlags |= imageVisible ? 0x80000L : 0x40000L;
                }
                // 0 and 8 are View.VISIBLE and View.GONE. For example, isFirst() returning false
                // gives 8, so productImage is removed from the layout.
                selectableVisibility = selectable ? 0 : 8;
                imageVisibility = imageVisible ? 0 : 8;
            } else {
                priceString = null;
                detailsString = null;
                selectableVisibility = 0;
                imageVisibility = 0;
            }
            // Registering id 0 on getSelectable() means later toggles set 0x1 and re-run only this
            // block, which sets the delete button's visibility. Passing null when there is no
            // product drops the earlier registration.
            if ((dirtyFlags & 0x281L) != 0L) {
                ObservableBoolean enabled = (product == null) ? null : product.getSelectable();
                updateRegistration(0, enabled);
                boolean enabledValue = (enabled != null) ? enabled.get() : false;
                if ((dirtyFlags & 0x281L) != 0L) {
                    dirtyFlags |= enabledValue ? 0x20000L : 0x10000L;
                }
                visibilityPrice = enabledValue ? 0 : 8;
            } else {
                visibilityPrice = 0;
            }
            // The availability state's available flag is registered as id 2. Its value picks which
            // source productName shows: true sets 0x8000, false sets 0x4000.
            if ((dirtyFlags & 0x2c4L) != 0L) {
                labelState = (product == null) ? null : product.getAvailabilityState();
                ObservableBoolean selectable = (labelState == null) ? null : labelState.getAvailable();
                updateRegistration(2, selectable);
                showNameInfo = (selectable != null) ? selectable.get() : false;
                if ((dirtyFlags & 0x2c4L) != 0L) {
                    if (showNameInfo) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
            } else {
                labelState = null;
                showNameInfo = false;
            }
            // Id 1 follows getHasSelectableSpecifiers(); true shows the info icon and false or
            // missing hides it.
            if ((dirtyFlags & 0x282L) != 0L) {
                ObservableBoolean visible = (product == null) ? null : product.getHasSelectableSpecifiers();
                updateRegistration(1, visible);
                boolean visibleValue = (visible != null) ? visible.get() : false;
                if ((dirtyFlags & 0x282L) != 0L) {
                    dirtyFlags |= visibleValue ? 0x800L : 0x400L;
                }
                selectableVisibilityOther = visibleValue ? 0 : 8;
            } else {
                selectableVisibilityOther = 0;
            }
            // Id 3 follows getBusy(). The result is an angle for selectedIcon, -90 while busy and
            // 90 otherwise, not a visibility.
            if ((dirtyFlags & 0x288L) != 0L) {
                ObservableBoolean checked = (product == null) ? null : product.getBusy();
                updateRegistration(3, checked);
                boolean checkedValue = (checked != null) ? checked.get() : false;
                if ((dirtyFlags & 0x288L) != 0L) {
                    dirtyFlags |= checkedValue ? 0x200000L : 0x100000L;
                }
                checkableVisibility = checkedValue ? -90 : 90;
            } else {
                checkableVisibility = 0;
            }
            // Id 5 follows the product's name observable; its current value is later written into
            // priceText.
            if ((dirtyFlags & 0x2a0L) != 0L) {
                ObservableField<String> name = (product == null) ? null : product.getName();
                updateRegistration(5, name);
                nameString = (name != null) ? name.get() : null;
            } else {
                nameString = null;
            }
        } else {
            priceString = null;
            detailsString = null;
            labelState = null;
            nameString = null;
            imageVisibility = 0;
            showNameInfo = false;
            visibilityPrice = 0;
            selectableVisibility = 0;
            checkableVisibility = 0;
            selectableVisibilityOther = 0;
        }
        SelectClickListener selectClickListenerAndroidxDatabindingViewDataBindingNull;
        RemoveClickListener removeClickListenerAndroidxDatabindingViewDataBindingNull;
        // Listeners are rebuilt only on a presenter change or a full refresh. With a null
        // presenter both stay null, so the views below lose their click handlers.
        if ((dirtyFlags & 0x300L) != 0L && presenter != null) {
            if (selectClickListener == null) {
                selectClickListener = new SelectClickListener();
            }
            // setListener returns the listener itself only for a non-null presenter, so the same
            // objects are reused across rebinds.
            selectClickListenerAndroidxDatabindingViewDataBindingNull = selectClickListener.setListener(presenter);
            if (removeClickListener == null) {
                removeClickListener = new RemoveClickListener();
            }
            removeClickListenerAndroidxDatabindingViewDataBindingNull = removeClickListener.setListener(presenter);
        } else {
            selectClickListenerAndroidxDatabindingViewDataBindingNull = null;
            removeClickListenerAndroidxDatabindingViewDataBindingNull = null;
        }
        String nameInfoString;
        // This runs only when the available flag was true in this pass. getProductName() is a
        // plain getter and is not observed.
        if ((dirtyFlags & 0x8000L) != 0L && product != null) {
            nameInfoString = product.getProductName();
        } else {
            nameInfoString = null;
        }
        String productNameHideable;
        // When the available flag is false, the state's text is registered as id 6, so later edits
        // to it refresh productName.
        if ((dirtyFlags & 0x4000L) != 0L) {
            ObservableField<String> label = (labelState == null) ? null : labelState.getText();
            updateRegistration(6, label);
            productNameHideable = (label != null) ? label.get() : null;
        } else {
            productNameHideable = null;
        }
        // the product's own info text when the label state asks for it, otherwise the label state's text
        String productNameString = ((dirtyFlags & 0x2c4L) != 0L) ? (showNameInfo ? nameInfoString : productNameHideable) : null;

        // deleteButton and infoIcon both forward to the presenter's onOrderClick, while the row
        // root forwards to onRemoveClick.
        if ((dirtyFlags & 0x300L) != 0L) {
            this.deleteButton.setOnClickListener(selectClickListenerAndroidxDatabindingViewDataBindingNull);
            this.rootLayout2.setOnClickListener(removeClickListenerAndroidxDatabindingViewDataBindingNull);
            this.infoIcon.setOnClickListener(selectClickListenerAndroidxDatabindingViewDataBindingNull);
        }
        // The delete button follows the observed selectable flag (id 0): shown when true, gone
        // when false or when there is no product.
        if ((dirtyFlags & 0x281L) != 0L) {
            this.deleteButton.setVisibility(visibilityPrice);
        }
        // header.setModel hands the product to the included image layout; its views update when
        // executeBindingsOn runs at the end of this pass.
        if ((dirtyFlags & 0x280L) != 0L) {
            this.header.setModel(product);
            this.productImage.setVisibility(imageVisibility);
            this.actionLayout.setVisibility(selectableVisibility);
            TextViewBindingAdapter.setText(this.hideableText, priceString);
            TextViewBindingAdapter.setText(this.nameText, detailsString);
        }
        // The angle is applied only when the busy flag or the product changed, so the rotation
        // animates on transitions rather than on every pass.
        if ((dirtyFlags & 0x288L) != 0L) {
            AnimationBindings.rotate(this.selectedIcon, checkableVisibility);
        }
        if ((dirtyFlags & 0x2c4L) != 0L) {
            TextViewBindingAdapter.setText(this.productName, productNameString);
        }
        if ((dirtyFlags & 0x282L) != 0L) {
            this.infoIcon.setVisibility(selectableVisibilityOther);
        }
        // Strike-through is applied only on a full refresh, which the constructor triggers, so
        // ordinary field changes never reapply it.
        if ((dirtyFlags & 0x200L) != 0L) {
            TextViewBindings.setStrikeThrough(this.hideableText, true);
        }
        if ((dirtyFlags & 0x2a0L) != 0L) {
            TextViewBindingAdapter.setText(this.priceText, nameString);
        }
        // The included binding runs last, so it sees the model set above during this same pass.
        executeBindingsOn(this.header);
    }
    // Listener Stub Implementations
    public static class RemoveClickListener implements View.OnClickListener{
        public FavouriteProductHolder value;
        /**
         * onClick calls value.onRemoveClick without a null check; setListener hands this instance
         * to a view only when value is non-null.
         */
        public RemoveClickListener setListener(FavouriteProductHolder value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onRemoveClick(arg0);
        }
    }

    public static class SelectClickListener implements View.OnClickListener{
        public FavouriteProductHolder value;
        /**
         * As with the remove listener, this instance reaches a view only for a non-null presenter,
         * and clicks call onOrderClick on it.
         */
        public SelectClickListener setListener(FavouriteProductHolder value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onOrderClick(arg0);
        }
    }
    // dirty flag
    public long mDirtyFlags = -0x1L;
}
