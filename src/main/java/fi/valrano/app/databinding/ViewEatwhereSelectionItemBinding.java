/*
 * Binds a selectable row with a name and description. While the item is selected the row is marked
 * activated, and while it is available it is enabled. The item arrives under variable 30, and
 * executeBindings watches its four observables in slots 0 to 3, matching the count given to the
 * base class, so any change rebinds the row. The click listener is set once and forwards taps to
 * whichever item is current.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.items2.SelectableListItem;

/**
 * Binding of view_eatwhere_selection_item: a selectable pickup choice (where to eat, or a pickup
 * time) with its description; activated while selected, enabled while available, and a tap
 * reports the selection. Items bind themselves under variable 30.
 */
public class ViewEatwhereSelectionItemBinding extends ViewDataBinding {
    public final View rowView;
    public final TextView nameText;
    public final TextView descriptionText;
    public SelectableListItem mItem;

    public ViewEatwhereSelectionItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private ViewEatwhereSelectionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4);
        rowView = (View) bindings[0];
        nameText = (TextView) bindings[1];
        descriptionText = (TextView) bindings[2];
        rowView.setTag(null);
        nameText.setTag(null);
        descriptionText.setTag(null);
        // The listener reads mItem when the tap happens, so swapping items needs no new listener,
        // and a tap made before any item is set does nothing.
        rowView.setOnClickListener(v -> {
            if (mItem != null) {
                mItem.onClick(v);
            }
        });
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != 30) {
            return false;
        }
        mItem = (SelectableListItem) variable;
        requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return true;
    }

    @Override
    protected void executeBindings() {
        SelectableListItem item = mItem;
        if (item == null) {
            return;
        }
        updateRegistration(0, item.getName());
        updateRegistration(1, item.getDescription());
        // Slots 2 and 3 watch the selection and availability flags, so selecting another row or
        // losing availability restyles this row without rebinding the item.
        updateRegistration(2, item.isSelected());
        updateRegistration(3, item.getAvailable());
        nameText.setText(item.getName().get());
        descriptionText.setText(item.getDescription().get());
        rowView.setActivated(item.isSelected().get());
        // A disabled row does not take taps, so an unavailable choice cannot report a selection.
        rowView.setEnabled(item.getAvailable().get());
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
