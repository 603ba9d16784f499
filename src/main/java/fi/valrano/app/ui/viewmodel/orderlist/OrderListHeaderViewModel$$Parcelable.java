/*
 * Turns an OrderListHeaderViewModel into parcel data and back, and holds the wrapped instance for
 * Parcelable callers. The CREATOR and writeToParcel entry points give each top-level call its own
 * IdentityCollection and then defer to the static readFromParcel and writeModel. Nested wrappers
 * call those static methods with their caller's collection so that shared instances stay shared.
 * The byte layout is a key, a title presence flag and the title text, and the read side must
 * follow that exact order.
 */
package fi.valrano.app.ui.viewmodel.orderlist;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.ObservableField;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class OrderListHeaderViewModel$$Parcelable implements Parcelable, ParcelWrapper<fi.valrano.app.ui.viewmodel.orderlist.OrderListHeaderViewModel> {

    public fi.valrano.app.ui.viewmodel.orderlist.OrderListHeaderViewModel instance;

    /**
     * The static field must be named CREATOR for Android to rebuild the wrapper; each parcel read
     * starts with an empty identity collection.
     */
    public static final Parcelable.Creator<OrderListHeaderViewModel$$Parcelable> CREATOR
            = new Parcelable.Creator<OrderListHeaderViewModel$$Parcelable>() {
        @Override
        public OrderListHeaderViewModel$$Parcelable createFromParcel(Parcel parcel) {
            return new OrderListHeaderViewModel$$Parcelable(readFromParcel(parcel, new IdentityCollection()));
        }

        @Override
        public OrderListHeaderViewModel$$Parcelable[] newArray(int size) {
            return new OrderListHeaderViewModel$$Parcelable[size];
        }
    };

    public OrderListHeaderViewModel$$Parcelable(fi.valrano.app.ui.viewmodel.orderlist.OrderListHeaderViewModel instance) {
        this.instance = instance;
    }

    @Override
    public fi.valrano.app.ui.viewmodel.orderlist.OrderListHeaderViewModel getParcel() {
        return instance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        writeModel(instance, parcel, flags, new IdentityCollection());
    }

    /**
     * The leading int is the identity key. A key already in identityMap returns the earlier
     * instance and reads nothing more. The exception ends the read when identityMap.isReserved flags the
     * key.
     */
    public static OrderListHeaderViewModel readFromParcel(Parcel parcel, IdentityCollection identityMap) {
        int key = parcel.readInt();
        if(identityMap.containsKey(key)) {
            if(identityMap.isReserved(key)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."); 
            }
            return (OrderListHeaderViewModel)identityMap.get(key);
        }
        // The reserved slot is filled with the finished object below, and the same object is also
        // stored under the key taken from the parcel.
        int ref0 = identityMap.reserve();
        // Read field getTitle
        ObservableField ref1 = null;
        // writeModel writes -1 for a missing field and 1 for a present one, so a negative value
        // leaves ref1 null and no string is read.
        if (parcel.readInt() >= 0)
        {
            ref1 = new ObservableField(parcel.readString()
            );
        }
        OrderListHeaderViewModel object = new fi.valrano.app.ui.viewmodel.orderlist.OrderListHeaderViewModel(ref1);
        identityMap.put(ref0, object);
        identityMap.put(key, object);
        return object;
    }

    /**
     * When identityMap.getKey returns a key other than -1, only that key is written and the title is
     * skipped. This keeps the same instance from being written twice in one parcel.
     */
    public static void writeModel(OrderListHeaderViewModel model, Parcel parcel, int flags, IdentityCollection identityMap) {
        int key = identityMap.getKey(model);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            // identityMap.put hands out a new key for this model, and the key is written ahead of
            // the fields so the reader can register the instance under it.
            parcel.writeInt(identityMap.put(model));
            // Write field getTitle
            if (model.getTitle() == null) 
            {
                parcel.writeInt(-1);
            }
             else
            {
                parcel.writeInt(1);
                // Only the current value of the ObservableField is stored, so observers registered
                // on the original field do not carry over to the rebuilt one.
                parcel.writeString(model.getTitle().get());
            }
        }
    }
}
