/*
 * Moves a WatchedListWithIndex through an Android Parcel with Parceler, handing the list contents
 * to WatchedListParcelConverter. Each object is written as an identity key from the
 * IdentityCollection, followed on its first appearance by whatever the converter writes; a
 * repeated reference writes the key alone. readFromParcel returns the earlier instance for a known
 * key. Otherwise it lets the converter read the payload and build the object.
 */
package fi.valrano.app.ui.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import fi.valrano.app.items2.WatchedListParcelConverter;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class WatchedListWithIndex$$Parcelable
    implements Parcelable, ParcelWrapper<fi.valrano.app.ui.viewmodel.WatchedListWithIndex>
{

  public fi.valrano.app.ui.viewmodel.WatchedListWithIndex wrapped;

  public WatchedListWithIndex$$Parcelable(WatchedListWithIndex wrapped$) {
    wrapped = wrapped$;
  }

  @Override
  public WatchedListWithIndex getParcel() {
    return wrapped;
  }

  public static final Parcelable.Creator<WatchedListWithIndex$$Parcelable> CREATOR = new Parcelable.Creator<WatchedListWithIndex$$Parcelable>() {


    public WatchedListWithIndex$$Parcelable createFromParcel(Parcel parcel$) {
      return new WatchedListWithIndex$$Parcelable(readFromParcel(parcel$, new IdentityCollection()));
    }

    @Override
    public WatchedListWithIndex$$Parcelable[] newArray(int size$) {
      return new WatchedListWithIndex$$Parcelable[size$];
    }
  };

  public static WatchedListWithIndex readFromParcel(Parcel parcel$, IdentityCollection identityMap$) {
    int identity$ = parcel$.readInt();
    if (identityMap$.containsKey(identity$)) {
      if (identityMap$.isReserved(identity$)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (WatchedListWithIndex) identityMap$.get(identity$);
    }
    // Unlike the other wrappers here, this one reserves no slot. The key is filed only after the
    // converter has returned the finished object.
    WatchedListWithIndex watchedListWithIndex;
    watchedListWithIndex = new WatchedListParcelConverter().fromParcel(parcel$);
    identityMap$.put(identity$, watchedListWithIndex);
    return watchedListWithIndex;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$, int flags$) {
    writeToParcelWith(wrapped, parcel$, flags$, new IdentityCollection());
  }

  public static void writeToParcelWith(WatchedListWithIndex watchedListWithIndex, Parcel parcel$, int flags$, IdentityCollection identityMap$) {
    int identity$ = identityMap$.getKey(watchedListWithIndex);
    if (identity$ != -1) {
      parcel$.writeInt(identity$);
    } else {
      parcel$.writeInt(identityMap$.put(watchedListWithIndex));
      // The converter is not given this IdentityCollection, so anything it writes is not tracked
      // by this parcel's identity keys.
      new fi.valrano.app.items2.WatchedListParcelConverter().write(watchedListWithIndex, parcel$);
    }
  }
}
