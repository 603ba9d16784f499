/*
 * Turns a StartJoinClubViewModel into an Android Parcel and back, with Parceler's
 * IdentityCollection mapping each instance to an integer identity within one pass. writeToParcel
 * and CREATOR start a new collection and delegate to the static write and read. Those methods emit
 * or consume the card number, the PIN and the submit flag in that exact order.
 */
package fi.valrano.app.ui.viewmodel.registration;

import android.os.Parcel;
import android.os.Parcelable;

import fi.valrano.app.ui.viewmodel.WatchedBoolean$$Parcelable;
import fi.valrano.app.ui.viewmodel.WatchedString$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class StartJoinClubViewModel$$Parcelable
    implements Parcelable, ParcelWrapper<StartJoinClubViewModel>
{

  public StartJoinClubViewModel model;

  public static final Creator<StartJoinClubViewModel$$Parcelable> CREATOR = new Creator<StartJoinClubViewModel$$Parcelable>() {
    @Override
    public StartJoinClubViewModel$$Parcelable createFromParcel(Parcel in) {
      return new StartJoinClubViewModel$$Parcelable(StartJoinClubViewModel$$Parcelable.read(in, new IdentityCollection()));
    }

    @Override
    public StartJoinClubViewModel$$Parcelable[] newArray(int size) {
      return new StartJoinClubViewModel$$Parcelable[size];
    }

  };

  public StartJoinClubViewModel$$Parcelable(StartJoinClubViewModel model) {
    this.model = model;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    write(model, parcel, i, new IdentityCollection());
  }

  public static StartJoinClubViewModel read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    StartJoinClubViewModel model;
    // A known identity is returned as the shared instance. A known identity that is only reserved
    // means a cycle through constructor arguments, which cannot be resolved.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (StartJoinClubViewModel) identityMap.get(identity);
    }
    // The reservation marks this instance as in progress while its fields are read. Afterwards the
    // model is stored under both the reserved key and the stream identity.
    int key = identityMap.reserve();
    // Both WatchedString reads have the same type, so only their order tells card number from PIN.
    // Changing the order on one side alone would quietly swap the values.
    model = new StartJoinClubViewModel(WatchedString$$Parcelable.read(parcel, identityMap),
WatchedString$$Parcelable.read(parcel, identityMap),
WatchedBoolean$$Parcelable.readFromParcel(parcel, identityMap));
    identityMap.put(key, model);
    identityMap.put(identity, model);
    return model;
  }

  public static void write(StartJoinClubViewModel model, Parcel parcel, int i, IdentityCollection identityMap) {
    // -1 means the model has not been written in this pass, so it gets a new identity followed by
    // its fields. A known model is written as its identity only.
    int identity = identityMap.getKey(model);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(model));
      WatchedString$$Parcelable.write(model.getCardNumber(), parcel, i, identityMap);
      WatchedString$$Parcelable.write(model.getPinCode(), parcel, i, identityMap);
      WatchedBoolean$$Parcelable.writeToParcelWith(model.getCanSubmit(), parcel, i, identityMap);
    }
  }

  @Override
  public StartJoinClubViewModel getParcel() {
    return model;
  }

}
