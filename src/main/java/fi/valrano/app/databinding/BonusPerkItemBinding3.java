/*
 * Binds one bonus perk row to a BonusPerkRemovableItemViewModel: two text views show the
 * description and the name, and a switch shows the inverse of the view model's removed flag. The
 * dirty bits are 0x1 (the removed observable changed), 0x2 (the view model was replaced) and 0x4
 * (full invalidation). executeBindings reads the texts only for 0x2 or 0x4, but re-reads removed
 * for any bit. Row clicks and switch toggles return through onItemClick and onItemChecked, which
 * call the view model and do nothing while none is set.
 */
package fi.valrano.app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.valrano.app.purchase.bonusperk.BonusPerkRemovableItemViewModel;

public class BonusPerkItemBinding3 extends BonusPerkItemBinding2 implements fi.valrano.app.callback.ClickForwarder.ClickListener, fi.valrano.app.callback.CheckedChangeForwarder.CheckedListener  {

    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    public static final SparseIntArray VIEW_IDS;
    static {
        INCLUDES = null;
        VIEW_IDS = null;
    }

    /**
     * The two listeners are built once in the constructor around this binding, with source ids 1
     * and 2. They are attached only on full invalidation, and both callbacks here ignore the
     * source id.
     */
    public final ConstraintLayout rootLayout;
    public final View.OnClickListener clickListener;
    public final CompoundButton.OnCheckedChangeListener checkedChangeListener;

    /**
     * Starts at all ones; the constructor's invalidateAll narrows it to 0x4.
     */
    public long dirtyFlags = -1L;

    public BonusPerkItemBinding3(DataBindingComponent descriptor, View root) {
        this(descriptor, root, ViewDataBinding.mapBindings(descriptor, root, 4, INCLUDES, VIEW_IDS));
    }
    public BonusPerkItemBinding3(DataBindingComponent descriptor, View root, Object[] objects) {
        // 1 is the number of observable slots. Slot 0 holds the removed flag registered in
        // executeBindings.
        super(descriptor, root, 1
                , (SwitchCompat) objects[3]
                , (TextView) objects[2]
                , (TextView) objects[1]
        );
        this.rootLayout = (ConstraintLayout) objects[0];
        this.rootLayout.setTag(null);
        this.toggleSwitch.setTag(null);
        this.titleText.setTag(null);
        this.descriptionText.setTag(null);
        setRootTag(root);
        this.clickListener = new fi.valrano.app.callback.ClickForwarder(this, 1);
        this.checkedChangeListener = new fi.valrano.app.callback.CheckedChangeForwarder(this, 2);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int index, Object holder, int fieldId) {
        switch (index) {
            case 0:
                return this.onBonusChanged((ObservableBoolean) holder, fieldId);
            default:
                return false;
        }
    }

    /**
     * Field id 0, meaning the whole observable changed, sets 0x1 and schedules a rebind; any other
     * field id is ignored.
     */
    public final boolean onBonusChanged(ObservableBoolean holder, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        BonusPerkRemovableItemViewModel viewModel = this.mViewModel;
        boolean checked = false;
        String title;
        String desc2;
        int descVisibility;
        if ((dirtyFlags & 0x7L) != 0L) {
            long textFlags = dirtyFlags & 0x6L;
            if (textFlags != 0L) {
                if (viewModel != null) {
                    // titleText shows getDescription() and descriptionText shows getName(),
                    // whatever the local names suggest.
                    title = viewModel.getDescription();
                    desc2 = viewModel.getName();
                } else {
                    title = null;
                    desc2 = null;
                }
                // Example: a null or empty description gives 8 (GONE) for titleText, while "Gift"
                // gives 0 (VISIBLE).
                boolean empty = TextUtils.isEmpty(title);
                if (textFlags != 0L) {
                    dirtyFlags |= empty ? 0x10L : 0x8L;
                }
                descVisibility = empty ? 8 : 0;
            } else {
                title = null;
                desc2 = null;
                descVisibility = 0;
            }

            // read viewModel.removed
            ObservableBoolean removed = viewModel != null ? viewModel.isRemoved() : null;
            // Re-registering slot 0 moves the observer to the current view model's flag, or drops
            // it when there is no view model.
            updateRegistration(0, removed);

            // read viewModel.removed.value
            if (removed != null) {
                // Example: removed true gives checked false, so the switch shows off. With no view
                // model, checked stays false and is then flipped to true, so the switch shows on.
                checked = removed.get();
            }

            // the switch is on while the perk is not removed
            checked = !checked;
        } else {
            title = null;
            desc2 = null;
            descVisibility = 0;
        }
        // The listeners are set only on full invalidation because the forwarders never change.
        if ((dirtyFlags & 0x4L) != 0L) {
            this.rootLayout.setOnClickListener(this.clickListener);
            CompoundButtonBindingAdapter.setListeners(this.toggleSwitch, this.checkedChangeListener, null);
        }
        if ((dirtyFlags & 0x7L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.toggleSwitch, checked);
        }
        // When only 0x1 is set, title and desc2 stay null but this block is skipped, so the texts
        // already shown are kept.
        if ((dirtyFlags & 0x6L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, title);
            this.titleText.setVisibility(descVisibility);
            TextViewBindingAdapter.setText(this.descriptionText, desc2);
        }
    }

    public void setViewModel(BonusPerkRemovableItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        switch (variableId) {
            case 33:
                this.setViewModel((BonusPerkRemovableItemViewModel) value);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // A row click calls onRemoveClicked; it is skipped while no view model is set.
        BonusPerkRemovableItemViewModel viewModel = this.mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onRemoveClicked();
        }
    }

    @Override
    public final void onItemChecked(int sourceId, CompoundButton callbackArg_0, boolean callbackArg_1) {
        // Writes the inverse of the switch state back, matching the inversion in executeBindings:
        // turning the switch on sets removed to false.
        BonusPerkRemovableItemViewModel viewModel = this.mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.setRemoved(!(callbackArg_1));
        }
    }
}
