/*
 * Carries a WatchedDate through an Android Parcel with Parceler. Each object is written as an
 * identity key from the shared IdentityCollection, followed on its first appearance only by its
 * Joda LocalDate through Java serialization; later references write just the key. readFromParcel
 * returns the already built instance for a known key, and otherwise deserializes the date and
 * builds a new WatchedDate from it. The formatter field is not written, so a restored date formats
 * in the default short style.
 */
package fi.valrano.app.ui.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.joda.time.LocalDate;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class WatchedDate$$Parcelable
    implements Parcelable, ParcelWrapper<fi.valrano.app.ui.viewmodel.WatchedDate>
{

  public fi.valrano.app.ui.viewmodel.WatchedDate wrapped;

  public WatchedDate$$Parcelable(WatchedDate wrapped$) {
    wrapped = wrapped$;
  }

  @Override
  public WatchedDate getParcel() {
    return wrapped;
  }

  public static final Parcelable.Creator<WatchedDate$$Parcelable> CREATOR = new Parcelable.Creator<WatchedDate$$Parcelable>() {


    public WatchedDate$$Parcelable createFromParcel(Parcel parcel$) {
      return new WatchedDate$$Parcelable(readFromParcel(parcel$, new IdentityCollection()));
    }

    @Override
    public WatchedDate$$Parcelable[] newArray(int size$) {
      return new WatchedDate$$Parcelable[size$];
    }
  };

  public static WatchedDate readFromParcel(Parcel parcel$, IdentityCollection identityMap$) {
    int identity$ = parcel$.readInt();
    if (identityMap$.containsKey(identity$)) {
      // A reserved key marks an object still being built further up the same read; returning it
      // would hand back a half-made object, so the method throws.
      if (identityMap$.isReserved(identity$)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (WatchedDate) identityMap$.get(identity$);
    }
    int key$ = identityMap$.reserve();
    // The cast matches writeToParcelWith, which serializes the LocalDate returned by getValue.
    LocalDate value = (LocalDate) parcel$.readSerializable();
    WatchedDate watchedDate;
    watchedDate = new WatchedDate(value);
    identityMap$.put(key$, watchedDate);
    identityMap$.put(identity$, watchedDate);
    return watchedDate;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$, int flags$) {
    writeToParcelWith(wrapped, parcel$, flags$, new IdentityCollection());
  }

  public static void writeToParcelWith(WatchedDate watchedDate, Parcel parcel$, int flags$, IdentityCollection identityMap$) {
    int identity$ = identityMap$.getKey(watchedDate);
    if (identity$ != -1) {
      parcel$.writeInt(identity$);
    } else {
      parcel$.writeInt(identityMap$.put(watchedDate));
      parcel$.writeSerializable(watchedDate.getValue());
    }
  }
}
