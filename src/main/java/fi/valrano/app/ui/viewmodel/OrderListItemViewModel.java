/*
 * Represents one order row in a bound list. It carries the order number, the restaurant, status,
 * pickup and payment detail models, the purchase-code items and three flags. It exposes the detail
 * models through OrderDetailsProvider and binds itself into a row layout as an ITEM row. All
 * fields are final and set by one of two constructors. Equality and hashing combine the base class
 * result with the order number, so two rows with the same number count as equal whatever their
 * status, items or flags.
 */
package fi.valrano.app.ui.viewmodel;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.listbinding.ListRowType;
import fi.valrano.app.order.details.OrderDetailsProvider;
import fi.valrano.app.purchase.common.order.details.OrderPaymentDetailsViewModel;
import fi.valrano.app.purchase.common.order.details.OrderPickupDetailsViewModel;
import fi.valrano.app.purchase.common.order.details.OrderRestaurantDetailsViewModel;
import fi.valrano.app.purchase.common.order.details.OrderStatusViewModel;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class OrderListItemViewModel extends fi.valrano.app.base.BaseViewModel implements OrderDetailsProvider
{
	public final String orderNumber;

	public final OrderRestaurantDetailsViewModel restaurantDetails;
	public final OrderStatusViewModel status;
	public final OrderPickupDetailsViewModel pickupDetails;
	public final OrderPaymentDetailsViewModel paymentDetails;

	/**
	 * Raw List that may be null when the full constructor receives null; parceling casts each
	 * element, so only that element type can be written.
	 */
	public final List items; // PurchaseCodeOrderItemViewModel

	public final boolean editable;

	public final boolean enabled;

	public final boolean removable;

	@Override
	public ListRowType getType()
	{
		return ListRowType.ITEM;
	}

	@Override
	public void bind(ViewDataBinding vdb)
	{
		// 65 is the binding variable id of this view model
		vdb.setVariable(65, this);
	}

	@Override
	public OrderRestaurantDetailsViewModel getRestaurantDetails()
	{
		return restaurantDetails;
	}

	@Override
	public OrderPickupDetailsViewModel getPickupDetails()
	{
		return pickupDetails;
	}

	@Override
	public OrderPaymentDetailsViewModel getPaymentDetails()
	{
		return paymentDetails;
	}

	public String getOrderNumber()
	{
		return orderNumber;
	}

	public List getItems()
	{
		return items;
	}

	public OrderStatusViewModel getStatus()
	{
		return status;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isEditable() {
		return editable;
	}

	public boolean isRemovable() {
		return removable;
	}

	/**
	 * Full constructor, used when rebuilding from a parcel. Its flag order is editable, removable,
	 * enabled, which differs from the field declaration order, so callers must pass the flags
	 * positionally in that order.
	 */
	public OrderListItemViewModel(String orderNumber,
						   OrderRestaurantDetailsViewModel restaurantDetails,
						   OrderStatusViewModel status,
						   OrderPickupDetailsViewModel pickupDetails,
						   OrderPaymentDetailsViewModel paymentDetails,
						   List items,
						   boolean editable,
						   boolean removable,
						   boolean enabled
	)
	{
		this.orderNumber = orderNumber;
		this.restaurantDetails = restaurantDetails;
		this.status = status;
		this.pickupDetails = pickupDetails;
		this.paymentDetails = paymentDetails;
		this.items = items;
		this.editable = editable;
		this.removable = removable;
		this.enabled = enabled;
	}

	/**
	 * Fills every detail model with a new default instance and the items with an empty ArrayList,
	 * so none of them is null on this path.
	 */
	public OrderListItemViewModel(String orderNumber, boolean editable, boolean removable, boolean enabled)
	{
		this.orderNumber = orderNumber;
		this.editable = editable;
		this.removable = removable;
		this.enabled = enabled;
		this.restaurantDetails = new OrderRestaurantDetailsViewModel();
		this.status = new OrderStatusViewModel();
		this.pickupDetails = new OrderPickupDetailsViewModel();
		this.paymentDetails = new OrderPaymentDetailsViewModel();
		this.items = new ArrayList();
	}

	@Override
	public boolean equals(Object o)
	{
		// The cast below runs only after super.equals has returned true.
		if (!super.equals(o))
		{
			return false;
		}

		OrderListItemViewModel model = (OrderListItemViewModel)o;
		// Calls equals on this.orderNumber, so a null order number throws NullPointerException;
		// hashCode has the same requirement.
		return this.orderNumber.equals(model.orderNumber);
	}

	@Override
	public int hashCode()
	{
		// Uses the same inputs as equals, so equal rows hash alike; for example, a base hash of 7
		// and order number "A" (hash 65) give 7 * 31 + 65 = 282.
		return super.hashCode() * 31 + this.orderNumber.hashCode();
	}
}
