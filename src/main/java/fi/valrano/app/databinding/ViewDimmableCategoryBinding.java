/*
 * Binds a category heading with its name and details, faded while the category is unavailable. The
 * item is given under variable 30; executeBindings then registers its three observables in slots 0
 * to 2, matching the three local fields passed to the base class. Any change to one of them makes
 * onFieldChange return true, which reruns executeBindings.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.items2.ListItem;

/**
 * Binding of view_dimmable_category: a pickup list heading with its details, dimmed while the
 * category is not available. Items bind themselves under variable 30.
 */
public class ViewDimmableCategoryBinding extends ViewDataBinding {
    public final View rootView;
    public final TextView nameText;
    public final TextView detailsText;
    public ListItem mItem;

    public ViewDimmableCategoryBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private ViewDimmableCategoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3);
        rootView = (View) bindings[0];
        nameText = (TextView) bindings[1];
        detailsText = (TextView) bindings[2];
        rootView.setTag(null);
        nameText.setTag(null);
        detailsText.setTag(null);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id is refused with false, so the caller can try another binding.
        if (variableId != 30) {
            return false;
        }
        mItem = (ListItem) variable;
        requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return true;
    }

    @Override
    protected void executeBindings() {
        ListItem item = mItem;
        // With no item, nothing is registered and the views keep whatever they showed before.
        if (item == null) {
            return;
        }
        updateRegistration(0, item.getName());
        updateRegistration(1, item.getDetails());
        updateRegistration(2, item.getAvailable());
        nameText.setText(item.getName().get());
        detailsText.setText(item.getDetails().get());
        // Available rows are drawn fully opaque, unavailable ones at 0.4; so when the available
        // flag turns false, the row fades on the next pass.
        rootView.setAlpha(item.getAvailable().get() ? 1f : 0.4f);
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
