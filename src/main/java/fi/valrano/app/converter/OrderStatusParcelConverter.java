/*
 * Converts order status objects to and from an Android Parcel for the Parceler library, handing
 * the actual field data to a Parceler wrapper chosen from the runtime class. toParcel casts its
 * input and delegates to writeOrderStatus, and fromParcel must read the same three items in the
 * same order.
 */
package fi.valrano.app.converter;

import android.os.Parcel;
import android.os.Parcelable;

import fi.valrano.app.domain.model.order.status.IOrderStatus;
import fi.valrano.app.util2.ParcelCompat;

import org.parceler.Parcels;
import org.parceler.ParcelConverter;

/**
 * Writes an IOrderStatus as a presence flag, its concrete class name, then the wrapped value;
 * fromParcel reads them back in that same order.
 */
public class OrderStatusParcelConverter implements ParcelConverter {
    @Override
    public void toParcel(Object input, Parcel parcel) {
        writeOrderStatus((IOrderStatus) input, parcel);
    }

    @Override
    public IOrderStatus fromParcel(Parcel parcel) {
        // Only a flag of 1 means a status follows; writeOrderStatus writes -1 for null, and any
        // value other than 1 yields null here.
        if (parcel.readInt() == 1) {
            String className = parcel.readString();
            Class<? extends IOrderStatus> clz;

            try {
                // The concrete class is resolved so its class loader can recreate the wrapped
                // Parcelable; a class that can no longer be found fails with an unchecked
                // exception.
                clz = (Class<? extends IOrderStatus>) Class.forName(className);
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e); // rethrow
            }

            return Parcels.unwrap(ParcelCompat.readParcelableCompat(parcel, clz.getClassLoader(), Parcelable.class));
        } else {
            return null;
        }
    }

    public void writeOrderStatus(IOrderStatus delegate, Parcel parcel) {
        if (delegate == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeString(delegate.getClass().getName());
            // The runtime class, not the interface, is passed to Parcels.wrap, so the wrapper
            // matches the concrete status type named just above.
            parcel.writeParcelable(Parcels.wrap(delegate.getClass(), delegate), 0);
        }
    }
}
