/*
 * Wraps an OrderListViewModel for Android parcels, writing an identity int and then its single
 * orders list through ItemParcelConverter. writeModel and readFromParcel share one
 * IdentityCollection per top-level pass. A model written again in the same pass costs only its
 * key, and on reading, that key yields the instance built the first time. A slot is reserved
 * before the list is read, so a loop back to this model is reported instead of rebuilt.
 */
package fi.valrano.app.ui.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.ObservableList;

import fi.valrano.app.items2.ItemParcelConverter;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class OrderListViewModel$$Parcelable implements Parcelable, ParcelWrapper<OrderListViewModel> {

	public OrderListViewModel model;

	public OrderListViewModel$$Parcelable(OrderListViewModel modelParam) {
		model = modelParam;
	}

	@Override
	public OrderListViewModel getParcel() {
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

	

	public static final Parcelable.Creator<OrderListViewModel$$Parcelable> CREATOR = new Parcelable.Creator<OrderListViewModel$$Parcelable>() {

		@Override
		public OrderListViewModel$$Parcelable createFromParcel(Parcel parcel) {
			return new OrderListViewModel$$Parcelable(readFromParcel(parcel, new IdentityCollection()));
		}

		@Override
		public OrderListViewModel$$Parcelable[] newArray(int size) {
			return new OrderListViewModel$$Parcelable[size];
		}
	};

	public static OrderListViewModel readFromParcel(Parcel parcel, IdentityCollection identityMap) {
		int objectIdentity = parcel.readInt();

		if (identityMap.containsKey(objectIdentity)) {
			if (identityMap.isReserved(objectIdentity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (OrderListViewModel) identityMap.get(objectIdentity);
		}

		int index = identityMap.reserve();
		ObservableList orders;
		// Must mirror the converter call in writeModel; the cast requires the converter to return
		// an ObservableList.
		orders = (ObservableList) new ItemParcelConverter().fromParcel(parcel);

		OrderListViewModel instance = new OrderListViewModel(orders);
		identityMap.put(index, instance);
		identityMap.put(objectIdentity, instance);
		return instance;
	}

	public static void writeModel(OrderListViewModel model, Parcel parcel, int flags, IdentityCollection identityMap) {
		// getKey returns -1 for a model not yet written in this pass.
		int objectIdentity = identityMap.getKey(model);
		if (objectIdentity != -1) {
			parcel.writeInt(objectIdentity);
		} else {
			parcel.writeInt(identityMap.put(model));
			// ItemParcelConverter gets no identityMap, so the list contents are not matched
			// against other objects in this parcel.
			new ItemParcelConverter().toParcel(model.getOrders(), parcel);
		}
	}
}
