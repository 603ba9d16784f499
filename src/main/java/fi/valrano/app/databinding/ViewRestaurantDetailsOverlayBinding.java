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
 * The binding the mapper builds for view_restaurant_details_overlay: the restaurant's name and
 * address; a tap on the overlay dismisses it and one on the actions opens the route.
 */
public class ViewRestaurantDetailsOverlayBinding extends RestaurantDetailsBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.restaurant_details_overlay_logo, 1);
        sViewsWithIds.put(R.id.restaurant_details_overlay_info_container, 2);
        sViewsWithIds.put(R.id.restaurant_details_overlay_action_container, 3);
        sViewsWithIds.put(R.id.restaurant_details_overlay_name_text, 4);
        sViewsWithIds.put(R.id.restaurant_details_overlay_address_text, 5);
    }

    public ViewRestaurantDetailsOverlayBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ViewRestaurantDetailsOverlayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (ImageView) bindings[1], (LinearLayout) bindings[2], (LinearLayout) bindings[3], (TextView) bindings[4], (TextView) bindings[5]);
        ((View) bindings[0]).setTag(null);
        ((View) bindings[0]).setOnClickListener(v -> {
            if (mState != null) mState.onDismissClick(v);
        });
        actionContainer.setOnClickListener(v -> {
            if (mState != null) mState.onRouteClick(v);
        });
        setRootTag(root);
    }

    @Override
    public void setViewModel(RestaurantDetailsViewModel viewModel) {
        this.mViewModel = viewModel;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return true;
    }

    @Override
    protected void executeBindings() {
        RestaurantDetailsViewModel viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        updateRegistration(0, viewModel.getRestaurantName());
        updateRegistration(1, viewModel.getRestaurantAddress());
        nameText.setText(viewModel.getRestaurantName().get());
        addressText.setText(viewModel.getRestaurantAddress().get());
    }

    @Override
    public void setState(RestaurantDetailsOverlay state) {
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
        return false;
    }
}
