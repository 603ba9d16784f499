/*
 * Wraps an OrderListDummyViewModel as an Android Parcelable by writing and reading its single
 * title field. writeToParcel and CREATOR.createFromParcel each start a fresh IdentityCollection
 * and pass it to writeModel or readFromParcel. Those two static methods can also be called
 * directly with a shared collection when the model sits inside a larger object graph. The stream
 * holds an identity key, then a presence int, then the title string, and readFromParcel must read
 * exactly what writeModel wrote, in the same order.
 */
package fi.valrano.app.ui.viewmodel.orderlist;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.ObservableField;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class OrderListDummyViewModel$$Parcelable implements Parcelable, ParcelWrapper<fi.valrano.app.ui.viewmodel.orderlist.OrderListDummyViewModel> {

    public fi.valrano.app.ui.viewmodel.orderlist.OrderListDummyViewModel instance;

    /**
     * Android finds this static field by name to rebuild the wrapper; newArray only allocates an
     * empty array of the requested size.
     */
    public static final Parcelable.Creator<OrderListDummyViewModel$$Parcelable> CREATOR
            = new Parcelable.Creator<OrderListDummyViewModel$$Parcelable>() {
        @Override
        public OrderListDummyViewModel$$Parcelable createFromParcel(Parcel parcel) {
            return new OrderListDummyViewModel$$Parcelable(readFromParcel(parcel, new IdentityCollection()));
        }

        @Override
        public OrderListDummyViewModel$$Parcelable[] newArray(int size) {
            return new OrderListDummyViewModel$$Parcelable[size];
        }
    };

    public OrderListDummyViewModel$$Parcelable(fi.valrano.app.ui.viewmodel.orderlist.OrderListDummyViewModel instance) {
        this.instance = instance;
    }

    @Override
    public fi.valrano.app.ui.viewmodel.orderlist.OrderListDummyViewModel getParcel() {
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
     * The first int is the identity key. If identityMap already holds it, the earlier instance is
     * returned and no field data is read. The exception stops the read when identityMap.isReserved flags
     * that key.
     */
    public static OrderListDummyViewModel readFromParcel(Parcel parcel, IdentityCollection identityMap) {
        int key = parcel.readInt();
        if(identityMap.containsKey(key)) {
            if(identityMap.isReserved(key)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."); 
            }
            return (OrderListDummyViewModel)identityMap.get(key);
        }
        // A slot is reserved before the object exists and is filled with it below, next to the key
        // read from the stream, so later references to that key get this same instance.
        int ref0 = identityMap.reserve();
        // Read field getTitle
        ObservableField ref1 = null;
        // The writer emits -1 for a null field and 1 otherwise, so any non-negative value means a
        // string follows; for -1, ref1 stays null and the model is built with a null field.
        if (parcel.readInt() >= 0)
        {
            ref1 = new ObservableField(parcel.readString()
            );
        }
        OrderListDummyViewModel object = new fi.valrano.app.ui.viewmodel.orderlist.OrderListDummyViewModel(ref1);
        identityMap.put(ref0, object);
        identityMap.put(key, object);
        return object;
    }

    /**
     * A key other than -1 from identityMap.getKey means this model was already written into this
     * parcel. Only that key goes out and no fields follow.
     */
    public static void writeModel(OrderListDummyViewModel model, Parcel parcel, int flags, IdentityCollection identityMap) {
        int key = identityMap.getKey(model);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            // A model seen for the first time gets a new key from identityMap, and its field data
            // follows that key.
            parcel.writeInt(identityMap.put(model));
            // Write field getTitle
            if (model.getTitle() == null) 
            {
                parcel.writeInt(-1);
            }
             else
            {
                parcel.writeInt(1);
                // An ObservableField that holds null still takes this branch and writes a null
                // string, which reads back as a field wrapping null.
                parcel.writeString(model.getTitle().get());
            }
        }
    }
}
