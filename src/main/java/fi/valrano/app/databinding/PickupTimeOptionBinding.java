/*
 * Binds one pickup-time option row from a PickupTimeItemModel: a checkbox, title, label,
 * description, a later-time text, a divider, and a seek bar with two buttons, whose clicks go to a
 * PickupTimeViewHolder. Setters and observable-field callbacks set bits in mDirtyFlags and request
 * a rebind. executeBindings takes and clears the bits and updates only the views whose masks
 * match. The item's eight observables sit in slots 0 to 7 (bits 0x1 to 0x80); setItem is 0x100,
 * setPickupTimeModel 0x200 and invalidateAll 0x400. Three reusable click-listener classes hold the
 * item or view holder they forward to.
 */
package fi.valrano.app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.valrano.app.purchase.pickup.PickupTimeItemModel;
import fi.valrano.app.purchase.pickup.PickupTimeViewHolder;
import fi.valrano.app.ui.viewmodel.WatchedInteger;

public class PickupTimeOptionBinding extends PickupTimeItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final FrameLayout mboundView0;
    /**
     * Row container; clicking it forwards to the item model's onClick.
     */
    public final RelativeLayout mboundView1;
    /**
     * Shows the later-time text; it is visible only for a selected option with non-empty text, and
     * otherwise INVISIBLE.
     */
    public final TextView mboundView10;
    /**
     * Divider, hidden when the item's available flag is true.
     */
    public final View mboundView11;
    /**
     * Shows the item's time text.
     */
    public final TextView mboundView2;
    /**
     * Shows the description and is hidden when the description is empty.
     */
    public final TextView mboundView3;
    /**
     * Shown only while the option is selected.
     */
    public final LinearLayout mboundView5;
    /**
     * Shows the item's name.
     */
    public final TextView mboundView7;
    // click listeners
    public PrimaryClickListener mPrimaryListener;
    public PickupTimeClickListener mPickupTimeListener;
    public SecondaryClickListener mSecondaryListener;

    public PickupTimeOptionBinding(DataBindingComponent bindingComponent, View root) {
        // Maps the 12 tagged views, slots 0 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public PickupTimeOptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 local observable slots; slots 4, 6, 8 and 9 go to the superclass as a checkbox, two
        // image buttons and the seek bar.
        super(bindingComponent, root, 8
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.SeekBar) bindings[9]
            );
        this.selectedBox.setTag(null);
        this.increaseButton.setTag(null);
        this.decreaseButton.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.view.View) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.timeSeekBar.setTag(null);
        setRootTag(root);
        // Sets only bit 0x400, which every mask in executeBindings includes, so the first pass
        // binds everything.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any dirty bit is set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts ids 30 and 26 only and returns false for any other id; a wrong value type throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (30 == variableId) {
            setItem((fi.valrano.app.purchase.pickup.PickupTimeItemModel) variable);
        }
        else if (26 == variableId) {
            setPickupTimeModel((fi.valrano.app.purchase.pickup.PickupTimeViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(fi.valrano.app.purchase.pickup.PickupTimeItemModel Item) {
        // Bit 0x100 is in every item mask, so a new item rereads all eight observables and
        // re-registers each slot.
        this.mPickupTimeItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setPickupTimeModel(fi.valrano.app.purchase.pickup.PickupTimeViewHolder PickupTimeModel) {
        // Bit 0x200 affects only the plus and minus button listeners (mask 0x600).
        this.mPickupTimeModel = PickupTimeModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateRegistration calls in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeItemCount((fi.valrano.app.ui.viewmodel.WatchedInteger) object, fieldId);
            case 1 :
                return onChangeItemDescription((androidx.databinding.ObservableField) object, fieldId);
            case 2 :
                return onChangeItemMaxPrice((fi.valrano.app.ui.viewmodel.WatchedInteger) object, fieldId);
            case 3 :
                return onChangeItemTitle((androidx.databinding.ObservableField) object, fieldId);
            case 4 :
                return onChangeItemSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeItemHideDivider((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeItemLabel((androidx.databinding.ObservableField) object, fieldId);
            case 7 :
                return onChangeItemLaterText((androidx.databinding.ObservableField) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeItemCount(fi.valrano.app.ui.viewmodel.WatchedInteger ItemCount, int fieldId) {
        // fieldId 0 is a whole-value change; it marks bit 0x1 so the seek bar is rebound, and
        // returning true requests a rebind.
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
    private boolean onChangeItemDescription(androidx.databinding.ObservableField ItemDescription, int fieldId) {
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
    public final boolean onChangeItemMaxPrice(fi.valrano.app.ui.viewmodel.WatchedInteger ItemMaxPrice, int fieldId) {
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
    public final boolean onChangeItemTitle(androidx.databinding.ObservableField ItemTitle, int fieldId) {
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
    private boolean onChangeItemSelected(androidx.databinding.ObservableBoolean ItemSelected, int fieldId) {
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
    private boolean onChangeItemHideDivider(androidx.databinding.ObservableBoolean ItemHideDivider, int fieldId) {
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
    private boolean onChangeItemLabel(androidx.databinding.ObservableField ItemLabel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeItemLaterText(androidx.databinding.ObservableField ItemLaterText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Bits are taken and cleared under the lock, so changes made during the pass schedule
            // another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Both variables are read once, so the pass works on a consistent pair.
        PickupTimeItemModel Item = mPickupTimeItem;
        PickupTimeViewHolder Model = mPickupTimeModel;
        PickupTimeClickListener itemClickListener;
        String boundDescription;
        String boundTitle;
        boolean boundSelected;
        int selectedOnlyVisibility;
        String boundLabel;
        int dividerVisibility;
        int descriptionVisibility;
        WatchedInteger boundCount;
        ObservableField laterTextField;
        WatchedInteger boundMaxPrice;
        String boundLaterText;
        String titleContentDescription;
        if ((dirtyFlags & 0x5ffL) != 0L) {
            // The row listener needs a non-null item; with a null item the row gets a null
            // listener, which clears any earlier click handling.
            if ((dirtyFlags & 0x500L) != 0L && Item != null) {
                PickupTimeClickListener listener = mPickupTimeListener;
                if (listener == null) {
                    listener = new PickupTimeClickListener();
                    mPickupTimeListener = listener;
                }
                // bindItem stores the item and returns the same cached instance.
                itemClickListener = listener.bindItem(Item);
            } else {
                itemClickListener = null;
            }
            // Count and maximum share mask 0x505, so a change to either (0x1 or 0x4) rereads both
            // and rebinds the seek bar with the pair.
            if ((dirtyFlags & 0x505L) != 0L) {
                if (Item != null) {
                    boundCount = Item.getPickupTimeSlot();
                    boundMaxPrice = Item.getMaxPickupTimeSlot();
                } else {
                    boundCount = null;
                    boundMaxPrice = null;
                }
                // Re-registering moves listening to the new item's fields; null stops it.
                updateRegistration(0, boundCount);
                updateRegistration(2, boundMaxPrice);
            } else {
                boundCount = null;
                boundMaxPrice = null;
            }
            long descriptionFlags = dirtyFlags & 0x502L;
            if (descriptionFlags != 0L) {
                ObservableField descriptionField;
                if (Item != null) {
                    descriptionField = Item.getDescription();
                } else {
                    descriptionField = null;
                }
                updateRegistration(1, descriptionField);
                if (descriptionField != null) {
                    boundDescription = (String) descriptionField.get();
                } else {
                    boundDescription = null;
                }
                // A null or empty description hides mboundView3.
                boolean descriptionEmpty = TextUtils.isEmpty(boundDescription);
                if (descriptionFlags != 0L) {
                    dirtyFlags |= descriptionEmpty ? 0x100000L : 0x80000L;
                }
                // an empty description hides its view
                if (descriptionEmpty) {
                    descriptionVisibility = View.GONE;
                } else {
                    descriptionVisibility = View.VISIBLE;
                }
            } else {
                boundDescription = null;
                descriptionVisibility = 0;
            }
            if ((dirtyFlags & 0x508L) != 0L) {
                ObservableField titleField;
                if (Item != null) {
                    titleField = Item.getName();
                } else {
                    titleField = null;
                }
                updateRegistration(3, titleField);
                if (titleField != null) {
                    boundTitle = (String) titleField.get();
                } else {
                    boundTitle = null;
                }
                // The title is formatted into a string resource used as the seek bar's content
                // description; with no item, a null title is passed to the format.
                titleContentDescription = timeSeekBar.getResources()
                        .getString(fi.valrano.app.R.string.purchase_option_selection_pickupTime_later_contentDescription_value,
                        boundTitle);
            } else {
                titleContentDescription = null;
                boundTitle = null;
            }
            // 0x590 reacts to the selected flag (0x10) and also to the later-text field (0x80),
            // because the later-text visibility below needs the selected value.
            if ((dirtyFlags & 0x590L) != 0L) {
                ObservableBoolean selectedField;
                if (Item != null) {
                    selectedField = Item.isSelected();
                } else {
                    selectedField = null;
                }
                updateRegistration(4, selectedField);
                if (selectedField != null) {
                    boundSelected = selectedField.get();
                } else {
                    boundSelected = false;
                }
                if ((dirtyFlags & 0x510L) != 0L) {
                    dirtyFlags |= boundSelected ? 0x1000L : 0x800L;
                }
                if ((dirtyFlags & 0x590L) != 0L) {
                    if (boundSelected) {
                        // Bit 0x10000 asks for the later text to be read in the step after the
                        // button-listener setup.
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                // the time controls are shown only for the selected option
                if ((dirtyFlags & 0x510L) != 0L && !boundSelected) {
                    selectedOnlyVisibility = View.GONE;
                } else {
                    selectedOnlyVisibility = View.VISIBLE;
                }
            } else {
                boundSelected = false;
                selectedOnlyVisibility = 0;
            }
            long dividerFlags = dirtyFlags & 0x520L;
            if (dividerFlags != 0L) {
                ObservableBoolean hideDividerField;
                if (Item != null) {
                    // The available flag feeds the divider: true hides it.
                    hideDividerField = Item.getAvailable();
                } else {
                    hideDividerField = null;
                }
                updateRegistration(5, hideDividerField);
                boolean boundHideDivider;
                if (hideDividerField != null) {
                    boundHideDivider = hideDividerField.get();
                } else {
                    boundHideDivider = false;
                }
                if (dividerFlags != 0L) {
                    dirtyFlags |= boundHideDivider ? 0x4000L : 0x2000L;
                }
                if (boundHideDivider) {
                    dividerVisibility = View.GONE;
                } else {
                    dividerVisibility = View.VISIBLE;
                }
            } else {
                dividerVisibility = 0;
            }
            if ((dirtyFlags & 0x540L) != 0L) {
                ObservableField labelField;
                if (Item != null) {
                    labelField = Item.getTimeText();
                } else {
                    labelField = null;
                }
                updateRegistration(6, labelField);
                if (labelField != null) {
                    boundLabel = (String) labelField.get();
                } else {
                    boundLabel = null;
                }
            } else {
                boundLabel = null;
            }
            // The later text also comes from getDescription, registered in slot 7.
            if ((dirtyFlags & 0x580L) != 0L) {
                if (Item != null) {
                    laterTextField = Item.getDescription();
                } else {
                    laterTextField = null;
                }
                updateRegistration(7, laterTextField);
                if (laterTextField != null) {
                    boundLaterText = (String) laterTextField.get();
                } else {
                    boundLaterText = null;
                }
            } else {
                laterTextField = null;
                boundLaterText = null;
            }
        } else {
            boundLabel = null;
            itemClickListener = null;
            boundCount = null;
            titleContentDescription = null;
            boundMaxPrice = null;
            boundDescription = null;
            boundTitle = null;
            laterTextField = null;
            boundLaterText = null;
            dividerVisibility = 0;
            descriptionVisibility = 0;
            boundSelected = false;
            selectedOnlyVisibility = 0;
        }
        SecondaryClickListener secondaryClickListener;
        PrimaryClickListener primaryClickListener;
        // The plus and minus listeners need a non-null view holder and are rebound when it changes
        // or on a full invalidate.
        if ((dirtyFlags & 0x600L) != 0L && Model != null) {
            PrimaryClickListener primaryListener = mPrimaryListener;
            if (primaryListener == null) {
                primaryListener = new PrimaryClickListener();
                mPrimaryListener = primaryListener;
            }
            primaryClickListener = primaryListener.bindOption(Model);
            SecondaryClickListener secondaryListener = mSecondaryListener;
            if (secondaryListener == null) {
                secondaryListener = new SecondaryClickListener();
                mSecondaryListener = secondaryListener;
            }
            secondaryClickListener = secondaryListener.bindOption(Model);
        } else {
            secondaryClickListener = null;
            primaryClickListener = null;
        }
        boolean hasLaterText;
        // Example: a selected option whose later-text field changes gets bit 0x80, then 0x10000;
        // the text is reread here, and hasLaterText is true when it is non-empty.
        if ((dirtyFlags & 0x10000L) != 0L) {
            if (Item != null) {
                laterTextField = Item.getDescription();
            }
            updateRegistration(7, laterTextField);
            if (laterTextField != null) {
                boundLaterText = (String) laterTextField.get();
            }
            hasLaterText = !TextUtils.isEmpty(boundLaterText);
        } else {
            hasLaterText = false;
        }
        long laterTextFlags = dirtyFlags & 0x590L;
        int laterTextVisibility;
        if (laterTextFlags != 0L) {
            // the later text is shown only for a selected option that has one
            if (!boundSelected) {
                hasLaterText = false;
            }
            if (laterTextFlags != 0L) {
                dirtyFlags |= hasLaterText ? 0x40000L : 0x20000L;
            }
            // INVISIBLE rather than GONE keeps the text's layout space in the row.
            laterTextVisibility = hasLaterText ? View.VISIBLE : View.INVISIBLE;
        } else {
            laterTextVisibility = 0;
        }
        if ((dirtyFlags & 0x510L) != 0L) {
            // The checkbox state and the selected-only views change together under 0x510.
            CompoundButtonBindingAdapter.setChecked(this.selectedBox, boundSelected);
            this.mboundView5.setVisibility(selectedOnlyVisibility);
            this.timeSeekBar.setVisibility(selectedOnlyVisibility);
        }
        if ((dirtyFlags & 0x600L) != 0L) {
            // The increase button calls the view holder's onPlusClick and the decrease button its
            // onMinusClick.
            this.increaseButton.setOnClickListener(primaryClickListener);
            this.decreaseButton.setOnClickListener(secondaryClickListener);
        }
        if ((dirtyFlags & 0x500L) != 0L) {
            this.mboundView1.setOnClickListener(itemClickListener);
        }
        if ((dirtyFlags & 0x580L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView10, boundLaterText);
        }
        if ((dirtyFlags & 0x590L) != 0L) {
            this.mboundView10.setVisibility(laterTextVisibility);
        }
        if ((dirtyFlags & 0x520L) != 0L) {
            this.mboundView11.setVisibility(dividerVisibility);
        }
        if ((dirtyFlags & 0x540L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView2, boundLabel);
        }
        if ((dirtyFlags & 0x502L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView3, boundDescription);
            this.mboundView3.setVisibility(descriptionVisibility);
        }
        if ((dirtyFlags & 0x508L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView7, boundTitle);
            // The content description is applied only when getBuildSdkInt reports 4 or higher.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.timeSeekBar.setContentDescription(titleContentDescription);
            }
        }
        if ((dirtyFlags & 0x505L) != 0L) {
            // bindSeekBar gets both values together; either may be null when there is no item.
            WatchedInteger.bindSeekBar(this.timeSeekBar, boundCount, boundMaxPrice);
        }
    }
    // Listener Stub Implementations
    public static class PickupTimeClickListener implements android.view.View.OnClickListener{
        public fi.valrano.app.purchase.pickup.PickupTimeItemModel value;
        public PickupTimeClickListener bindItem(fi.valrano.app.purchase.pickup.PickupTimeItemModel value) {
            this.value = value;
            // Returning null for a null item makes setOnClickListener clear the listener instead
            // of attaching one with no target.
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
             this.value.onClick(arg0);
        }
    }
    /**
     * Forwards clicks to the view holder's onPlusClick.
     */
    public static class PrimaryClickListener implements android.view.View.OnClickListener{
        public fi.valrano.app.purchase.pickup.PickupTimeViewHolder value;
        public PrimaryClickListener bindOption(fi.valrano.app.purchase.pickup.PickupTimeViewHolder value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
             this.value.onPlusClick(arg0);
        }
    }
    /**
     * Forwards clicks to the view holder's onMinusClick.
     */
    public static class SecondaryClickListener implements android.view.View.OnClickListener{
        public fi.valrano.app.purchase.pickup.PickupTimeViewHolder value;
        public SecondaryClickListener bindOption(fi.valrano.app.purchase.pickup.PickupTimeViewHolder value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
             this.value.onMinusClick(arg0);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
