/*
 * Binds one product upgrade row on the confirmation screen: the view model supplies a name and an
 * observable selection for a check box, and the row's holder receives the user's check changes.
 * Each typed setter stores its value and asks for a rebind. executeBindings then reads both
 * values, watches the selection through local slot 0 so that a later change triggers another pass
 * through onFieldChange, and attaches the change listener last.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import androidx.databinding.DataBindingComponent;
import fi.valrano.app.R;
import fi.valrano.app.purchase.confirmation.ConfirmationViewProductUpgradeViewModel;
import fi.valrano.app.purchase.confirmation.ProductUpgradeViewHolder;

/**
 * The binding the mapper builds for view_confirmation_product_upgrade: its views are found by id and its variables are held
 * for the code that reads them.
 */
public class ViewConfirmationProductUpgradeBinding extends ConfirmationUpgradeBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
    }

    public ViewConfirmationProductUpgradeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    public final CheckBox upgradeBox;

    private ViewConfirmationProductUpgradeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        ((View) bindings[0]).setTag(null);
        this.upgradeBox = (CheckBox) bindings[1];
        this.upgradeBox.setTag(null);
        setRootTag(root);
    }

    @Override
    public void setUpgradeViewModel(ConfirmationViewProductUpgradeViewModel upgradeViewModel) {
        this.mUpgradeViewModel = upgradeViewModel;
        requestRebind();
    }

    @Override
    public void setUpgradeItem(ProductUpgradeViewHolder upgradeItem) {
        this.mUpgradeItem = upgradeItem;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Every pass binds the item afresh.
        return true;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is reported as unknown, so values arrive only through the typed setters above.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return true;
    }

    /** The upgrade's title on the check box, checked while selected; a change goes to the row's holder. */
    @Override
    protected void executeBindings() {
        ConfirmationViewProductUpgradeViewModel model = mUpgradeViewModel;
        ProductUpgradeViewHolder item = mUpgradeItem;
        // Detach the listener first, so that setting the checked state from the model below is not
        // passed back to the holder as if the user had changed it.
        upgradeBox.setOnCheckedChangeListener(null);
        if (model != null) {
            // Registering slot 0 on every pass keeps the watch on the current model's selection.
            // When the selection flips, onFieldChange returns true and this method runs again; for
            // example, a change from false to true checks the box without any call to
            // updateChecked.
            updateRegistration(0, model.getSelected());
            upgradeBox.setText(model.getName());
            upgradeBox.setChecked(model.getSelected().get());
        }
        // A null holder leaves the box without a listener, so checking it by hand then reports
        // nothing.
        upgradeBox.setOnCheckedChangeListener(item == null ? null : (box, checked) -> item.updateChecked(checked));
    }
}
