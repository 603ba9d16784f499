/*
 * Lets an IOrderStatus travel through an Android Parcel with the Parceler library. writeToParcel
 * and CREATOR each begin a fresh IdentityCollection and call the static write or read. These emit
 * or consume an int identity key, followed on first sight only by data that
 * OrderStatusParcelConverter writes and reads. A repeated instance within one pass is stored as
 * its key alone and restored as the same object, so read must consume the stream in the same order
 * that write produced it.
 */
package fi.valrano.app.domain.model.order.status;

import android.os.Parcel;
import android.os.Parcelable;

import fi.valrano.app.converter.OrderStatusParcelConverter;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class IOrderStatus$$Parcelable
    implements Parcelable, ParcelWrapper<IOrderStatus>
{

    public IOrderStatus status;

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<IOrderStatus$$Parcelable> CREATOR = new Parcelable.Creator<IOrderStatus$$Parcelable>() {

          public IOrderStatus$$Parcelable createFromParcel(Parcel parcel) {
              // Each top-level read gets its own IdentityCollection, matching the fresh one
              // created in writeToParcel.
              return new IOrderStatus$$Parcelable(read(parcel, new IdentityCollection()));
          }

          public IOrderStatus$$Parcelable[] newArray(int size) {
              return new IOrderStatus$$Parcelable[size] ;
          }

      }
    ;

    public IOrderStatus$$Parcelable(IOrderStatus status) {
        this.status = status;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(status, parcel, flags, new IdentityCollection());
    }

    public static void write(IOrderStatus orderStatus, Parcel parcel, int nonSymmetricFlags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(orderStatus);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            // put registers the status and returns its new key; that key precedes the converter's
            // data so read can cache the result under it.
            parcel .writeInt(identityMap .put(orderStatus));
            // OrderStatusParcelConverter.writeOrderStatus has implementation specific logic that transfers the object data to the parcel
            new OrderStatusParcelConverter() .writeOrderStatus(orderStatus, parcel);
        }
    }

    public static IOrderStatus read(Parcel parcel, IdentityCollection identityMap) {
        int key = parcel .readInt();
        if (identityMap.containsKey(key)) {
            // A key that exists but is only reserved belongs to an object whose construction has
            // not finished, which signals a reference loop.
            if (identityMap .isReserved((int) key)) {
                throw new ParcelerRuntimeException((("An instance loop was detected whild building Parcelable and deseralization " + "cannot continue.  This error is most likely due to using @ParcelConstructor or " + "@ParcelFactory.")));
            }
            return ((IOrderStatus) identityMap .get((int) key));
        } else {
            // OrderStatusParcelConverter.fromParcel has implementation specific logic that transfers the data from the parcel to the object
            IOrderStatus orderStatus = new OrderStatusParcelConverter() .fromParcel(parcel);
            identityMap .put(((int) key), orderStatus);
            return orderStatus;
        }
    }

    @Override
    public IOrderStatus getParcel() {
        return status;
    }

}
