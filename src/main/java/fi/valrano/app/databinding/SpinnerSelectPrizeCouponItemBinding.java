/*
 * Binds one prize coupon row. Texts and the visibility of the selected container, title and detail
 * view come from the item's getters. The checkbox follows the item's selected ObservableBoolean,
 * and a row click calls the item handler with the item's offer id. setItem, setItemHandler and the
 * observable callback set bits in mDirtyFlags; executeBindings takes and clears them and applies
 * only the view groups whose masks match. The row listener is one ClickForwarder attached on a
 * full refresh. onItemClick reads item and handler at click time, so replacing either needs no
 * listener swap.
 */
package fi.valrano.app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.valrano.app.R;
import fi.valrano.app.callback.ClickForwarder;
import fi.valrano.app.ui.viewmodel.SpinnerSelectPrizeCouponItem;

public class SpinnerSelectPrizeCouponItemBinding extends AbstractSpinnerSelectPrizeCouponBinding implements ClickForwarder.ClickListener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The product image is found by id at index 7, after the tagged views 0 to 6, which is why
        // it is not tag-cleared in the constructor.
        sViewsWithIds.put(R.id.iv_product_image, 7);
    }

    // views
    public final LinearLayout container;
    public final View.OnClickListener clickListener;
    public final LinearLayout selectedContainer;

    public SpinnerSelectPrizeCouponItemBinding(DataBindingComponent bindingComponent, View root) {
        // Scans root for 8 views into an array and delegates to the array constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public SpinnerSelectPrizeCouponItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 means only item.selected is observed. The container is at index
        // 0 and selectedContainer at 1; indices 2 to 6 and the image at 7 go to the base class.
        super(bindingComponent, root, 1
                , (CheckBox) bindings[4]
                , (ImageView) bindings[7]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[2]
                , (TextView) bindings[6]
        );
        this.checkBox.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.selectedContainer = (LinearLayout) bindings[1];
        this.selectedContainer.setTag(null);
        this.titleText.setTag(null);
        this.valueText.setTag(null);
        this.captionText.setTag(null);
        this.detailText.setTag(null);
        // setRootTag maps the root view back to this binding.
        setRootTag(root);
        // listeners
        this.clickListener = new ClickForwarder(this, 1);
        // Schedules the first full bind, which attaches clickListener to container under mask 0x8.
        invalidateAll();
    }

    /**
     * Handles changes in local slot 0, the item's selected observable. Id 0 is what
     * ObservableBoolean.set reports, and it sets bit 0x1 so that only the checkbox is refreshed.
     */
    public final boolean onItemFieldChanged(ObservableBoolean object, int fieldId) {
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
     * Returns true while any bit is pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x8 is in every mask (0xb, 0xa and 0x8), so a full pass rebinds the texts, visibilities,
     * checkbox and click listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Only slot 0 exists; any other slot returns false and schedules nothing.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onItemFieldChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock; anything set during the pass leads to another
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SpinnerSelectPrizeCouponItem item = this.item;
        ObservableBoolean itemSelected = null;
        String itemName = null;
        boolean itemSelectedGet = false;
        String itemValidUntilText;
        String itemDescription;
        int titleTextVisibility;
        int selectedContainerVisibility;
        int detailTextVisibility;
        String itemCtaText;

        // Mask 0xb matches a replaced item, a toggled selection or a full refresh, all of which
        // need the checkbox state.
        if ((dirtyFlags & 0xbL) != 0) {
            // Mask 0xa narrows to a new item or a full refresh, the only cases in which text and
            // visibility values change. A selection toggle alone skips these getters.
            if ((dirtyFlags & 0xaL) != 0) {
                boolean itemIsCheckBoxVisible;
                if (item != null) {
                    // read item.isCheckBoxVisible
                    itemIsCheckBoxVisible = item.getAvailable();
                    // read item.validUntilText
                    itemValidUntilText = item.getValidUntilText();
                    // read item.name
                    itemName = item.getName();
                    // read item.ctaText
                    itemCtaText = item.getCtaText();
                    // read item.description
                    itemDescription = item.getDescription();
                } else {
                    // With a null item every text is cleared and availability counts as false.
                    // That gives selectedContainer GONE, titleText GONE and detailText INVISIBLE.
                    itemValidUntilText = null;
                    itemName = null;
                    itemCtaText = null;
                    itemDescription = null;
                    itemIsCheckBoxVisible = false;
                }
                if ((dirtyFlags & 0xaL) != 0) {
                    if (itemIsCheckBoxVisible) {
                        dirtyFlags |= 0x20L;
                    }
                    else {
                        dirtyFlags |= 0x10L;
                    }
                }
                // selectedContainer is shown when getAvailable is true and is GONE otherwise.
                // titleText starts GONE here and switches to VISIBLE below only for a non-empty
                // name.
                titleTextVisibility = android.view.View.GONE;
                // read item.isCheckBoxVisible ? View.VISIBLE : View.GONE
                selectedContainerVisibility = itemIsCheckBoxVisible ? android.view.View.VISIBLE : android.view.View.GONE;
                // read TextUtils.isEmpty(item.name)
                boolean textUtilsIsEmptyItemName = TextUtils.isEmpty(itemName);
                // read TextUtils.isEmpty(item.ctaText)
                boolean textUtilsIsEmptyItemCtaText = TextUtils.isEmpty(itemCtaText);
                if ((dirtyFlags & 0xaL) != 0) {
                    if (textUtilsIsEmptyItemName) {
                        dirtyFlags |= 0x80L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                    }
                }
                if ((dirtyFlags & 0xaL) != 0) {
                    if (textUtilsIsEmptyItemCtaText) {
                        dirtyFlags |= 0x200L;
                    }
                    else {
                        dirtyFlags |= 0x100L;
                    }
                }
                // TextUtils.isEmpty counts null and "" as empty. An empty ctaText makes the detail
                // text INVISIBLE rather than GONE, so it keeps its space in the row.
                if (!textUtilsIsEmptyItemName) {
                    titleTextVisibility = android.view.View.VISIBLE;
                }
                // read TextUtils.isEmpty(item.ctaText) ? View.INVISIBLE : View.VISIBLE
                detailTextVisibility = textUtilsIsEmptyItemCtaText ? android.view.View.INVISIBLE : android.view.View.VISIBLE;
            } else {
                // Placeholders for a pass without 0xa. The text and visibility writes below are
                // gated by the same mask, so these values never reach a view.
                itemValidUntilText = null;
                itemName = null;
                itemCtaText = null;
                itemDescription = null;
                selectedContainerVisibility = 0;
                titleTextVisibility = 0;
                detailTextVisibility = 0;
            }
            // The selected observable is fetched whenever 0xb matches and re-registered in slot 0.
            // A new item therefore moves the listener to its own observable, and a null item or
            // observable drops it and reads as unchecked.
            if (item != null) {
                // read item.selected
                itemSelected = item.getSelected();
            }
            updateRegistration(0, itemSelected);
            if (itemSelected != null) {
                // read item.selected.get()
                itemSelectedGet = itemSelected.get();
            }
        } else {
            itemDescription = null;
            itemCtaText = null;
            itemValidUntilText = null;
            selectedContainerVisibility = 0;
            titleTextVisibility = 0;
            detailTextVisibility = 0;
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // CompoundButtonBindingAdapter.setChecked changes the box only when its state differs.
            CompoundButtonBindingAdapter.setChecked(this.checkBox, itemSelectedGet);
        }
        // The listener is attached only on a full refresh; later item or handler changes need no
        // reattachment.
        if ((dirtyFlags & 0x8L) != 0) {
            this.container.setOnClickListener(clickListener);
        }
        // TextViewBindingAdapter.setText skips the write when the text is unchanged, so
        // re-applying the same item leaves the views alone.
        if ((dirtyFlags & 0xaL) != 0) {
            this.selectedContainer.setVisibility(selectedContainerVisibility);
            TextViewBindingAdapter.setText(this.titleText, itemName);
            this.titleText.setVisibility(titleTextVisibility);
            TextViewBindingAdapter.setText(this.valueText, itemValidUntilText);
            TextViewBindingAdapter.setText(this.captionText, itemDescription);
            TextViewBindingAdapter.setText(this.detailText, itemCtaText);
            this.detailText.setVisibility(detailTextVisibility);
        }
    }

    /**
     * ClickListener callback for the ClickForwarder built in the constructor; sourceId is ignored
     * because this binding creates one forwarder, with id 1. Nothing happens unless both handler
     * and item are set. Both are copied to locals so a concurrent setter cannot null them between
     * the check and the call.
     */
    @Override
    public final void onItemClick(int sourceId, View view) {
        // localize variables for thread safety
        // item
        SpinnerSelectPrizeCouponItem item = this.item;
        // itemHandler
        SpinnerSelectPrizeCouponItem.OnCouponClickListener itemHandler = this.itemHandler;
        // itemHandler != null
        boolean itemHandlerNotNull = false;



        itemHandlerNotNull = (itemHandler) != (null);
        if (itemHandlerNotNull) {

                if (item != null) {
                    // read itemHandler.onCouponClicked(item.offerId)
                    itemHandler.onCouponClicked(item.getOfferId());
                }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.selected
        flag 1 (0x2L): item
        flag 2 (0x4L): itemHandler
        flag 3 (0x8L): null
        flag 4 (0x10L): item.isCheckBoxVisible is false
        flag 5 (0x20L): item.isCheckBoxVisible is true
        flag 6 (0x40L): TextUtils.isEmpty(item.name) is false
        flag 7 (0x80L): TextUtils.isEmpty(item.name) is true
        flag 8 (0x100L): TextUtils.isEmpty(item.ctaText) is false
        flag 9 (0x200L): TextUtils.isEmpty(item.ctaText) is true
    flag mapping end*/


    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Variable id 30 routes to setItem and 46 to setItemHandler; other ids return false.
        boolean variableSet = true;
        if (30 == variableId) {
            setItem((SpinnerSelectPrizeCouponItem) variable);
        }
        else if (46 == variableId) {
            setItemHandler((SpinnerSelectPrizeCouponItem.OnCouponClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x2, which matches 0xb and 0xa, so the next pass re-reads every getter and the
     * selected observable.
     */
    @Override
    public void setItem(SpinnerSelectPrizeCouponItem Item) {
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    /**
     * Sets bit 0x4, which no mask in executeBindings contains. The handler is read only in
     * onItemClick, so the requested rebind leaves the views as they are.
     */
    @Override
    public void setItemHandler(SpinnerSelectPrizeCouponItem.OnCouponClickListener ItemHandler) {
        this.itemHandler = ItemHandler;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

}
