/*
 * Carries a WatchedBoolean through an Android Parcel with Parceler. Each object is written as an
 * identity key and, on its first appearance only, one int for its checked state. readFromParcel
 * mirrors writeToParcelWith, and both share an IdentityCollection so that repeated references in
 * one parcel come back as one instance. Only the boolean is kept; the listener field is not
 * written, so a restored object starts with no listener.
 */
package fi.valrano.app.ui.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class WatchedBoolean$$Parcelable
    implements Parcelable, ParcelWrapper<fi.valrano.app.ui.viewmodel.WatchedBoolean>
{

  public fi.valrano.app.ui.viewmodel.WatchedBoolean wrapped;

  public WatchedBoolean$$Parcelable(WatchedBoolean wrapped$) {
    wrapped = wrapped$;
  }

  @Override
  public WatchedBoolean getParcel() {
    return wrapped;
  }

  public static final Parcelable.Creator<WatchedBoolean$$Parcelable> CREATOR = new Parcelable.Creator<WatchedBoolean$$Parcelable>() {


    public WatchedBoolean$$Parcelable createFromParcel(Parcel parcel$) {
      return new WatchedBoolean$$Parcelable(readFromParcel(parcel$, new IdentityCollection()));
    }

    @Override
    public WatchedBoolean$$Parcelable[] newArray(int size$) {
      return new WatchedBoolean$$Parcelable[size$];
    }
  };

  public static WatchedBoolean readFromParcel(Parcel parcel$, IdentityCollection identityMap$) {
    int identity$ = parcel$.readInt();
    if (identityMap$.containsKey(identity$)) {
      // A reserved key belongs to an object still under construction further up this read, so the
      // reference cannot be closed and reading stops.
      if (identityMap$.isReserved(identity$)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (WatchedBoolean) identityMap$.get(identity$);
    }
    int key$ = identityMap$.reserve();
    // The payload is 1 for true and 0 for false; any int other than 1 reads as false.
    boolean value = parcel$.readInt() == 1;
    WatchedBoolean watchedBoolean;
    watchedBoolean = new WatchedBoolean(value);
    identityMap$.put(key$, watchedBoolean);
    identityMap$.put(identity$, watchedBoolean);
    return watchedBoolean;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$, int flags$) {
    writeToParcelWith(wrapped, parcel$, flags$, new IdentityCollection());
  }

  public static void writeToParcelWith(WatchedBoolean watchedBoolean, Parcel parcel$, int flags$, IdentityCollection identityMap$) {
    int identity$ = identityMap$.getKey(watchedBoolean);
    if (identity$ != -1) {
      parcel$.writeInt(identity$);
    } else {
      // put assigns the new key that the reader will look up, and the state is written only after
      // this first occurrence.
      parcel$.writeInt(identityMap$.put(watchedBoolean));
      parcel$.writeInt(watchedBoolean.isChecked() ? 1 : 0);
    }
  }
}
