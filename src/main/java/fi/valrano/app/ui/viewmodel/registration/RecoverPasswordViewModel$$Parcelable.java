/*
 * Turns a RecoverPasswordViewModel into an Android Parcel and back, using Parceler's
 * IdentityCollection so that an instance met again in the same pass is stored as an integer
 * identity instead of being written a second time. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and pass it to the static write and read. Those methods handle the
 * identifier, the method selection and the submit flag in one fixed order, so the two sides must
 * stay in step.
 */
package fi.valrano.app.ui.viewmodel.registration;

import android.os.Parcel;
import android.os.Parcelable;

import fi.valrano.app.items2.EnumSelectionParcelConverter;
import fi.valrano.app.ui.viewmodel.WatchedBoolean$$Parcelable;
import fi.valrano.app.ui.viewmodel.WatchedString$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RecoverPasswordViewModel$$Parcelable
    implements Parcelable, ParcelWrapper<RecoverPasswordViewModel>
{

  public RecoverPasswordViewModel model;

  public static final Creator<RecoverPasswordViewModel$$Parcelable> CREATOR = new Creator<RecoverPasswordViewModel$$Parcelable>() {
    @Override
    public RecoverPasswordViewModel$$Parcelable createFromParcel(Parcel in) {
      return new RecoverPasswordViewModel$$Parcelable(RecoverPasswordViewModel$$Parcelable.read(in, new IdentityCollection()));
    }

    @Override
    public RecoverPasswordViewModel$$Parcelable[] newArray(int size) {
      return new RecoverPasswordViewModel$$Parcelable[size];
    }

  };

  public RecoverPasswordViewModel$$Parcelable(RecoverPasswordViewModel model) {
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

  public static RecoverPasswordViewModel read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    RecoverPasswordViewModel model;
    // An identity already in the map is a back-reference. If that identity is still only reserved,
    // its instance is still being built, and a cycle through constructor arguments cannot be
    // resolved.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (RecoverPasswordViewModel) identityMap.get(identity);
    }
    // The slot is reserved before the fields are read, so nested reads see this instance as under
    // construction. Once built, the model is stored under both the reserved key and the identity
    // read from the stream.
    int key = identityMap.reserve();
    // The arguments are read in the order write emits them: identifier, then selection, then flag.
    model = new RecoverPasswordViewModel(WatchedString$$Parcelable.read(parcel, identityMap),
new EnumSelectionParcelConverter().fromParcel(parcel),
WatchedBoolean$$Parcelable.readFromParcel(parcel, identityMap));
    identityMap.put(key, model);
    identityMap.put(identity, model);
    return model;
  }

  public static void write(RecoverPasswordViewModel model, Parcel parcel, int i, IdentityCollection identityMap) {
    // getKey returns -1 for a model not yet written in this pass. Otherwise only its identity is
    // written, which read resolves through its back-reference branch.
    int identity = identityMap.getKey(model);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(model));
      WatchedString$$Parcelable.write(model.getIdentifier(), parcel, i, identityMap);
      new EnumSelectionParcelConverter().write(model.getMethodSelection(), parcel);
      WatchedBoolean$$Parcelable.writeToParcelWith(model.getCanSubmit(), parcel, i, identityMap);
    }
  }

  @Override
  public RecoverPasswordViewModel getParcel() {
    return model;
  }

}
