/*
 * Binds one order in a list: three buttons, a status text and seven included sub-bindings, fed
 * from an OrderListItemViewModel and an OrderListListener. setItemModel (bit 0x8) and setActions
 * (bit 0x4) store the inputs. executeBindings derives button visibility from the model's flags and
 * hands sub-models to the included bindings. It also registers the restaurant id and pickup time
 * observables as local fields 0 and 1, so their changes set bits 0x1 and 0x2. invalidateAll and
 * hasPendingBindings cascade to every included binding, and taps on the three buttons return
 * through ClickForwarder source ids 1 to 3 to onItemClick.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.R;
import fi.valrano.app.callback.ClickForwarder;
import fi.valrano.app.purchase.common.order.details.OrderPaymentDetailsViewModel;
import fi.valrano.app.purchase.common.order.details.OrderPickupDetailsViewModel;
import fi.valrano.app.purchase.common.order.details.OrderRestaurantDetailsViewModel;
import fi.valrano.app.purchase.common.order.details.OrderStatusViewModel;
import fi.valrano.app.screens.OrderListListener;
import fi.valrano.app.ui.viewmodel.OrderListItemViewModel;

import org.joda.time.LocalDateTime;

public class OrderListItemBinding extends AbstractOrderListItemBinding implements ClickForwarder.ClickListener {

    /**
     * 15 slots: views 0 to 7 of this layout, plus included bindings 8 to 14.
     */
    public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(15);
    public static final SparseIntArray viewsWithIds;
    public final View.OnClickListener onSecondaryClickListener;
    public final View.OnClickListener onTertiaryClickListener;
    public final View.OnClickListener onPrimaryClickListener;
    public final LinearLayout container4;
    public final Button actionButton;
    public final Button cancelButton;
    public final OrderPickupDetailsBinding deliveryDetails;
    public final Button detailsButton;
    public final LinearLayout itemsContainer;
    public final PurchaseCodeOrderItemBinding firstOrderItem;
    public final LinearLayout footer;
    public final OrderStatusBinding listStateView;
    public final OrderPaymentDetailsBinding paymentInfo;
    public final OrderDateTimeBinding paymentMethodDetails;
    public final TextView statusText;
    public final RestaurantDetailsBinding restaurantDetails;
    public final PurchaseCodeOrderItemBinding secondOrderItem;
    /**
     * Starts with all bits set; the constructor's invalidateAll then sets it to 0x10.
     */
    public long dirtyFlags = -1L;

    // Layouts included into this binding, by parent view index
    static {
        // Each call gives the parent view index, the included layout tags, their binding slots and
        // their layout resources. For example, parent 0 holds the delivery include at slot 10 and
        // the payment method at slot 13.
        includes.setIncludes(0, new String[]{"view_purchase_details_delivery", "view_purchase_details_payment_method"},
                new int[]{10, 13},
                new int[]{R.layout.view_purchase_details_delivery,
                R.layout.view_purchase_details_payment_method});
        includes.setIncludes(1, new String[]{"view_purchase_details_restaurant", "view_orders_list_state"}, new int[]{8, 9},
                new int[]{R.layout.view_purchase_details_restaurant,
                R.layout.view_orders_list_state});
        // Parent 3 is the container passed to the superclass; it holds two copies of the same
        // order-item layout, at slots 11 and 12.
        includes.setIncludes(3, new String[]{"view_purchase_details_order_item", "view_purchase_details_order_item"}, new int[]{11, 12},
                new int[]{R.layout.view_purchase_details_order_item,
                R.layout.view_purchase_details_order_item});
        includes.setIncludes(4, new String[]{"view_purchase_details_payment_info"}, new int[]{14},
                new int[]{R.layout.view_purchase_details_payment_info});
        viewsWithIds = null;
    }

    public OrderListItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, includes, viewsWithIds));
    }

    public OrderListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of local observable fields, ids 0 and 1 in onFieldChange.
        super(bindingComponent, root, 2
                , (LinearLayout) bindings[3]
        );
        this.container.setTag(null);
        this.container4 = (LinearLayout) bindings[0];
        this.container4.setTag(null);
        this.deliveryDetails = (OrderPickupDetailsBinding) bindings[10];
        // setContainedBinding ties the included binding to this one, so it is rebound from this
        // binding's passes.
        setContainedBinding(this.deliveryDetails);
        this.paymentMethodDetails = (OrderDateTimeBinding) bindings[13];
        setContainedBinding(this.paymentMethodDetails);
        this.itemsContainer = (LinearLayout) bindings[1];
        this.itemsContainer.setTag(null);
        this.restaurantDetails = (RestaurantDetailsBinding) bindings[8];
        setContainedBinding(this.restaurantDetails);
        this.listStateView = (OrderStatusBinding) bindings[9];
        setContainedBinding(this.listStateView);
        this.actionButton = (Button) bindings[2];
        this.actionButton.setTag(null);
        this.firstOrderItem = (PurchaseCodeOrderItemBinding) bindings[11];
        setContainedBinding(this.firstOrderItem);
        this.paymentInfo = (OrderPaymentDetailsBinding) bindings[14];
        setContainedBinding(this.paymentInfo);
        this.cancelButton = (Button) bindings[5];
        this.cancelButton.setTag(null);
        this.footer = (LinearLayout) bindings[4];
        this.footer.setTag(null);
        this.secondOrderItem = (PurchaseCodeOrderItemBinding) bindings[12];
        setContainedBinding(this.secondOrderItem);
        this.statusText = (TextView) bindings[6];
        this.statusText.setTag(null);
        this.detailsButton = (Button) bindings[7];
        this.detailsButton.setTag(null);
        setRootTag(root);
        // Source ids: 1 is primary (action button), 2 secondary (cancel button) and 3 tertiary
        // (details button). executeBindings wires them on a full invalidation.
        this.onSecondaryClickListener = new ClickForwarder(this, 2);
        this.onTertiaryClickListener = new ClickForwarder(this, 3);
        this.onPrimaryClickListener = new ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        // The included bindings are invalidated too, so a full invalidation redraws the whole item
        // and not just this layout's own views.
        restaurantDetails.invalidateAll();
        listStateView.invalidateAll();
        deliveryDetails.invalidateAll();
        firstOrderItem.invalidateAll();
        secondOrderItem.invalidateAll();
        paymentMethodDetails.invalidateAll();
        paymentInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true if this binding or any included binding has pending work, stopping at the
        // first hit.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (restaurantDetails.hasPendingBindings()) {
            return true;
        }
        if (listStateView.hasPendingBindings()) {
            return true;
        }
        if (deliveryDetails.hasPendingBindings()) {
            return true;
        }
        if (firstOrderItem.hasPendingBindings()) {
            return true;
        }
        if (secondOrderItem.hasPendingBindings()) {
            return true;
        }
        if (paymentMethodDetails.hasPendingBindings()) {
            return true;
        }
        if (paymentInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int scratch) {
        switch (localFieldId) {
            case 0:
                // Id 0 is the restaurant id observable registered in executeBindings, and id 1 is
                // the pickup time.
                return onChangeModelCurrency((androidx.databinding.ObservableField) object, scratch);
            case 1:
                return onChangeModelDeliveryTime((androidx.databinding.ObservableField) object, scratch);
        }
        return false;
    }

    private boolean onChangeModelCurrency(androidx.databinding.ObservableField ModelCurrency, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeModelDeliveryTime(androidx.databinding.ObservableField ModelDeliveryTime, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public void setItemModel(OrderListItemViewModel itemModel) {
        this.viewModel = itemModel;
        synchronized (this) {
            // Every mask that reads the model includes 0x8, so a new model refreshes all
            // model-driven views and sub-bindings.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    public void setActions(OrderListListener actions) {
        this.actions = actions;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 25 maps to the listener and 65 to the item model; unknown ids return false.
        if (25 == variableId) {
            setActions((OrderListListener) variable);
        } else if (65 == variableId) {
            setItemModel((OrderListItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // The listener and model are read at tap time. With no listener the tap is
                // ignored, but with a listener a null model is still passed on.
                OrderListListener actions = this.actions;
                OrderListItemViewModel itemModel = viewModel;
                boolean hasActions = (actions) != (null);
                if (hasActions) {
                    actions.onOrderOpened(itemModel);
                }
                break;
            }
            case 2: {
                OrderListListener actions = this.actions;
                OrderListItemViewModel itemModel = viewModel;
                boolean hasActions = (actions) != (null);
                if (hasActions) {
                    actions.onOrderActionRequested(itemModel);
                }
                break;
            }
            case 3: {
                OrderListListener actions = this.actions;
                OrderListItemViewModel itemModel = viewModel;
                boolean hasActions = (actions) != (null);
                if (hasActions) {
                    actions.showOrderDetails(itemModel);
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so changes that arrive during the pass
            // mark the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        OrderListListener actions = this.actions;
        OrderListItemViewModel itemModel = this.viewModel;
        int detailsVisibility;
        int cancelVisibility;
        Integer itemModelRestaurantCount;
        OrderStatusViewModel itemModelStatus;
        OrderPickupDetailsViewModel itemModelPickup;
        OrderRestaurantDetailsViewModel itemModelRestaurant;
        OrderPaymentDetailsViewModel itemModelPaymentDetails;
        LocalDateTime itemModelDelivery;
        int actionVisibility;

        // 0x1b is every bit except actions (0x4), because an actions change alone needs no model
        // reads.
        if ((dirtyFlags & 0x1bL) != 0L) {
            // 0x18 means a new model or a full invalidation; only then are the model's flags and
            // detail objects read again.
            long itemModelFlags = dirtyFlags & 0x18L;
            if (itemModelFlags != 0L) {
                boolean tertiaryActionVisible;
                boolean secondaryActionVisible;
                boolean primaryActionVisible;
                if (itemModel != null) {
                    tertiaryActionVisible = itemModel.isRemovable();
                    secondaryActionVisible = itemModel.isEditable();
                    itemModelPaymentDetails = itemModel.getPaymentDetails();
                    itemModelStatus = itemModel.getStatus();
                    primaryActionVisible = itemModel.isEnabled();
                } else {
                    tertiaryActionVisible = false;
                    secondaryActionVisible = false;
                    itemModelPaymentDetails = null;
                    itemModelStatus = null;
                    primaryActionVisible = false;
                }
                if (itemModelFlags != 0L) {
                    // These derived bits (0x20 to 0x400) go only into the local copy; the
                    // visibilities below are computed directly from the booleans.
                    dirtyFlags |= tertiaryActionVisible ? 0x100L : 0x80L;
                }
                if ((dirtyFlags & 0x18L) != 0L) {
                    dirtyFlags |= secondaryActionVisible ? 0x40L : 0x20L;
                }
                if ((dirtyFlags & 0x18L) != 0L) {
                    dirtyFlags |= primaryActionVisible ? 0x400L : 0x200L;
                }
                // Example: isRemovable true, isEditable false and isEnabled true make the details
                // and action buttons VISIBLE, and the cancel button and status text GONE.
                actionVisibility = View.GONE;
                if (tertiaryActionVisible) {
                    detailsVisibility = View.VISIBLE;
                } else {
                    detailsVisibility = View.GONE;
                }
                if (secondaryActionVisible) {
                    cancelVisibility = View.VISIBLE;
                } else {
                    cancelVisibility = View.GONE;
                }
                if (primaryActionVisible) {
                    actionVisibility = View.VISIBLE;
                }
            } else {
                detailsVisibility = 0;
                cancelVisibility = 0;
                actionVisibility = 0;
                itemModelPaymentDetails = null;
                itemModelStatus = null;
            }
            // 0x1a means the pickup time changed, a new model or a full invalidation. The time
            // observable is fetched again through the pickup details and registered as field 1,
            // replacing any earlier one.
            if ((dirtyFlags & 0x1aL) != 0L) {
                itemModelPickup = itemModel != null ? itemModel.getPickupDetails() : null;
                ObservableField itemModelDeliveryTime = itemModelPickup != null ? itemModelPickup.getPickupTime() : null;
                updateRegistration(1, itemModelDeliveryTime);
                itemModelDelivery = itemModelDeliveryTime != null ? (LocalDateTime) itemModelDeliveryTime.get() : null;
            } else {
                itemModelDelivery = null;
                itemModelPickup = null;
            }
            // 0x19 follows the same pattern for the restaurant id observable, registered as field
            // 0.
            if ((dirtyFlags & 0x19L) != 0L) {
                itemModelRestaurant = itemModel != null ? itemModel.getRestaurantDetails() : null;
                ObservableField itemModelPriceCount = itemModelRestaurant != null ? itemModelRestaurant.getRestaurantId() : null;
                updateRegistration(0, itemModelPriceCount);
                itemModelRestaurantCount = itemModelPriceCount != null ? (Integer) itemModelPriceCount.get() : null;
            } else {
                itemModelRestaurant = null;
                itemModelRestaurantCount = null;
            }
        } else {
            itemModelDelivery = null;
            itemModelPaymentDetails = null;
            itemModelRestaurant = null;
            itemModelStatus = null;
            detailsVisibility = 0;
            itemModelRestaurantCount = null;
            actionVisibility = 0;
            cancelVisibility = 0;
            itemModelPickup = null;
        }
        if ((dirtyFlags & 0x18L) != 0L) {
            this.deliveryDetails.setViewModel(itemModelPickup);
            this.paymentMethodDetails.setPaymentDetails(itemModelPaymentDetails);
            this.restaurantDetails.setViewModel(itemModelRestaurant);
            this.listStateView.setViewModel(itemModelStatus);
            this.actionButton.setVisibility(actionVisibility);
            this.paymentInfo.setViewModel(itemModelPaymentDetails);
            this.cancelButton.setVisibility(cancelVisibility);
            // The status text uses the cancel button's visibility, so both follow isEditable.
            this.statusText.setVisibility(cancelVisibility);
            this.detailsButton.setVisibility(detailsVisibility);
        }
        if ((dirtyFlags & 0x19L) != 0L) {
            // The restaurant id value goes to the payment-method binding as its count. The pickup
            // time below goes to the same binding as its date-time, and the listener as its price
            // model.
            this.paymentMethodDetails.setCount(itemModelRestaurantCount);
        }
        if ((dirtyFlags & 0x1aL) != 0L) {
            this.paymentMethodDetails.setDateTime(itemModelDelivery);
        }
        if ((dirtyFlags & 0x14L) != 0L) {
            this.paymentMethodDetails.setPriceModel(actions);
        }
        // Click listeners are attached only on a full invalidation, since they read the listener
        // and the model at tap time.
        if ((dirtyFlags & 0x10L) != 0L) {
            this.actionButton.setOnClickListener(onPrimaryClickListener);
            this.cancelButton.setOnClickListener(onSecondaryClickListener);
            this.detailsButton.setOnClickListener(onTertiaryClickListener);
        }
        // The included bindings run after this binding has pushed their new variables, so they
        // bind the values just set.
        executeBindingsOn(restaurantDetails);
        executeBindingsOn(listStateView);
        executeBindingsOn(deliveryDetails);
        executeBindingsOn(firstOrderItem);
        executeBindingsOn(secondOrderItem);
        executeBindingsOn(paymentMethodDetails);
        executeBindingsOn(paymentInfo);
    }
}
