/*
 * Moves a PaymentCardNameViewModel through an Android Parcel. The name goes through
 * WatchedString$$Parcelable with the shared IdentityCollection, and the nameValid flag is written
 * as a Parcelable. Each model is preceded by an identity int, and its fields are written only the
 * first time it appears in a writeModel pass. readFromParcel reads name and then nameValid,
 * matching the write order, and builds the model with its two-argument constructor.
 */
package fi.valrano.app.ui.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.ObservableBoolean;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PaymentCardNameViewModel$$Parcelable implements Parcelable, ParcelWrapper<PaymentCardNameViewModel> {

	public PaymentCardNameViewModel model;

	public PaymentCardNameViewModel$$Parcelable(PaymentCardNameViewModel modelParam) {
		model = modelParam;
	}

	@Override
	public PaymentCardNameViewModel getParcel() {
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

	

	public static final Parcelable.Creator<PaymentCardNameViewModel$$Parcelable> CREATOR = new Parcelable.Creator<PaymentCardNameViewModel$$Parcelable>() {

		@Override
		public PaymentCardNameViewModel$$Parcelable createFromParcel(Parcel parcel) {
			return new PaymentCardNameViewModel$$Parcelable(readFromParcel(parcel, new IdentityCollection()));
		}

		@Override
		public PaymentCardNameViewModel$$Parcelable[] newArray(int size) {
			return new PaymentCardNameViewModel$$Parcelable[size];
		}
	};

	public static PaymentCardNameViewModel readFromParcel(Parcel parcel, IdentityCollection identityMap) {
		int objectIdentity = parcel.readInt();

		if (identityMap.containsKey(objectIdentity)) {
			// Reserved means this model's own fields are still being read, so a reference back to
			// it cannot be served and the read stops with an exception.
			if (identityMap.isReserved(objectIdentity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (PaymentCardNameViewModel) identityMap.get(objectIdentity);
		}

		int index = identityMap.reserve();
		WatchedString name;
		// Reads with the same identityMap, so a WatchedString shared with another object in this
		// parcel comes back as one instance.
		name = fi.valrano.app.ui.viewmodel.WatchedString$$Parcelable.read(parcel, identityMap);

		ObservableBoolean nameValid;
		// A null nameValid written by writeParcelable comes back as null.
		nameValid = parcel.readParcelable(fi.valrano.app.ui.viewmodel.PaymentCardNameViewModel$$Parcelable.class.getClassLoader());

		PaymentCardNameViewModel instance = new PaymentCardNameViewModel(name, nameValid);
		identityMap.put(index, instance);
		identityMap.put(objectIdentity, instance);
		return instance;
	}

	public static void writeModel(PaymentCardNameViewModel model, Parcel parcel, int flags, IdentityCollection identityMap) {
		int objectIdentity = identityMap.getKey(model);
		// getKey returns -1 for a model not yet written in this pass.
		if (objectIdentity != -1) {
			parcel.writeInt(objectIdentity);
		} else {
			parcel.writeInt(identityMap.put(model));
			fi.valrano.app.ui.viewmodel.WatchedString$$Parcelable.write(model.getName(), parcel, flags, identityMap);
			parcel.writeParcelable(model.getNameValid(), flags);
		}
	}
}
