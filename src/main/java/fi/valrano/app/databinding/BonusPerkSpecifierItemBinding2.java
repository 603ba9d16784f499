/*
 * Binds one bonus-perk row: a checkbox mirrors the view model's selected flag, a text view shows
 * its name, and a click anywhere on the row goes to the view model's notifyListener. Setting the
 * view model, or a change in either observable, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits under the lock and refreshes only the views
 * whose masks they hit. The bits are 0x1 name changed, 0x2 selected changed, 0x4 view model
 * replaced and 0x8 full rebind.
 */
package fi.valrano.app.databinding;

import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class BonusPerkSpecifierItemBinding2 extends BonusPerkSpecifierItemBinding implements fi.valrano.app.callback.ClickForwarder.ClickListener {

    /**
     * There are no included layouts and no views looked up by id, so mapBindings finds the three
     * views by their binding tags alone.
     */
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Created once in the constructor and attached to the root layout on the full-rebind pass; it
     * forwards clicks to onItemClick.
     */
    public final android.view.View.OnClickListener clickListener;
    /**
     * Bit set of bindings still to refresh; the constructor's invalidateAll replaces this initial
     * all-ones value with 0x8.
     */
    public long mDirtyFlags = -1L;

    public final android.widget.LinearLayout rootLayout;
    public final TextView tvPerkName;

    public BonusPerkSpecifierItemBinding2(DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public BonusPerkSpecifierItemBinding2(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // 2 is the number of observable slots, used as 0 and 1 by updateRegistration.
        super(bindingComponent, root, 2
                , (android.widget.CheckBox) bindings[2]
                );
        this.checkBox.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvPerkName = (TextView) bindings[1];
        this.tvPerkName.setTag(null);
        setRootTag(root);
        this.clickListener = new fi.valrano.app.callback.ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that the change handlers and setters use, so a flag set on
            // another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing is enough, since 0x8 alone already matches every mask
            // tested in executeBindings.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 for the name
        // field, 1 for the selected flag.
        switch (localFieldId) {
            case 0 :
                return onChangeName((androidx.databinding.ObservableField) object, fieldId);
            case 1 :
                return onChangeSelected((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeName(androidx.databinding.ObservableField object, int fieldId) {
        // Only field id 0, the whole-value notification that ObservableField.set sends, marks the
        // name dirty; any other id returns false and schedules no rebind.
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
    private boolean onChangeSelected(androidx.databinding.ObservableBoolean object, int fieldId) {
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

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing in one locked step means a change arriving during the rest of
            // this pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField nameGet = null;
        java.lang.String perkName = null;
        boolean selectedGetSelectedGet = false;
        fi.valrano.app.purchase.bonusperk.BonusPerkSpecifierItemViewModel perkViewModel = this.mPerkViewModel;
        ObservableBoolean selectedGet = null;


        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is name changed, view model replaced or full rebind. For example, a name change
            // alone gives flags 0x1, which passes here but fails the 0xe check, so only the text
            // is refreshed.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (perkViewModel != null) {
                        // read perkViewModel.getName()
                        nameGet = perkViewModel.getName();
                    }
                    // Re-registering moves slot 0's listener to the current name field, or drops
                    // it when there is none, so a replaced view model's old field stops marking
                    // this row dirty.
                    updateRegistration(0, nameGet);


                    if (nameGet != null) {
                        // read perkViewModel.getName().get()
                        perkName = (String) nameGet.get();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (perkViewModel != null) {
                        // read perkViewModel.isSelected()
                        selectedGet = perkViewModel.isSelected();
                    }
                    updateRegistration(1, selectedGet);


                    // With no view model or no selected field, the checkbox is set to unchecked.
                    if (selectedGet != null) {
                        // read perkViewModel.isSelected().get()
                        selectedGetSelectedGet = selectedGet.get();
                    }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.checkBox, selectedGetSelectedGet);
        }
        // Attached only on a full rebind; the listener reads mPerkViewModel at click time, so
        // replacing the view model needs no re-attachment.
        if ((dirtyFlags & 0x8L) != 0) {

            this.rootLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.tvPerkName, perkName);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 33 is the only variable accepted; the return value tells the caller whether this
        // binding used it.
        if (33 == variableId) {
            setViewModel((fi.valrano.app.purchase.bonusperk.BonusPerkSpecifierItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(fi.valrano.app.purchase.bonusperk.BonusPerkSpecifierItemViewModel ViewModel) {
        this.mPerkViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in both the 0xd and 0xe masks, so the name and the selection are both
            // re-read.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public final void onItemClick(int __internalId, android.view.View view) {
        fi.valrano.app.purchase.bonusperk.BonusPerkSpecifierItemViewModel perkViewModel = this.mPerkViewModel;

        // A click before any view model is set does nothing.
        if ((perkViewModel) != (null)) {
            perkViewModel.notifyListener();
        }
    }
}
