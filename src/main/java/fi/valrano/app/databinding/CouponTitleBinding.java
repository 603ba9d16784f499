/*
 * Binds a title row. Two text views show the title and subtitle observables of the Headed held in
 * mSelectedItem, and the value text takes its color from the resource id held in mPosition.
 * Setters and observable callbacks only mark bits in mDirtyFlags. executeBindings takes and clears
 * those bits, reloads just the marked values, re-registers the two observables and updates the
 * views.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.items2.Headed;

public class CouponTitleBinding extends NumberInputBinding {


    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    public final android.widget.LinearLayout rootLayout;
    public final TextView titleText;
    public final TextView valueText;

    /**
     * Bits: 0x1 subtitle observable (slot 0), 0x2 title observable (slot 1), 0x4 position, 0x8
     * selected item, 0x10 full rebind set by invalidateAll.
     */
    public long mDirtyFlags = -1L;
    public CouponTitleBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public CouponTitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots, one for the subtitle field and one for the title field.
        super(bindingComponent, root, 2
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.valueText = (TextView) bindings[2];
        this.valueText.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x10 is included in every mask in executeBindings, so this one bit redraws both
                // texts and the color.
                mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds the subtitle observable and slot 1 the title observable, so a subtitle
        // change sets 0x1 and a title change sets 0x2.
        switch (localFieldId) {
            case 0:
                return onChangeTopText((androidx.databinding.ObservableField) object, fieldId);
            case 1:
                return onChangeBottomText((androidx.databinding.ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTopText(androidx.databinding.ObservableField topText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBottomText(androidx.databinding.ObservableField bottomText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // loaded
        Integer vm = this.mPosition;
        Headed vm_1 = this.mSelectedItem;
        int vmColor = 0;
        java.lang.String vmSubtitleH = null;
        java.lang.String vmTitleH = null;
        // watch
        androidx.databinding.ObservableField vmTitle = null;
        androidx.databinding.ObservableField vmSubtitle = null;

        // add updates
        if ((dirtyFlags & 0x14) != 0) {
            // the position holds a color resource id
            int vmColorRes = ViewDataBinding.safeUnbox(vm);
            // The 0x14 mask means the position changed or a full rebind is due. safeUnbox turns a
            // null position into 0 before the lookup, and the color is resolved against the root
            // view's context.
            vmColor = androidx.core.content.ContextCompat.getColor(this.getRoot().getContext(), vmColorRes);
        }
        // 0x1b groups everything that needs the selected item: the item itself (0x8), its two
        // observables and 0x10. For example, setSelectedItem gives 0x8, so both inner branches
        // reload while the 0x14 color branch is skipped.
        if ((dirtyFlags & 0x1b) != 0) {
            if ((dirtyFlags & 0x19) != 0) {
                if (vm_1 != null) {
                    // read vm.subtitle
                    vmSubtitle = vm_1.getSubtitle();
                }
                // Registering the newly read observable keeps later subtitle changes flowing to
                // onChangeTopText; a null item registers null and leaves the text null.
                updateRegistration(0, vmSubtitle);

                if (vmSubtitle != null) {
                    // read vm.subtitle.get()
                    vmSubtitleH = (java.lang.String) vmSubtitle.get();
                }
            }
            if ((dirtyFlags & 0x1a) != 0) {
                if (vm_1 != null) {
                    // read vm.title
                    vmTitle = vm_1.getTitle();
                }
                updateRegistration(1, vmTitle);

                if (vmTitle != null) {
                    // read vm.title.get()
                    vmTitleH = (java.lang.String) vmTitle.get();
                }
            }
        }

        // add function updates
        if ((dirtyFlags & 0x1a) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, vmTitleH);
        }
        if ((dirtyFlags & 0x14) != 0) {
            this.valueText.setTextColor(vmColor);
        }
        if ((dirtyFlags & 0x19) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, vmSubtitleH);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 63 sets the position and id 65 the selected item; other ids return false.
        if (63 == variableId) {
            setPosition((Integer) variable);
        }
        else if (65 == variableId) {
            setSelectedItem((Headed) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPosition(Integer position) {
        // Bit 0x4 affects only the 0x14 branch, so a new position recolors the value text without
        // re-reading the item.
        this.mPosition = position;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }
    @Override
    public void setSelectedItem(Headed selectedItem) {
        this.mSelectedItem = selectedItem;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }
}
