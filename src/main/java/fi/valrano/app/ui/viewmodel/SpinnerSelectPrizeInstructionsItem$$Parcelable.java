/*
 * Lets a SpinnerSelectPrizeInstructionsItem travel through an Android Parcel using the Parceler
 * library. writeToParcel starts a fresh IdentityCollection, and writeToParcelWith writes a single
 * int key. The CREATOR reads that key back through readFromParcel, which uses its own fresh
 * collection. No field data is written, so a restored item is a new instance from the no-argument
 * constructor, which sets the instruction item type. The collection maps keys to instances, so an
 * object met twice in one parcel is written once and read back as one instance.
 */
package fi.valrano.app.ui.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SpinnerSelectPrizeInstructionsItem$$Parcelable
    implements Parcelable, ParcelWrapper<fi.valrano.app.ui.viewmodel.SpinnerSelectPrizeInstructionsItem>
{

  public fi.valrano.app.ui.viewmodel.SpinnerSelectPrizeInstructionsItem wrapped;

  public SpinnerSelectPrizeInstructionsItem$$Parcelable(SpinnerSelectPrizeInstructionsItem wrapped$) {
    wrapped = wrapped$;
  }

  @Override
  public SpinnerSelectPrizeInstructionsItem getParcel() {
    return wrapped;
  }

  public static final Parcelable.Creator<SpinnerSelectPrizeInstructionsItem$$Parcelable> CREATOR = new Parcelable.Creator<SpinnerSelectPrizeInstructionsItem$$Parcelable>() {


    public SpinnerSelectPrizeInstructionsItem$$Parcelable createFromParcel(Parcel parcel$) {
      return new SpinnerSelectPrizeInstructionsItem$$Parcelable(readFromParcel(parcel$, new IdentityCollection()));
    }

    @Override
    public SpinnerSelectPrizeInstructionsItem$$Parcelable[] newArray(int size$) {
      return new SpinnerSelectPrizeInstructionsItem$$Parcelable[size$];
    }
  };

  /**
   * Reads the key first. A key bound to a finished instance returns that same instance. A key that
   * is still reserved means the object is being built higher up in this same read, which cannot be
   * resolved, so the method throws.
   */
  public static SpinnerSelectPrizeInstructionsItem readFromParcel(Parcel parcel$, IdentityCollection identityMap$) {
    int identity$ = parcel$.readInt();
    if (identityMap$.containsKey(identity$)) {
      if (identityMap$.isReserved(identity$)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (SpinnerSelectPrizeInstructionsItem) identityMap$.get(identity$);
    }
    // Reserving a slot before building marks the object as in progress. The instance is then filed
    // under both the reserved slot and the key read from the parcel.
    int key$ = identityMap$.reserve();
    SpinnerSelectPrizeInstructionsItem spinnerSelectPrizeInstructionsItem;
    spinnerSelectPrizeInstructionsItem = new SpinnerSelectPrizeInstructionsItem();
    identityMap$.put(key$, spinnerSelectPrizeInstructionsItem);
    identityMap$.put(identity$, spinnerSelectPrizeInstructionsItem);
    return spinnerSelectPrizeInstructionsItem;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$, int flags$) {
    writeToParcelWith(wrapped, parcel$, flags$, new IdentityCollection());
  }

  public static void writeToParcelWith(SpinnerSelectPrizeInstructionsItem spinnerSelectPrizeInstructionsItem, Parcel parcel$, int flags$, IdentityCollection identityMap$) {
    // getKey gives -1 for an object not yet written into this collection. Otherwise only the
    // existing key is written, and the reader resolves it to the earlier instance.
    int identity$ = identityMap$.getKey(spinnerSelectPrizeInstructionsItem);
    if (identity$ != -1) {
      parcel$.writeInt(identity$);
    } else {
      parcel$.writeInt(identityMap$.put(spinnerSelectPrizeInstructionsItem));

    }
  }
}
