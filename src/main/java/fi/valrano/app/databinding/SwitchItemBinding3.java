/*
 * Binds one optional-product switch row. The switch mirrors the option's selected flag, both
 * switch and label are enabled by its availability flag, and the label shows its name, indented by
 * nesting level. User toggles are passed to the toggle model's onSelectionChanged. Slots 0 to 2
 * register the availability, name and selected observables, each setting a low bit of mDirtyFlags.
 * Setting the option model sets 0x8, the toggle model 0x10, and a full rebind 0x20.
 * executeBindings consumes these bits and touches only the views whose masks they hit.
 */
package fi.valrano.app.databinding;

import android.content.res.Resources;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.valrano.app.buildorder2.ProductSelectionViewModel;
import fi.valrano.app.purchase.products.OptionalProductSpecifierViewModel;

public class SwitchItemBinding3 extends ToggleOptionBinding implements fi.valrano.app.callback.CheckedChangeForwarder.CheckedListener {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Created once and forwards checked changes to onItemChecked; it is installed on the switch
     * only in the full-rebind pass.
     */
    public final android.widget.CompoundButton.OnCheckedChangeListener checkedChangeListener;
    public long mDirtyFlags = -1L;

    public final android.widget.LinearLayout rootLayout;

    public SwitchItemBinding3(DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public SwitchItemBinding3(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // 3 is the number of observable slots used by updateRegistration.
        super(bindingComponent, root, 3
                , (androidx.appcompat.widget.SwitchCompat) bindings[2]
                , (android.widget.TextView) bindings[1]
                );
        this.toggle.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        this.checkedChangeListener = new fi.valrano.app.callback.CheckedChangeForwarder(this, 1);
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
            // 0x20 alone matches every mask tested in executeBindings.
            mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the updateRegistration calls: 0 availability flag, 1 name field, 2 selected
        // flag.
        switch (localFieldId) {
            case 0 :
                return onChangeProductFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeNameText((androidx.databinding.ObservableField) object, fieldId);
            case 2 :
                return onChangeVisibleFlag((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProductFlag(androidx.databinding.ObservableBoolean object, int fieldId) {
        // Only field id 0, the whole-value notification sent by set, marks the flag; other ids are
        // ignored.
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
    private boolean onChangeNameText(androidx.databinding.ObservableField object, int fieldId) {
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
    private boolean onChangeVisibleFlag(androidx.databinding.ObservableBoolean object, int fieldId) {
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

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OptionalProductSpecifierViewModel purchaseOptionModel = this.mPurchaseOptionModel;
        boolean productFlagGetProductFlagGet;
        java.lang.String nameTextGet;
        boolean selectedGetSelectedGet;
        float labelMargin;

        // 0x2f leaves out 0x10, so a new toggle model on its own reads no observables and updates
        // no views.
        if ((dirtyFlags & 0x2fL) != 0) {


            // 0x29 is availability changed, option model replaced or full rebind.
            if ((dirtyFlags & 0x29L) != 0) {
                    ProductSelectionViewModel productFlagGet;
                    if (purchaseOptionModel != null) {
                        // read purchaseOptionModel.getAvailabilityField()
                        productFlagGet = purchaseOptionModel.getAvailabilityField();
                    } else {
                        productFlagGet = null;
                    }

                    ObservableBoolean productFlagGet2;
                    if (productFlagGet != null) {
                        // read purchaseOptionModel.getAvailabilityField().getAvailable()
                        productFlagGet2 = productFlagGet.getAvailable();
                    } else {
                        productFlagGet2 = null;
                    }
                    // Registers the flag reached through two getters, replacing whatever slot 0
                    // held; a null anywhere along the chain registers null.
                    updateRegistration(0, productFlagGet2);


                    // With no model, no availability holder or no flag, the row falls back to
                    // disabled.
                    if (productFlagGet2 != null) {
                        // read purchaseOptionModel.getAvailabilityField().getAvailable().get()
                        productFlagGetProductFlagGet = productFlagGet2.get();
                    } else {
                        productFlagGetProductFlagGet = false;
                    }
            } else {
                productFlagGetProductFlagGet = false;
            }
            if ((dirtyFlags & 0x2aL) != 0) {
                    ObservableField nameTextGet2;
                    if (purchaseOptionModel != null) {
                        // read purchaseOptionModel.getName()
                        nameTextGet2 = purchaseOptionModel.getName();
                    } else {
                        nameTextGet2 = null;
                    }
                    updateRegistration(1, nameTextGet2);


                    if (nameTextGet2 != null) {
                        // read purchaseOptionModel.getName().get()
                        nameTextGet = (String) nameTextGet2.get();
                    } else {
                        nameTextGet = null;
                    }
            } else {
                nameTextGet = null;
            }
            // Selection falls back to unchecked when the model or its field is missing.
            if ((dirtyFlags & 0x2cL) != 0) {
                    ObservableBoolean selectedGet;
                    if (purchaseOptionModel != null) {
                        // read purchaseOptionModel.getSelectedField()
                        selectedGet = purchaseOptionModel.getSelectedField();
                    } else {
                        selectedGet = null;
                    }
                    updateRegistration(2, selectedGet);


                    if (selectedGet != null) {
                        // read purchaseOptionModel.getSelectedField().get()
                        selectedGetSelectedGet = selectedGet.get();
                    } else {
                        selectedGetSelectedGet = false;
                    }
            } else {
                selectedGetSelectedGet = false;
            }
            // The margin depends only on the option model, not on an observable, so it is
            // recomputed only for a new model (0x8) or a full rebind (0x20).
            long marginDirtyFlags = dirtyFlags & 0x28L;
            if (marginDirtyFlags != 0) {
                    boolean topLevel;
                    if (purchaseOptionModel != null) {
                        topLevel = purchaseOptionModel.isOptional();
                    } else {
                        topLevel = false;
                    }
                    if (marginDirtyFlags != 0) {
                        dirtyFlags |= topLevel ? 0x80L : 0x40L;
                    }
                    // top-level options use the normal margin, nested ones are indented
                    Resources labelGetResources = label.getResources();
                    // getDimension returns the resource's size in pixels as a float, the value
                    // later handed to setLeftMargin.
                    labelMargin = labelGetResources.getDimension(topLevel ? fi.valrano.app.R.dimen.margin_mediumlarge : fi.valrano.app.R.dimen.purchase_second_level_indent);
            } else {
                labelMargin = 0.0F;
            }
        } else {
            nameTextGet = null;
            labelMargin = 0.0F;
            productFlagGetProductFlagGet = false;
            selectedGetSelectedGet = false;
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            // This runs before setListeners, so on the first pass the initial state is applied
            // with no listener and reaches no toggle model. On later passes the listener is
            // attached, so a model-driven change of state also calls onItemChecked, because
            // CompoundButtonBindingAdapter.setChecked only changes the switch when the state
            // differs.
            CompoundButtonBindingAdapter.setChecked(this.toggle, selectedGetSelectedGet);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // Switch and label share the availability flag.
            toggle.setEnabled(productFlagGetProductFlagGet);
            label.setEnabled(productFlagGetProductFlagGet);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // With a null inverse listener there is no two-way binding; only the forwarder hears
            // checked changes.
            CompoundButtonBindingAdapter.setListeners(this.toggle, checkedChangeListener, (androidx.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            fi.valrano.app.util2.MarginUtils.setLeftMargin(this.label, labelMargin);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            TextViewBindingAdapter.setText(this.label, nameTextGet);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 30 carries the option model and id 26 the toggle model; other ids return false.
        if (30 == variableId) {
            setPurchaseOptionModel((fi.valrano.app.purchase.products.OptionalProductSpecifierViewModel) variable);
        }
        else if (26 == variableId) {
            setToggleModel((fi.valrano.app.buildorder2.OptionalSpecifierViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPurchaseOptionModel(fi.valrano.app.purchase.products.OptionalProductSpecifierViewModel PurchaseOptionModel) {
        this.mPurchaseOptionModel = PurchaseOptionModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setToggleModel(fi.valrano.app.buildorder2.OptionalSpecifierViewHolder ToggleModel) {
        this.mToggleModel = ToggleModel;
        synchronized(this) {
            // onItemChecked reads mToggleModel when the switch changes, so the new model takes
            // effect without any view update.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public final void onItemChecked(int __internalId, android.widget.CompoundButton compoundButton, boolean isChecked) {
        fi.valrano.app.buildorder2.OptionalSpecifierViewHolder toggleModel = this.mToggleModel;

        // A toggle before any toggle model is set is dropped, though the switch still shows the
        // new state.
        if ((toggleModel) != (null)) {
            toggleModel.onSelectionChanged(isChecked);
        }
    }
}
