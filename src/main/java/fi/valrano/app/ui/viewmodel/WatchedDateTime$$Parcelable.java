/*
 * Moves a WatchedDateTime through an Android Parcel with Parceler. writeToParcelWith gives the
 * object an identity key from the IdentityCollection and, only on its first appearance, serializes
 * its LocalDateTime after the key; a repeated reference writes the key alone. readFromParcel
 * reverses this. A known finished key returns the earlier instance, and a key still reserved
 * throws. A new key is reserved, the date-time is deserialized, and it is passed to the
 * one-argument constructor.
 */
package fi.valrano.app.ui.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.joda.time.LocalDateTime;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class WatchedDateTime$$Parcelable
    implements Parcelable, ParcelWrapper<fi.valrano.app.ui.viewmodel.WatchedDateTime>
{

  public fi.valrano.app.ui.viewmodel.WatchedDateTime wrapped;

  public WatchedDateTime$$Parcelable(WatchedDateTime wrapped$) {
    wrapped = wrapped$;
  }

  @Override
  public WatchedDateTime getParcel() {
    return wrapped;
  }

  public static final Parcelable.Creator<WatchedDateTime$$Parcelable> CREATOR = new Parcelable.Creator<WatchedDateTime$$Parcelable>() {


    public WatchedDateTime$$Parcelable createFromParcel(Parcel parcel$) {
      return new WatchedDateTime$$Parcelable(readFromParcel(parcel$, new IdentityCollection()));
    }

    @Override
    public WatchedDateTime$$Parcelable[] newArray(int size$) {
      return new WatchedDateTime$$Parcelable[size$];
    }
  };

  public static WatchedDateTime readFromParcel(Parcel parcel$, IdentityCollection identityMap$) {
    int identity$ = parcel$.readInt();
    if (identityMap$.containsKey(identity$)) {
      if (identityMap$.isReserved(identity$)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (WatchedDateTime) identityMap$.get(identity$);
    }
    // Reserving before reading the payload marks the object as in progress. Once built, it is
    // filed under the reserved slot and under the key read from the parcel.
    int key$ = identityMap$.reserve();
    LocalDateTime value = (LocalDateTime) parcel$.readSerializable();
    WatchedDateTime watchedDateTime;
    watchedDateTime = new WatchedDateTime(value);
    identityMap$.put(key$, watchedDateTime);
    identityMap$.put(identity$, watchedDateTime);
    return watchedDateTime;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$, int flags$) {
    // Each top-level write gets a fresh collection, so identity sharing covers one parcel write
    // only.
    writeToParcelWith(wrapped, parcel$, flags$, new IdentityCollection());
  }

  public static void writeToParcelWith(WatchedDateTime watchedDateTime, Parcel parcel$, int flags$, IdentityCollection identityMap$) {
    int identity$ = identityMap$.getKey(watchedDateTime);
    if (identity$ != -1) {
      parcel$.writeInt(identity$);
    } else {
      parcel$.writeInt(identityMap$.put(watchedDateTime));
      parcel$.writeSerializable(watchedDateTime.getValue());

    }
  }
}
