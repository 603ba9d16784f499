/*
 * Turns an OrderListItemViewModel into Android Parcel data and back. The order number goes as a
 * string, the four order detail models and each purchase-code item go through their own Parcelable
 * helpers, and the three flags go as 1 or 0 ints. writeModel and readFromParcel pass one
 * IdentityCollection through every nested call, so a detail or item object shared within one
 * parcel is written once and read back as a single instance. The layout is identity, order number,
 * restaurant, status, pickup, payment, item count and items, editable, removable, enabled, and
 * readFromParcel must consume it in exactly that order.
 */
package fi.valrano.app.ui.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import fi.valrano.app.purchase.code.PurchaseCodeOrderItemViewModel;
import fi.valrano.app.purchase.common.order.details.OrderPaymentDetailsViewModel;
import fi.valrano.app.purchase.common.order.details.OrderPickupDetailsViewModel;
import fi.valrano.app.purchase.common.order.details.OrderRestaurantDetailsViewModel;
import fi.valrano.app.purchase.common.order.details.OrderStatusViewModel;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class OrderListItemViewModel$$Parcelable implements Parcelable, ParcelWrapper<OrderListItemViewModel> {

	public OrderListItemViewModel model;

	public OrderListItemViewModel$$Parcelable(OrderListItemViewModel modelParam) {
		model = modelParam;
	}

	@Override
	public OrderListItemViewModel getParcel() {
		return model;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		writeModel(model, parcel, flags, new IdentityCollection());
	}

	

	public static final Parcelable.Creator<OrderListItemViewModel$$Parcelable> CREATOR = new Parcelable.Creator<OrderListItemViewModel$$Parcelable>() {

		@Override
		public OrderListItemViewModel$$Parcelable createFromParcel(Parcel parcel) {
			return new OrderListItemViewModel$$Parcelable(readFromParcel(parcel, new IdentityCollection()));
		}

		@Override
		public OrderListItemViewModel$$Parcelable[] newArray(int size) {
			return new OrderListItemViewModel$$Parcelable[size];
		}
	};

	public static OrderListItemViewModel readFromParcel(Parcel parcel, IdentityCollection identityMap) {
		int objectIdentity = parcel.readInt();

		// A known identity is either a finished instance, which is returned as is, or a reserved
		// slot, meaning a nested field pointed back at this model before its constructor ran.
		if (identityMap.containsKey(objectIdentity)) {
			if (identityMap.isReserved(objectIdentity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (OrderListItemViewModel) identityMap.get(objectIdentity);
		}

		// Reserve a slot first so nested reads can detect a loop back to this still-unbuilt model.
		int index = identityMap.reserve();
		String orderNumber;
		orderNumber = parcel.readString();

		OrderRestaurantDetailsViewModel restaurantDetails;
		restaurantDetails = fi.valrano.app.purchase.common.order.details.OrderRestaurantDetailsViewModel$$Parcelable.readModel(parcel, identityMap);

		OrderStatusViewModel status;
		status = fi.valrano.app.purchase.common.order.details.OrderStatusViewModel$$Parcelable.readModel(parcel, identityMap);

		OrderPickupDetailsViewModel pickupDetails;
		pickupDetails = fi.valrano.app.purchase.common.order.details.OrderPickupDetailsViewModel$$Parcelable.readModel(parcel, identityMap);

		OrderPaymentDetailsViewModel paymentDetails;
		paymentDetails = fi.valrano.app.purchase.common.order.details.OrderPaymentDetailsViewModel$$Parcelable.readModel(parcel, identityMap);

		List items;
		// A negative count stands for a null list and 0 for an empty one; for example, 2 means two
		// item models follow.
		int itemCount = parcel.readInt();
		if (itemCount < 0) {
			items = null;
		} else {
			items = new ArrayList(itemCount);
			for (int i = 0; i < itemCount; i++) {
				PurchaseCodeOrderItemViewModel purchaseCodeOrderItemViewModel;
				// Each item is rebuilt with the same identityMap, so an item written twice comes
				// back as one instance.
				purchaseCodeOrderItemViewModel = fi.valrano.app.purchase.code.PurchaseCodeOrderItemViewModel$$Parcelable.readModel(parcel, identityMap);
				items.add(purchaseCodeOrderItemViewModel);
			}
		}

		boolean editable;
		// Each flag is true only for exactly 1, matching the 1 or 0 that writeModel writes. The
		// read order editable, removable, enabled matches both the write order and the
		// constructor's parameter order.
		editable = parcel.readInt() == 1;

		boolean removable;
		removable = parcel.readInt() == 1;

		boolean enabled;
		enabled = parcel.readInt() == 1;

		OrderListItemViewModel instance = new OrderListItemViewModel(orderNumber, restaurantDetails, status, pickupDetails, paymentDetails, items, editable, removable, enabled);
		identityMap.put(index, instance);
		identityMap.put(objectIdentity, instance);
		return instance;
	}

	public static void writeModel(OrderListItemViewModel model, Parcel parcel, int flags, IdentityCollection identityMap) {
		// -1 means this model has not been written in the current pass; a repeat writes only its
		// key and no fields.
		int objectIdentity = identityMap.getKey(model);
		if (objectIdentity != -1) {
			parcel.writeInt(objectIdentity);
		} else {
			parcel.writeInt(identityMap.put(model));
			parcel.writeString(model.getOrderNumber());
			fi.valrano.app.purchase.common.order.details.OrderRestaurantDetailsViewModel$$Parcelable.writeModel(model.getRestaurantDetails(), parcel, flags, identityMap);
			fi.valrano.app.purchase.common.order.details.OrderStatusViewModel$$Parcelable.writeModel(model.getStatus(), parcel, flags, identityMap);
			fi.valrano.app.purchase.common.order.details.OrderPickupDetailsViewModel$$Parcelable.writeModel(model.getPickupDetails(), parcel, flags, identityMap);
			fi.valrano.app.purchase.common.order.details.OrderPaymentDetailsViewModel$$Parcelable.writeModel(model.getPaymentDetails(), parcel, flags, identityMap);
			if (model.getItems() == null) {
				// -1 marks a null items list, so the reader returns null instead of an empty list.
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(model.getItems().size());
				// The loop casts every element to PurchaseCodeOrderItemViewModel, so an element of
				// any other type throws ClassCastException.
				for(PurchaseCodeOrderItemViewModel purchaseCodeOrderItemViewModel: (List<PurchaseCodeOrderItemViewModel>)model.getItems()) {
					fi.valrano.app.purchase.code.PurchaseCodeOrderItemViewModel$$Parcelable.writeModel(purchaseCodeOrderItemViewModel, parcel, flags, identityMap);
				}
			}
			// Written in the order editable, removable, enabled; reordering these without changing
			// the reader would swap the flags.
			parcel.writeInt(model.isEditable() ? 1 : 0);
			parcel.writeInt(model.isRemovable() ? 1 : 0);
			parcel.writeInt(model.isEnabled() ? 1 : 0);
		}
	}
}
