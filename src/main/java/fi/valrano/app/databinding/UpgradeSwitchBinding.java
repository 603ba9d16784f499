/*
 * Concrete binding for a switch row: a title text and a SwitchCompat driven by a product upgrade
 * item, plus a holder that receives toggle events. executeBindings reads three observables from
 * the item (the available flag of its availability object, its name and its selected state) and
 * registers for their changes. It uses them to enable both views, format the title from name and
 * price, and set the switch's checked state. User toggles reach onItemChecked, which passes the
 * new state to the stored holder. The dirty bits are 0x1 availability, 0x2 name, 0x4 selected, 0x8
 * holder, 0x10 item and 0x20 full invalidation.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.valrano.app.R;
import fi.valrano.app.buildorder2.ProductSelectionViewModel;
import fi.valrano.app.buildorder2.ProductUpgradeHolder;
import fi.valrano.app.callback.CheckedChangeForwarder;
import fi.valrano.app.purchase.products.ProductUpgradeItem;

public class UpgradeSwitchBinding extends SwitchItemBinding implements CheckedChangeForwarder.CheckedListener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final CompoundButton.OnCheckedChangeListener checkListener;
    // Dirty flag
    public long mDirtyFlags = -1L;

    public UpgradeSwitchBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    /**
     * Slots 2 and 1 go to the superclass as switch and title, with three observable slots for the
     * registrations made in executeBindings. The tags are cleared after mapping, and invalidateAll
     * schedules the first full pass.
     */
    public UpgradeSwitchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
                , (SwitchCompat) bindings[2]
                , (TextView) bindings[1]
        );
        this.switchControl.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // handler listeners
        this.checkListener = new CheckedChangeForwarder(this, 1);
        // invalidate all
        invalidateAll();
    }

    /**
     * 0x20 alone is enough because every mask in executeBindings contains it; any earlier bits are
     * overwritten, not kept.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This stays true from construction until the first p pass, because both the -1 start
        // value and the invalidateAll call leave bits set.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The two known ids reach their setters; any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (25 == variableId) {
            setSwitchItem((ProductUpgradeHolder) variable);
        } else if (30 == variableId) {
            setSwitchProduct((ProductUpgradeItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * This marks 0x8, which no test in executeBindings includes. The holder is read only when a
     * toggle arrives, so replacing it needs no view update.
     */
    @Override
    public void setSwitchItem(@Nullable ProductUpgradeHolder SwitchItem) {
        this.mSwitchItem = SwitchItem;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * This marks 0x10, which falls in all three group masks. A new item therefore re-reads and
     * re-registers all three observables and rewrites both views.
     */
    @Override
    public void setSwitchProduct(@Nullable ProductUpgradeItem SwitchProduct) {
        this.mSwitchProduct = SwitchProduct;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    /**
     * Local ids 0, 1 and 2 match the updateRegistration calls for availability, name and selected
     * state. Only fieldId 0, the whole-value change reported by set, marks a bit. Returning true
     * makes the base class schedule a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModelEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeModelName((androidx.databinding.ObservableField) object, fieldId);
            case 2:
                return onChangeModelFlag((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModelEnabled(androidx.databinding.ObservableBoolean ModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelName(androidx.databinding.ObservableField ModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelFlag(androidx.databinding.ObservableBoolean ModelFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * The position and button arguments are ignored, and with no holder set the toggle is not
     * passed on.
     */
    @Override
    public final void onItemChecked(int position, CompoundButton buttonView, boolean isChecked) {
        // check for the variables here
        ProductUpgradeHolder holder = this.mSwitchItem;

        // if variables are present
        if (holder != null) {
            holder.onSwitchChanged(isChecked);
        }
    }

    /**
     * The flags are snapshotted and cleared under the lock, then values are computed per dirty
     * group and applied afterwards. A null anywhere along the chain (no item, no availability
     * object or no observable) clears that registration and leaves the value false or null. In
     * that case the views end up disabled and unchecked.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // retrieving variables
		/*
		 * texts
		 */
        String ModelNameModelPriceTextTextView2Android = null;
        String ModelName = null;
        String ModelPriceText = null;
		/*
		 * booleans
		 */
        boolean ModelEnabled = false;
        boolean SwitchProductModelFlag = false;
		/*
		 * models
		 */
        ObservableBoolean ModelEnabledResolve = null;
        ObservableField ModelName1 = null;
        ObservableBoolean SwitchProductModelFlagResolve = null;
        ProductSelectionViewModel SwitchProductAvailability = null;
        ProductUpgradeItem switchProduct = this.mSwitchProduct;
        if ((dirtyFlags & 0x37L) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                if (switchProduct != null) {
                    SwitchProductAvailability = switchProduct.getAvailability();
                }

                if (SwitchProductAvailability != null) {
                    ModelEnabledResolve = SwitchProductAvailability.getAvailable();
                }
                updateRegistration(0, ModelEnabledResolve);

                if (ModelEnabledResolve != null) {
                    ModelEnabled = ModelEnabledResolve.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                if (switchProduct != null) {
                    ModelName1 = switchProduct.getName();
                    // The price is not observed. It is re-read only when the name group runs,
                    // which happens on a name change, a new item or full invalidation.
                    ModelPriceText = switchProduct.getFormattedPrice();
                }
                updateRegistration(1, ModelName1);

                if (ModelName1 != null) {
                    ModelName = (String) ModelName1.get();
                }

                // Name and price fill the title resource's format arguments as they are, including
                // null when the item or name is missing. For example, a name change sets 0x2, only
                // the 0x32 group runs, and only the title text is rewritten.
                ModelNameModelPriceTextTextView2Android = this.titleText
                        .getResources().getString(R.string.purchase_buildorder_upgrade_title
                                , ModelName
                                , ModelPriceText
                        );
            }
            if ((dirtyFlags & 0x34L) != 0) {

                if (switchProduct != null) {
                    SwitchProductModelFlagResolve = switchProduct.getSelectedObservable();
                }
                updateRegistration(2, SwitchProductModelFlagResolve);

                if (SwitchProductModelFlagResolve != null) {
                    SwitchProductModelFlag = SwitchProductModelFlagResolve.get();
                }
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.switchControl, SwitchProductModelFlag);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.switchControl.setEnabled(ModelEnabled);
            this.titleText.setEnabled(ModelEnabled);
        }
        // Listeners are attached only on full invalidation. With a null inverse listener, the
        // check-change forwarder is installed directly as the switch's listener.
        if ((dirtyFlags & 0x20L) != 0) {

            CompoundButtonBindingAdapter.setListeners(this.switchControl, this.checkListener
                    , (InverseBindingListener) null);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, ModelNameModelPriceTextTextView2Android);
        }
    }
}
