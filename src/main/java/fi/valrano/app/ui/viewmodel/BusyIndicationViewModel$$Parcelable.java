/*
 * Wraps a BusyIndicationViewModel so Android can pass it in a Parcel, with its two WatchedBoolean
 * fields written and read through WatchedBoolean$$Parcelable. writeToParcel and CREATOR each start
 * a fresh IdentityCollection. The static writeModel and readFromParcel thread that collection
 * through nested calls, so an object seen twice in one parcel is written once and read back as one
 * instance. Each record opens with an identity int, and fields follow only the first time an
 * object appears. Reads must take the fields in the same order as the writes.
 */
package fi.valrano.app.ui.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BusyIndicationViewModel$$Parcelable implements Parcelable, ParcelWrapper<BusyIndicationViewModel> {

	public BusyIndicationViewModel model;

	public BusyIndicationViewModel$$Parcelable(BusyIndicationViewModel modelParam) {
		model = modelParam;
	}

	@Override
	public BusyIndicationViewModel getParcel() {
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

	

	public static final Parcelable.Creator<BusyIndicationViewModel$$Parcelable> CREATOR = new Parcelable.Creator<BusyIndicationViewModel$$Parcelable>() {

		@Override
		public BusyIndicationViewModel$$Parcelable createFromParcel(Parcel parcel) {
			return new BusyIndicationViewModel$$Parcelable(readFromParcel(parcel, new IdentityCollection()));
		}

		@Override
		public BusyIndicationViewModel$$Parcelable[] newArray(int size) {
			return new BusyIndicationViewModel$$Parcelable[size];
		}
	};

	public static BusyIndicationViewModel readFromParcel(Parcel parcel, IdentityCollection identityMap) {
		// Identity int put there by writeModel; one already in the map means the object was
		// rebuilt earlier in this parcel.
		int objectIdentity = parcel.readInt();

		if (identityMap.containsKey(objectIdentity)) {
			// A reserved slot belongs to a model whose fields are still being read; its instance
			// is only built after them, so a reference back to it cannot be resolved.
			if (identityMap.isReserved(objectIdentity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (BusyIndicationViewModel) identityMap.get(objectIdentity);
		}

		// Reserve first so nested reads can see this model as under construction.
		int index = identityMap.reserve();
		WatchedBoolean busy;
		busy = fi.valrano.app.ui.viewmodel.WatchedBoolean$$Parcelable.readFromParcel(parcel, identityMap);

		WatchedBoolean indicatorVisible;
		indicatorVisible = fi.valrano.app.ui.viewmodel.WatchedBoolean$$Parcelable.readFromParcel(parcel, identityMap);

		BusyIndicationViewModel instance = new BusyIndicationViewModel(busy, indicatorVisible);
		// Fill the reserved slot and map the parcel identity to the instance, so later references
		// return it.
		identityMap.put(index, instance);
		identityMap.put(objectIdentity, instance);
		return instance;
	}

	public static void writeModel(BusyIndicationViewModel model, Parcel parcel, int flags, IdentityCollection identityMap) {
		// getKey gives -1 for a model not yet written in this pass; otherwise only its key is
		// written, with no fields.
		int objectIdentity = identityMap.getKey(model);
		if (objectIdentity != -1) {
			parcel.writeInt(objectIdentity);
		} else {
			parcel.writeInt(identityMap.put(model));
			fi.valrano.app.ui.viewmodel.WatchedBoolean$$Parcelable.writeToParcelWith(model.getBusy(), parcel, flags, identityMap);
			fi.valrano.app.ui.viewmodel.WatchedBoolean$$Parcelable.writeToParcelWith(model.getIndicatorVisible(), parcel, flags, identityMap);
		}
	}
}
