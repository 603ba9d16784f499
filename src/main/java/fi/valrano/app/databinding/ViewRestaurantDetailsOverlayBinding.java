/*
 * Fills the restaurant details overlay from a RestaurantDetailsViewModel. mapBindings fills
 * sixteen slots: slots 1 to 5 go to the base class, and slots 6 to 15 become the texts array.
 * executeBindings registers twelve observables and copies them into their views: the name, address
 * and open flag as fields 0 to 2, and nine texts as fields 3 to 11. A change to any of them starts
 * a new pass. Clicks on the root and on the action container go to the overlay state, read at tap
 * time, while the order view model and the handler are only stored.
 */
package fi.valrano.app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import fi.valrano.app.R;
import fi.valrano.app.decoration.RestaurantDetailsOverlay;
import fi.valrano.app.purchase.common.order.details.OrderRestaurantDetailsViewModel;
import fi.valrano.app.screens.PurchaseCodeBaseFragment;
import fi.valrano.app.ui.viewmodel.RestaurantDetailsViewModel;

/**
 * The binding the mapper builds for view_restaurant_details_overlay: the restaurant's name,
 * address, open state, distance, services, info text, contacts and legal details (a text the view
 * model leaves empty hides its view); a tap on the overlay dismisses it and one on the actions
 * opens the route.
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

    /** The open state, then the texts: distance, services, info, phone, call prices, e-mail, legal name, billing address, business id. */
    private final TextView[] texts = new TextView[10];

    public ViewRestaurantDetailsOverlayBinding(DataBindingComponent bindingComponent, View root) {
        // Sixteen slots: the root, the five id views and the ten texts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }

    private ViewRestaurantDetailsOverlayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Twelve observed fields: three fixed ones plus the nine in the loop of executeBindings, 3
        // + 9.
        super(bindingComponent, root, 12, (ImageView) bindings[1], (LinearLayout) bindings[2], (LinearLayout) bindings[3], (TextView) bindings[4], (TextView) bindings[5]);
        ((View) bindings[0]).setTag(null);
        // Slot 6 + i holds texts[i], so texts[0] comes from slot 6 and texts[9] from slot 15; the
        // loop must run before any pass reads the array.
        for (int i = 0; i < texts.length; i++) {
            texts[i] = (TextView) bindings[6 + i];
            texts[i].setTag(null);
        }
        ((View) bindings[0]).setOnClickListener(v -> {
            // With no state set the tap does nothing, and the same holds for the action container.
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
        // Any change to one of the twelve registered values marks the binding for a rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        RestaurantDetailsViewModel viewModel = mViewModel;
        // With no view model, the views keep their previous content and nothing is registered.
        if (viewModel == null) {
            return;
        }
        updateRegistration(0, viewModel.getRestaurantName());
        updateRegistration(1, viewModel.getRestaurantAddress());
        updateRegistration(2, viewModel.getCurrentlyOpen());
        nameText.setText(viewModel.getRestaurantName().get());
        addressText.setText(viewModel.getRestaurantAddress().get());
        // texts[0] gets a string resource chosen by the open flag and is never hidden, unlike the
        // nine texts below.
        texts[0].setText(viewModel.getCurrentlyOpen().get() ? R.string.restaurants_view_open : R.string.restaurants_view_closed);
        // The order must match the texts array: field i goes to texts[1 + i] under registration 3
        // + i, so the distance lands in texts[1] under 3 and the business id in texts[9] under 11.
        ObservableField<?>[] fields = {viewModel.getRestaurantDistance(), viewModel.getServices(), viewModel.getOpeningInfo(),
                viewModel.getRestaurantPhone(), viewModel.getRestaurantPhoneCallPrices(), viewModel.getRestaurantEmail(),
                viewModel.getLegalName(), viewModel.getBillingAddress(), viewModel.getBusinessId()};
        for (int i = 0; i < fields.length; i++) {
            updateRegistration(3 + i, fields[i]);
            // Each value is cast to String, and another type throws ClassCastException.
            String text = (String) fields[i].get();
            texts[1 + i].setText(text);
            // A null or empty text hides its view with GONE so it takes no space; a later
            // non-empty value shows it again on the next pass.
            texts[1 + i].setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setState(RestaurantDetailsOverlay state) {
        // Stored only; the two click listeners read it at tap time, so no rebind is needed.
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
}
