/*
 * Wraps OrderStatusViewModel for Parcel transport. writeModel writes an identity key and, the
 * first time an instance is seen in a pass, one flag-prefixed status string. readModel reverses
 * this and builds the model through its one-argument constructor.
 */
package fi.valrano.app.purchase.common.order.details;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.ObservableField;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class OrderStatusViewModel$$Parcelable
    implements Parcelable, ParcelWrapper<OrderStatusViewModel>
{

    public OrderStatusViewModel model;

    public OrderStatusViewModel$$Parcelable(OrderStatusViewModel orderstatusviewmodel$$parcelable)
    {
        model = orderstatusviewmodel$$parcelable;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public OrderStatusViewModel getParcel()
    {
        return model;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        writeModel(model, parcel, i, new IdentityCollection());
    }

    public static void writeModel(OrderStatusViewModel orderstatusviewmodel, Parcel parcel, int i, IdentityCollection parcelidentitymap)
    {
        // Worked case: with a fresh collection, the first call writes a new key followed by 1 and
        // the status text, or -1 if the field is null; a second call for the same instance and
        // collection writes the key alone.
        int identity = parcelidentitymap.getKey(orderstatusviewmodel);
        if (identity != -1)
        {
            parcel.writeInt(identity);
        } else
        {
            parcel.writeInt(parcelidentitymap.put(orderstatusviewmodel));
            if (orderstatusviewmodel.getStatus() == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeString((String)orderstatusviewmodel.getStatus().get());
            }
        }
    }

    public static final android.os.Parcelable.Creator<OrderStatusViewModel$$Parcelable> CREATOR = new android.os.Parcelable.Creator() {

        @Override
        public OrderStatusViewModel$$Parcelable createFromParcel(Parcel parcel)
        {
            return new OrderStatusViewModel$$Parcelable(readModel(parcel, new IdentityCollection()));
        }

        @Override
        public OrderStatusViewModel$$Parcelable[] newArray(int i)
        {
            return new OrderStatusViewModel$$Parcelable[i];
        }

    };

    public static OrderStatusViewModel readModel(Parcel parcel, IdentityCollection parcelidentitymap)
    {
        int identity = parcel.readInt();
        OrderStatusViewModel orderstatusviewmodel;
        // An already registered key yields the same object written earlier in this parcel, unless
        // it is only reserved, in which case a loop is reported.
        if (parcelidentitymap.containsKey(identity))
        {
            if (parcelidentitymap.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            orderstatusviewmodel = (OrderStatusViewModel)parcelidentitymap.get(identity);
        } else
        {
            // Reserved before the status slot is read and replaced by the finished object below.
            int reservation = parcelidentitymap.reserve();
            ObservableField status;
            // A negative flag means the field was null and no string follows, so nothing more is
            // read.
            if (parcel.readInt() < 0)
            {
                status = null;
            } else
            {
                status = new ObservableField(parcel.readString());
            }
            orderstatusviewmodel = new OrderStatusViewModel(status);
            parcelidentitymap.put(reservation, orderstatusviewmodel);
            // Registering under the identity key lets later back-references in the same parcel
            // resolve to this instance.
            parcelidentitymap.put(identity, orderstatusviewmodel);
        }
        return orderstatusviewmodel;
    }

}
