/*
 * Shows an ObservableListItem as a row. executeBindings copies the item's title and subtitle into
 * the two text views and its expanded flag into the row's activated state. It observes all three
 * observables, so any later change to one of them rebinds the row. setVariable accepts only id 33.
 * A tap calls refresh() on whichever item is bound at that moment.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import fi.valrano.app.list.ObservableListItem;

/**
 * The binding of view_selectable_string_pair: a selectable row with a title and details, activated
 * while its item is selected; a tap refreshes the item. Items bind themselves under variable 33.
 */
public class ViewSelectableStringPairBinding extends ItemCarouselBinding {
    public final View rowView;
    public final TextView titleText;
    public final TextView detailsText;

    public ViewSelectableStringPairBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private ViewSelectableStringPairBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local field ids, 0 to 2, match the three updateRegistration calls in
        // executeBindings.
        super(bindingComponent, root, 3);
        rowView = (View) bindings[0];
        titleText = (TextView) bindings[1];
        detailsText = (TextView) bindings[2];
        rowView.setTag(null);
        titleText.setTag(null);
        detailsText.setTag(null);
        // The listener reads mViewModel when clicked, not when built, so binding a new item needs
        // no new listener. With no item bound, a tap does nothing.
        rowView.setOnClickListener(v -> {
            ObservableListItem item = mViewModel;
            if (item != null) {
                item.refresh();
            }
        });
        setRootTag(root);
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
        // Any other id returns false, so the caller can tell this layout has no such variable. Id
        // 33 replaces the item and schedules a rebind.
        if (variableId != 33) {
            return false;
        }
        mViewModel = (ObservableListItem) variable;
        requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true for every change of a registered title, subtitle or expanded observable
        // makes the binding schedule a fresh pass.
        return true;
    }

    @Override
    protected void executeBindings() {
        ObservableListItem item = mViewModel;
        // With no item bound, the views keep whatever the previous item set.
        if (item == null) {
            return;
        }
        ObservableField<?> title = item.getTitle();
        ObservableField<?> details = item.getSubtitle();
        ObservableBoolean selected = item.getExpanded();
        updateRegistration(0, title);
        updateRegistration(1, details);
        updateRegistration(2, selected);
        titleText.setText(title == null ? null : (CharSequence) title.get());
        detailsText.setText(details == null ? null : (CharSequence) details.get());
        // A null expanded observable leaves the row not activated, the same as a false value.
        rowView.setActivated(selected != null && selected.get());
    }
}
