/*
 * Lets a FavouriteOrderListViewModel travel in an Android Parcel. Its favourites list goes through
 * ParcelableModelConverter, and its hasFavourites flag is written as a Parcelable. The static
 * writeModel and readFromParcel carry one IdentityCollection per top-level write or read, so the
 * model is written once per parcel and later references to it are just its identity int. The
 * record order is identity, favourites, hasFavourites, and both sides must follow it.
 */
package fi.valrano.app.ui.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;

import fi.valrano.app.items2.ParcelableModelConverter;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FavouriteOrderListViewModel$$Parcelable implements Parcelable, ParcelWrapper<FavouriteOrderListViewModel> {

	public FavouriteOrderListViewModel model;

	public FavouriteOrderListViewModel$$Parcelable(FavouriteOrderListViewModel modelParam) {
		model = modelParam;
	}

	@Override
	public FavouriteOrderListViewModel getParcel() {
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

	

	public static final Parcelable.Creator<FavouriteOrderListViewModel$$Parcelable> CREATOR = new Parcelable.Creator<FavouriteOrderListViewModel$$Parcelable>() {

		@Override
		public FavouriteOrderListViewModel$$Parcelable createFromParcel(Parcel parcel) {
			return new FavouriteOrderListViewModel$$Parcelable(readFromParcel(parcel, new IdentityCollection()));
		}

		@Override
		public FavouriteOrderListViewModel$$Parcelable[] newArray(int size) {
			return new FavouriteOrderListViewModel$$Parcelable[size];
		}
	};

	public static FavouriteOrderListViewModel readFromParcel(Parcel parcel, IdentityCollection identityMap) {
		int objectIdentity = parcel.readInt();

		// A known identity with a reserved slot means a loop back to a model still being built;
		// otherwise the earlier instance is reused.
		if (identityMap.containsKey(objectIdentity)) {
			if (identityMap.isReserved(objectIdentity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (FavouriteOrderListViewModel) identityMap.get(objectIdentity);
		}

		// Reserved before the fields are read so that a loop back to this model is caught.
		int index = identityMap.reserve();
		ObservableList favourites;
		// Must use the same converter that wrote the list in writeModel; the cast requires the
		// converter to return an ObservableList.
		favourites = (ObservableList) new ParcelableModelConverter().fromParcel(parcel);

		ObservableBoolean hasFavourites;
		// readParcelable loads the ObservableBoolean class through this wrapper's class loader; a
		// null written by writeParcelable comes back as null.
		hasFavourites = parcel.readParcelable(fi.valrano.app.ui.viewmodel.FavouriteOrderListViewModel$$Parcelable.class.getClassLoader());

		FavouriteOrderListViewModel instance = new FavouriteOrderListViewModel(favourites, hasFavourites);
		identityMap.put(index, instance);
		identityMap.put(objectIdentity, instance);
		return instance;
	}

	public static void writeModel(FavouriteOrderListViewModel model, Parcel parcel, int flags, IdentityCollection identityMap) {
		int objectIdentity = identityMap.getKey(model);
		if (objectIdentity != -1) {
			parcel.writeInt(objectIdentity);
		} else {
			parcel.writeInt(identityMap.put(model));
			// The converter gets no identityMap, so list elements are not matched against other
			// objects written in this parcel.
			new ParcelableModelConverter().toParcel(model.getFavourites(), parcel);
			parcel.writeParcelable(model.getHasFavourites(), flags);
		}
	}
}
