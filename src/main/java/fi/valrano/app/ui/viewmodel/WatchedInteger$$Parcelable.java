/*
 * Moves a WatchedInteger, whose value may be null, through an Android Parcel with Parceler. Each
 * object is written as an identity key. On its first appearance a presence flag follows, then the
 * int when it is present; repeated references write the key alone. readFromParcel reads the same
 * sequence back, reusing an instance already built for a known key.
 */
package fi.valrano.app.ui.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class WatchedInteger$$Parcelable
    implements Parcelable, ParcelWrapper<fi.valrano.app.ui.viewmodel.WatchedInteger>
{

  public fi.valrano.app.ui.viewmodel.WatchedInteger wrapped;

  public WatchedInteger$$Parcelable(WatchedInteger wrapped$) {
    wrapped = wrapped$;
  }

  @Override
  public WatchedInteger getParcel() {
    return wrapped;
  }

  public static final Parcelable.Creator<WatchedInteger$$Parcelable> CREATOR = new Parcelable.Creator<WatchedInteger$$Parcelable>() {


    public WatchedInteger$$Parcelable createFromParcel(Parcel parcel$) {
      return new WatchedInteger$$Parcelable(readFromParcel(parcel$, new IdentityCollection()));
    }

    @Override
    public WatchedInteger$$Parcelable[] newArray(int size$) {
      return new WatchedInteger$$Parcelable[size$];
    }
  };

  public static WatchedInteger readFromParcel(Parcel parcel$, IdentityCollection identityMap$) {
    int identity$ = parcel$.readInt();
    if (identityMap$.containsKey(identity$)) {
      // A reserved key belongs to an object whose construction is still under way in this read, so
      // the method throws rather than return it.
      if (identityMap$.isReserved(identity$)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (WatchedInteger) identityMap$.get(identity$);
    }
    int key$ = identityMap$.reserve();
    Integer value;
    // The flag decides nullness, and a negative flag means no int follows. For value 7 the stream
    // is key, 1, 7; for null it is key, -1.
    if (parcel$.readInt() < 0) {
      value = null;
    } else {
      value = parcel$.readInt();
    }
    WatchedInteger watchedInteger;
    watchedInteger = new WatchedInteger(value);
    identityMap$.put(key$, watchedInteger);
    identityMap$.put(identity$, watchedInteger);
    return watchedInteger;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$, int flags$) {
    writeToParcelWith(wrapped, parcel$, flags$, new IdentityCollection());
  }

  public static void writeToParcelWith(WatchedInteger watchedInteger, Parcel parcel$, int flags$, IdentityCollection identityMap$) {
    int identity$ = identityMap$.getKey(watchedInteger);
    if (identity$ != -1) {
      parcel$.writeInt(identity$);
    } else {
      parcel$.writeInt(identityMap$.put(watchedInteger));
      // The second getValue call unboxes, and it is reached only after this null test.
      if (watchedInteger.getValue() == null) {
        parcel$.writeInt(-1);
      } else {
        parcel$.writeInt(1);
        parcel$.writeInt(watchedInteger.getValue());
      }
    }
  }
}
