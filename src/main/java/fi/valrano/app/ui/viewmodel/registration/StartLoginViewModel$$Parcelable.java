/*
 * Turns a StartLoginViewModel into an Android Parcel and back, using Parceler's IdentityCollection
 * to keep one identity per instance within a pass. The static write emits the fields in this
 * order: phone number, club number, club password, submit flag, login type and state. The static
 * read consumes them in the same order and then calls the restoring constructor. The login type
 * holder is encoded as a presence marker followed by the enum's name. State goes through the
 * platform's own Parcelable mechanism.
 */
package fi.valrano.app.ui.viewmodel.registration;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import fi.valrano.app.ui.viewmodel.WatchedBoolean;
import fi.valrano.app.ui.viewmodel.WatchedBoolean$$Parcelable;
import fi.valrano.app.ui.viewmodel.WatchedString;
import fi.valrano.app.ui.viewmodel.WatchedString$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class StartLoginViewModel$$Parcelable
    implements Parcelable, ParcelWrapper<StartLoginViewModel>
{

  public StartLoginViewModel model;

  public static final Creator<StartLoginViewModel$$Parcelable> CREATOR = new Creator<StartLoginViewModel$$Parcelable>() {
    @Override
    public StartLoginViewModel$$Parcelable createFromParcel(Parcel in) {
      return new StartLoginViewModel$$Parcelable(StartLoginViewModel$$Parcelable.read(in, new IdentityCollection()));
    }

    @Override
    public StartLoginViewModel$$Parcelable[] newArray(int size) {
      return new StartLoginViewModel$$Parcelable[size];
    }

  };

  public StartLoginViewModel$$Parcelable(StartLoginViewModel model) {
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

  public static StartLoginViewModel read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    StartLoginViewModel model;
    // A known identity is returned directly. A known identity that is only reserved means a cycle
    // through constructor arguments, which cannot be resolved.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (StartLoginViewModel) identityMap.get(identity);
    }
    // The slot is reserved before any field is read, and after construction the model is stored
    // under both keys.
    int key = identityMap.reserve();
    WatchedString phoneNumber = WatchedString$$Parcelable.read(parcel, identityMap);
    WatchedString clubNumber = WatchedString$$Parcelable.read(parcel, identityMap);
    WatchedString clubPassword = WatchedString$$Parcelable.read(parcel, identityMap);
    WatchedBoolean canSubmit = WatchedBoolean$$Parcelable.readFromParcel(parcel, identityMap);
    ObservableField loginType = null;
    // A negative marker means no login type holder was written
    if (parcel.readInt() >= 0) {
      // The enum travels by name. A null name gives a holder with no value, and a name missing
      // from LoginType makes Enum.valueOf throw IllegalArgumentException.
      String typeName = parcel.readString();
      loginType = new ObservableField(typeName != null ? Enum.valueOf(StartLoginViewModel.LoginType.class, typeName) : null);
    }
    // ObservableBoolean is itself Parcelable. It is read back with this class's class loader,
    // matching writeParcelable in write.
    ObservableBoolean state = (ObservableBoolean) parcel.readParcelable(StartLoginViewModel$$Parcelable.class.getClassLoader());
    // All six values are collected before the call because Java evaluates arguments left to right,
    // and the stream order has to be followed exactly.
    model = new StartLoginViewModel(phoneNumber, clubNumber, clubPassword, canSubmit, loginType, state);
    identityMap.put(key, model);
    identityMap.put(identity, model);
    return model;
  }

  public static void write(StartLoginViewModel model, Parcel parcel, int i, IdentityCollection identityMap) {
    int identity = identityMap.getKey(model);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(model));
      WatchedString$$Parcelable.write(model.getPhoneNumber(), parcel, i, identityMap);
      WatchedString$$Parcelable.write(model.getClubNumber(), parcel, i, identityMap);
      WatchedString$$Parcelable.write(model.getClubPassword(), parcel, i, identityMap);
      WatchedBoolean$$Parcelable.writeToParcelWith(model.getCanSubmit(), parcel, i, identityMap);
      // A missing holder is written as -1 and a present one as 1 followed by the name. read tests
      // the marker for being non-negative.
      if ((model.getLoginType()) == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        // The raw ObservableField returns Object, so the value is cast back to LoginType before
        // its name is taken.
        StartLoginViewModel.LoginType type = (StartLoginViewModel.LoginType) model.getLoginType().get();
        parcel.writeString(type == null ? null : type.name());
      }
      parcel.writeParcelable(model.getState(), i);
    }
  }

  @Override
  public StartLoginViewModel getParcel() {
    return model;
  }

}
