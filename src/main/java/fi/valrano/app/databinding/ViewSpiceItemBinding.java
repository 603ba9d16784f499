/*
 * Binds a SpiceItem to a checkbox row. executeBindings sets the name text and the checked state,
 * and observes the item's isSelected() value so a change there rebinds. A click on either the row
 * or the checkbox goes to the SpiceViewHolder set as variable 26. Setting that holder does not
 * rebind, while setting the item (variable 30) does.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import fi.valrano.app.purchase.spices.SpiceItem;
import fi.valrano.app.purchase.spices.SpiceViewHolder;

/**
 * The binding the mapper builds for view_spice_item: a spice's name and its checked state; a tap
 * on the row goes to the holder (variable 26), the item is variable 30.
 */
public class ViewSpiceItemBinding extends SpiceCheckBinding {
    public SpiceViewHolder mHolder;
    public SpiceItem mItem;

    public ViewSpiceItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private ViewSpiceItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable field is tracked: slot 0, the item's selection state, registered in
        // executeBindings.
        super(bindingComponent, root, 1, (CheckBox) bindings[1], (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        checkbox.setTag(null);
        spiceText.setTag(null);
        // The one listener serves both the row and the checkbox. It reads mHolder at click time,
        // so a holder set after construction is used, and a null holder makes clicks do nothing.
        View.OnClickListener click = v -> {
            if (mHolder != null) mHolder.onItemClick();
        };
        ((View) bindings[0]).setOnClickListener(click);
        checkbox.setOnClickListener(click);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 26) {
            mHolder = (SpiceViewHolder) variable;
        } else if (variableId == 30) {
            mItem = (SpiceItem) variable;
            requestRebind();
        } else {
            // Unknown ids are refused, so the caller can tell this layout has no such variable.
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return true;
    }

    @Override
    protected void executeBindings() {
        SpiceItem item = mItem;
        if (item == null) {
            return;
        }
        // Registering the selection observable in slot 0 means a later change to it reaches
        // onFieldChange and triggers another pass.
        updateRegistration(0, item.isSelected());
        spiceText.setText(item.getName());
        checkbox.setChecked(item.isSelected().get());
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
}
