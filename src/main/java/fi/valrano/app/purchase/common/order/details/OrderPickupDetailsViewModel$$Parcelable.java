/*
 * Converts OrderPickupDetailsViewModel to and from a Parcel with the same identity tracking as the
 * other wrappers in this package. One thing differs: the pickup time is written with
 * writeSerializable and read back as a joda LocalDateTime, while the four store and note fields
 * travel as strings. writeModel and readModel must keep the slot order storeName, storeAddress,
 * storePhone, pickupNote, pickupTime, and readModel passes them to the five-argument constructor
 * in that order.
 */
package fi.valrano.app.purchase.common.order.details;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.ObservableField;

import java.io.Serializable;

import org.joda.time.LocalDateTime;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class OrderPickupDetailsViewModel$$Parcelable
    implements Parcelable, ParcelWrapper<OrderPickupDetailsViewModel>
{

    public OrderPickupDetailsViewModel model;

    public OrderPickupDetailsViewModel$$Parcelable(OrderPickupDetailsViewModel orderpickupdetailsviewmodel$$parcelable)
    {
        model = orderpickupdetailsviewmodel$$parcelable;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public OrderPickupDetailsViewModel getParcel()
    {
        return model;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // Each top-level write gets a fresh identity collection, so keys only have meaning within
        // this one parcel.
        writeModel(model, parcel, i, new IdentityCollection());
    }

    public static void writeModel(OrderPickupDetailsViewModel orderpickupdetailsviewmodel, Parcel parcel, int i, IdentityCollection parcelidentitymap)
    {
        int identity = parcelidentitymap.getKey(orderpickupdetailsviewmodel);
        // A key other than -1 means the instance was already written with this collection, so only
        // the key goes out and its fields are not repeated.
        if (identity != -1)
        {
            parcel.writeInt(identity);
        } else
        {
            // The newly assigned key is written before the fields so readModel can register the
            // rebuilt object under it.
            parcel.writeInt(parcelidentitymap.put(orderpickupdetailsviewmodel));
            if (orderpickupdetailsviewmodel.getStoreName() == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeString((String)orderpickupdetailsviewmodel.getStoreName().get());
            }
            if (orderpickupdetailsviewmodel.getStoreAddress() == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeString((String)orderpickupdetailsviewmodel.getStoreAddress().get());
            }
            if (orderpickupdetailsviewmodel.getStorePhone() == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeString((String)orderpickupdetailsviewmodel.getStorePhone().get());
            }
            if (orderpickupdetailsviewmodel.getPickupNote() == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeString((String)orderpickupdetailsviewmodel.getPickupNote().get());
            }
            if (orderpickupdetailsviewmodel.getPickupTime() == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                // The time value is cast to Serializable and written in Java serialized form, so
                // readModel's cast to LocalDateTime succeeds only when the field held that type or
                // null.
                parcel.writeSerializable((Serializable)orderpickupdetailsviewmodel.getPickupTime().get());
            }
        }
    }

    public static final android.os.Parcelable.Creator<OrderPickupDetailsViewModel$$Parcelable> CREATOR = new android.os.Parcelable.Creator() {

        @Override
        public OrderPickupDetailsViewModel$$Parcelable createFromParcel(Parcel parcel)
        {
            return new OrderPickupDetailsViewModel$$Parcelable(readModel(parcel, new IdentityCollection()));
        }

        @Override
        public OrderPickupDetailsViewModel$$Parcelable[] newArray(int i)
        {
            return new OrderPickupDetailsViewModel$$Parcelable[i];
        }

    };

    public static OrderPickupDetailsViewModel readModel(Parcel parcel, IdentityCollection parcelidentitymap)
    {
        int identity = parcel.readInt();
        OrderPickupDetailsViewModel orderpickupdetailsviewmodel;
        // A known key is either a finished object to reuse or a reserved slot that signals a
        // reference loop.
        if (parcelidentitymap.containsKey(identity))
        {
            if (parcelidentitymap.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            orderpickupdetailsviewmodel = (OrderPickupDetailsViewModel)parcelidentitymap.get(identity);
        } else
        {
            // The reservation marks this read as in progress until the constructor call below
            // completes.
            int reservation = parcelidentitymap.reserve();
            ObservableField storeName;
            if (parcel.readInt() < 0)
            {
                storeName = null;
            } else
            {
                storeName = new ObservableField(parcel.readString());
            }
            ObservableField storeAddress;
            if (parcel.readInt() < 0)
            {
                storeAddress = null;
            } else
            {
                storeAddress = new ObservableField(parcel.readString());
            }
            ObservableField storePhone;
            if (parcel.readInt() < 0)
            {
                storePhone = null;
            } else
            {
                storePhone = new ObservableField(parcel.readString());
            }
            ObservableField pickupNote;
            if (parcel.readInt() < 0)
            {
                pickupNote = null;
            } else
            {
                pickupNote = new ObservableField(parcel.readString());
            }
            ObservableField pickupTime;
            // A flag of 1 is followed by serialized data, which readSerializable returns and the
            // code casts to LocalDateTime; a negative flag leaves pickupTime null without reading
            // further.
            if (parcel.readInt() < 0)
            {
                pickupTime = null;
            } else
            {
                pickupTime = new ObservableField((LocalDateTime)parcel.readSerializable());
            }
            // Nulls from negative flags reach the constructor unchanged, so the rebuilt model
            // matches which fields were null at write time.
            orderpickupdetailsviewmodel = new OrderPickupDetailsViewModel(storeName, storeAddress, storePhone, pickupNote, pickupTime);
            parcelidentitymap.put(reservation, orderpickupdetailsviewmodel);
            parcelidentitymap.put(identity, orderpickupdetailsviewmodel);
        }
        return orderpickupdetailsviewmodel;
    }

}
