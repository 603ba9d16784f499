/*
 * Serializes an OnboardingPageViewModel for Android parcels. The title is flattened to a String
 * behind a presence marker, while pageIndex and duration, being Parcelable observables, go through
 * writeParcelable. writeModel and readFromParcel share one IdentityCollection per top-level pass,
 * writing an identity int first and the fields only the first time a model appears. readFromParcel
 * reads title, pageIndex and duration in the order writeModel writes them, then calls the
 * three-argument constructor.
 */
package fi.valrano.app.ui.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableDouble;
import androidx.databinding.ObservableInt;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class OnboardingPageViewModel$$Parcelable implements Parcelable, ParcelWrapper<OnboardingPageViewModel> {

	public OnboardingPageViewModel model;

	public OnboardingPageViewModel$$Parcelable(OnboardingPageViewModel modelParam) {
		model = modelParam;
	}

	@Override
	public OnboardingPageViewModel getParcel() {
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

	

	public static final Parcelable.Creator<OnboardingPageViewModel$$Parcelable> CREATOR = new Parcelable.Creator<OnboardingPageViewModel$$Parcelable>() {

		@Override
		public OnboardingPageViewModel$$Parcelable createFromParcel(Parcel parcel) {
			return new OnboardingPageViewModel$$Parcelable(readFromParcel(parcel, new IdentityCollection()));
		}

		@Override
		public OnboardingPageViewModel$$Parcelable[] newArray(int size) {
			return new OnboardingPageViewModel$$Parcelable[size];
		}
	};

	public static OnboardingPageViewModel readFromParcel(Parcel parcel, IdentityCollection identityMap) {
		int objectIdentity = parcel.readInt();

		if (identityMap.containsKey(objectIdentity)) {
			if (identityMap.isReserved(objectIdentity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (OnboardingPageViewModel) identityMap.get(objectIdentity);
		}

		int index = identityMap.reserve();
		ObservableField title;
		// Marker -1 means the title field itself was null; any non-negative marker is followed by
		// the string.
		if (parcel.readInt() < 0) {
			title = null;
		} else {
			// A new ObservableField is built around the string, so only the value comes back, not
			// the original observable object.
			title = new ObservableField(parcel.readString());
		}

		ObservableInt pageIndex;
		pageIndex = parcel.readParcelable(fi.valrano.app.ui.viewmodel.OnboardingPageViewModel$$Parcelable.class.getClassLoader());

		ObservableDouble duration;
		duration = parcel.readParcelable(fi.valrano.app.ui.viewmodel.OnboardingPageViewModel$$Parcelable.class.getClassLoader());

		OnboardingPageViewModel instance = new OnboardingPageViewModel(title, pageIndex, duration);
		identityMap.put(index, instance);
		identityMap.put(objectIdentity, instance);
		return instance;
	}

	public static void writeModel(OnboardingPageViewModel model, Parcel parcel, int flags, IdentityCollection identityMap) {
		int objectIdentity = identityMap.getKey(model);
		if (objectIdentity != -1) {
			parcel.writeInt(objectIdentity);
		} else {
			parcel.writeInt(identityMap.put(model));
			if (model.getTitle() == null) {
				// -1 records a null title field, so the reader leaves the title null and reads no
				// string.
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				// The cast requires the title to hold a String or null; any other value throws
				// ClassCastException here.
				parcel.writeString((String) model.getTitle().get());
			}
			parcel.writeParcelable(model.getPageIndexObservable(), flags);
			parcel.writeParcelable(model.getDuration(), flags);
		}
	}
}
