/*
 * Gives the restaurant details section its views without binding any values. mapBindings fills six
 * slots, and slots 1 to 5 (the logo, two containers, and the name and address texts) go to the
 * base class. All four setters only store their value and ask for no pass. No observable is
 * registered and executeBindings is empty, so the texts hold whatever other code sets. No click
 * listener is wired here.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import fi.valrano.app.R;
import fi.valrano.app.decoration.RestaurantDetailsOverlay;
import fi.valrano.app.purchase.common.order.details.OrderRestaurantDetailsViewModel;
import fi.valrano.app.screens.PurchaseCodeBaseFragment;
import fi.valrano.app.ui.viewmodel.RestaurantDetailsViewModel;

/**
 * The binding the mapper builds for view_purchase_details_restaurant: its views are found by id and its variables are held
 * for the code that reads them.
 */
public class ViewPurchaseDetailsRestaurantBinding extends RestaurantDetailsBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.purchase_details_restaurant_logo, 1);
        sViewsWithIds.put(R.id.purchase_details_restaurant_info_container, 2);
        sViewsWithIds.put(R.id.purchase_details_restaurant_action_container, 3);
        sViewsWithIds.put(R.id.purchase_details_restaurant_name_text, 4);
        sViewsWithIds.put(R.id.purchase_details_restaurant_address_text, 5);
    }

    public ViewPurchaseDetailsRestaurantBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ViewPurchaseDetailsRestaurantBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, matching the empty executeBindings.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (LinearLayout) bindings[2], (LinearLayout) bindings[3], (TextView) bindings[4], (TextView) bindings[5]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
    }

    @Override
    public void setViewModel(RestaurantDetailsViewModel viewModel) {
        // One of two setViewModel overloads; a call picks one by the static type of its argument.
        this.mViewModel = viewModel;
    }

    @Override
    public void setState(RestaurantDetailsOverlay state) {
        // Only stored; no listener or pass here reads the state.
        this.mState = state;
    }

    @Override
    public void setViewModel(OrderRestaurantDetailsViewModel viewModel) {
        this.mOrderViewModel = viewModel;
    }

    @Override
    public void setHandler(PurchaseCodeBaseFragment handler) {
        this.mHandler = handler;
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
        // Every id is refused; values come in only through the typed setters.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so no change needs a pass.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
