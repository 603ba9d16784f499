/*
 * Binds a meal extension row with a switch and a label. setViewModel stores the model and requests
 * a rebind; executeBindings then shows the model's observable name and its selection, and watches
 * the name through slot 0 so a rename rebinds the row. The switch listener is set once in the
 * constructor and reports toggles to the holder given by setHandler.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import fi.valrano.app.R;
import fi.valrano.app.buildorder2.MealExtensionViewHolder;
import fi.valrano.app.purchase.products.MealExtensionViewModel;

/**
 * The binding the mapper builds for view_meal_extension: its views are found by id and its variables are held
 * for the code that reads them.
 */
public class ViewMealExtensionBinding extends SwitchItemBinding4 {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The switch and the label fill slots 1 and 2 of the three-slot array and are handed to
        // the base class in that order.
        sViewsWithIds.put(R.id.meal_extension_switch_view, 1);
        sViewsWithIds.put(R.id.meal_extension_label_view, 2);
    }

    public ViewMealExtensionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ViewMealExtensionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (SwitchCompat) bindings[1], (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // The listener reads mHandler when a toggle happens, so a handler set later still receives
        // toggles, and with no handler a toggle is ignored.
        switchView.setOnCheckedChangeListener((button, checked) -> {
            if (mHandler != null) mHandler.onExtensionToggled(checked);
        });
    }

    @Override
    public void setHandler(MealExtensionViewHolder handler) {
        // No rebind is requested here, because the handler is not shown on screen and is only read
        // when the switch is toggled.
        this.mHandler = handler;
    }

    @Override
    public void setViewModel(MealExtensionViewModel viewModel) {
        this.mViewModel = viewModel;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return true;
    }

    @Override
    protected void executeBindings() {
        MealExtensionViewModel model = mViewModel;
        if (model != null) {
            // Only the name is observed. The selection is read once per pass through isSelected,
            // so a change to it shows only after the next rebind.
            updateRegistration(0, model.getName());
            labelView.setText(model.getName().get());
            switchView.setChecked(model.isSelected());
        }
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
        // Every id is refused, so the handler and the model come only through their typed setters.
        return false;
    }
}
