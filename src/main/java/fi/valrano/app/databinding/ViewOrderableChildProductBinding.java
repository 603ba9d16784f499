/*
 * Builds the row for a child product from the inflated layout. mapBindings collects the root and
 * four id views into a five-slot array, and the private constructor hands slots 1 to 4 to the base
 * class and wires the two buttons. The product details model drives the only bound value, the
 * primary button's text. The order model is read only when a button is clicked. Setting the
 * details model or invalidating asks for a rebind, and executeBindings copies the name on that
 * pass.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import fi.valrano.app.R;
import fi.valrano.app.buildorder2.ChildProductHolder;
import fi.valrano.app.purchase.products.ChildProductViewModel;

/**
 * The binding the mapper builds for view_orderable_child_product: its views are found by id and its variables are held
 * for the code that reads them.
 */
public class ViewOrderableChildProductBinding extends ProductActionsBinding {
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is the root, so the ids start at
     * 1.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.orderable_child_product_primary_button, 1);
        sViewsWithIds.put(R.id.orderable_child_product_close_button, 2);
        sViewsWithIds.put(R.id.orderable_child_product_actions_layout, 3);
        sViewsWithIds.put(R.id.orderable_child_product_price_text, 4);
    }

    public ViewOrderableChildProductBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots, the root plus the four ids above, and no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ViewOrderableChildProductBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, since executeBindings registers nothing.
        super(bindingComponent, root, 0, (Button) bindings[1], (ImageButton) bindings[2], (LinearLayout) bindings[3], (TextView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        primaryButton.setOnClickListener(v -> {
            // The listener reads mOrderModel at click time, so a model set later still gets the
            // click, and a tap with no model does nothing.
            if (mOrderModel != null) mOrderModel.onSelectClick(v);
        });
        closeButton.setOnClickListener(v -> {
            if (mOrderModel != null) mOrderModel.onRemoveClick(v);
        });
    }

    @Override
    public void setProductDetailsModel(ChildProductViewModel productDetailsModel) {
        this.mProductDetailsModel = productDetailsModel;
        requestRebind();
    }

    @Override
    public void setOrderModel(ChildProductHolder orderModel) {
        // No rebind is asked for because nothing shown depends on the order model.
        this.mOrderModel = orderModel;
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
        return false;
    }

    @Override
    protected void executeBindings() {
        ChildProductViewModel model = mProductDetailsModel;
        // With no model the button keeps whatever text it had.
        if (model != null) {
            // The name is read but not registered, so a later change to it reaches the button only
            // when setProductDetailsModel or invalidateAll asks for another pass.
            primaryButton.setText(model.getName().get());
        }
    }
}
