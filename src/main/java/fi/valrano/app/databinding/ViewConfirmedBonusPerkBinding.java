/*
 * Binds a bonus perk row of the info bar, where only the label is bound, from the item's name; the
 * icon view is handed to the base class and left unbound. The typed setter stores the item and
 * requests a rebind. Nothing is observed, so a changed name shows only after the item is set again
 * or invalidateAll is called.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import fi.valrano.app.R;
import fi.valrano.app.infobar.InfoBarProductItemViewModel;

/**
 * The binding the mapper builds for view_confirmed_bonus_perk: its views are found by id and its variables are held
 * for the code that reads them.
 */
public class ViewConfirmedBonusPerkBinding extends ImageTextBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The icon is placed in slot 2 of the three-slot array; slot 0 is the root and slot 1 is
        // the label handed to the base class.
        sViewsWithIds.put(R.id.iv_confirmed_bonus_perk_icon, 2);
    }

    public ViewConfirmedBonusPerkBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ViewConfirmedBonusPerkBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[2], (TextView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
    }

    @Override
    public void setItem(InfoBarProductItemViewModel Item) {
        this.item = Item;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // A null item clears the label instead of leaving earlier text on the view.
        label.setText(item == null ? null : item.getName());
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no field change can request a rebind.
        return false;
    }
}
