/*
 * Lets OrderPaymentDetailsViewModel travel inside a Parcel. writeToParcel and
 * CREATOR.createFromParcel each start their own IdentityCollection and hand off to writeModel and
 * readModel, which work as a pair. The writer emits an identity int and then six flag-and-string
 * slots; the reader takes them in that order and calls the six-argument constructor. Moving a
 * field in one method without the other shifts every later read onto the wrong value.
 */
package fi.valrano.app.purchase.common.order.details;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.ObservableField;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class OrderPaymentDetailsViewModel$$Parcelable
    implements Parcelable, ParcelWrapper<OrderPaymentDetailsViewModel>
{

    /**
     * The model carried across the parcel boundary; getParcel returns it to callers that unwrap
     * the wrapper.
     */
    public OrderPaymentDetailsViewModel model;

    public OrderPaymentDetailsViewModel$$Parcelable(OrderPaymentDetailsViewModel orderpaymentdetailsviewmodel$$parcelable)
    {
        model = orderpaymentdetailsviewmodel$$parcelable;
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public OrderPaymentDetailsViewModel getParcel()
    {
        return model;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        writeModel(model, parcel, i, new IdentityCollection());
    }

    public static void writeModel(OrderPaymentDetailsViewModel orderpaymentdetailsviewmodel, Parcel parcel, int i, IdentityCollection parcelidentitymap)
    {
        // Example: when the same instance is passed twice with one collection, the first call
        // writes its new key and all six slots, the second writes only that key, and readModel
        // returns the first rebuilt object for it.
        int identity = parcelidentitymap.getKey(orderpaymentdetailsviewmodel);
        if (identity != -1)
        {
            parcel.writeInt(identity);
        } else
        {
            parcel.writeInt(parcelidentitymap.put(orderpaymentdetailsviewmodel));
            // Slots go out in the order method, amount, status, date, reference, note; each is -1
            // for a null field, or 1 followed by the string the field holds.
            if (orderpaymentdetailsviewmodel.getPaymentMethod() == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                // The value is cast to String before writing; a non-null field whose value is null
                // writes a null string, and readModel restores it as an ObservableField holding
                // null, not as a null field.
                parcel.writeString((String)orderpaymentdetailsviewmodel.getPaymentMethod().get());
            }
            if (orderpaymentdetailsviewmodel.getPaymentAmount() == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeString((String)orderpaymentdetailsviewmodel.getPaymentAmount().get());
            }
            if (orderpaymentdetailsviewmodel.getPaymentStatus() == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeString((String)orderpaymentdetailsviewmodel.getPaymentStatus().get());
            }
            if (orderpaymentdetailsviewmodel.getPaymentDate() == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeString((String)orderpaymentdetailsviewmodel.getPaymentDate().get());
            }
            if (orderpaymentdetailsviewmodel.getPaymentReference() == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeString((String)orderpaymentdetailsviewmodel.getPaymentReference().get());
            }
            if (orderpaymentdetailsviewmodel.getPaymentNote() == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeString((String)orderpaymentdetailsviewmodel.getPaymentNote().get());
            }
        }
    }

    public static final android.os.Parcelable.Creator<OrderPaymentDetailsViewModel$$Parcelable> CREATOR = new android.os.Parcelable.Creator() {

        @Override
        public OrderPaymentDetailsViewModel$$Parcelable createFromParcel(Parcel parcel)
        {
            return new OrderPaymentDetailsViewModel$$Parcelable(readModel(parcel, new IdentityCollection()));
        }

        @Override
        public OrderPaymentDetailsViewModel$$Parcelable[] newArray(int i)
        {
            return new OrderPaymentDetailsViewModel$$Parcelable[i];
        }

    };

    public static OrderPaymentDetailsViewModel readModel(Parcel parcel, IdentityCollection parcelidentitymap)
    {
        // The first int is the identity key written by writeModel; whether the key is already
        // known decides between reusing an object and reading fields.
        int identity = parcel.readInt();
        OrderPaymentDetailsViewModel orderpaymentdetailsviewmodel;
        if (parcelidentitymap.containsKey(identity))
        {
            // A reserved key means the same identity is still being read further up, which only a
            // reference cycle produces; the model cannot exist before its constructor runs, so
            // reading fails here.
            if (parcelidentitymap.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            orderpaymentdetailsviewmodel = (OrderPaymentDetailsViewModel)parcelidentitymap.get(identity);
        } else
        {
            // Reserve before reading the slots so that the check above can detect a loop back to
            // this instance.
            int reservation = parcelidentitymap.reserve();
            ObservableField paymentMethod;
            // Example: flags 1, 1, -1, 1, -1, 1 rebuild paymentStatus and paymentReference as null
            // fields and wrap the other four strings that were read in new ObservableField
            // instances.
            if (parcel.readInt() < 0)
            {
                paymentMethod = null;
            } else
            {
                paymentMethod = new ObservableField(parcel.readString());
            }
            ObservableField paymentAmount;
            if (parcel.readInt() < 0)
            {
                paymentAmount = null;
            } else
            {
                paymentAmount = new ObservableField(parcel.readString());
            }
            ObservableField paymentStatus;
            if (parcel.readInt() < 0)
            {
                paymentStatus = null;
            } else
            {
                paymentStatus = new ObservableField(parcel.readString());
            }
            ObservableField paymentDate;
            if (parcel.readInt() < 0)
            {
                paymentDate = null;
            } else
            {
                paymentDate = new ObservableField(parcel.readString());
            }
            ObservableField paymentReference;
            if (parcel.readInt() < 0)
            {
                paymentReference = null;
            } else
            {
                paymentReference = new ObservableField(parcel.readString());
            }
            ObservableField paymentNote;
            if (parcel.readInt() < 0)
            {
                paymentNote = null;
            } else
            {
                paymentNote = new ObservableField(parcel.readString());
            }
            orderpaymentdetailsviewmodel = new OrderPaymentDetailsViewModel(paymentMethod, paymentAmount, paymentStatus, paymentDate, paymentReference, paymentNote);
            // The finished object is stored under both the reserved slot and the written identity,
            // so later references to that key resolve to this instance.
            parcelidentitymap.put(reservation, orderpaymentdetailsviewmodel);
            parcelidentitymap.put(identity, orderpaymentdetailsviewmodel);
        }
        return orderpaymentdetailsviewmodel;
    }

}
