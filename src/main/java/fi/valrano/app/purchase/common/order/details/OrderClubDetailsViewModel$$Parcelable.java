/*
 * Converts OrderClubDetailsViewModel to and from an Android Parcel. writeToParcel starts a fresh
 * IdentityCollection and calls writeModel, which writes an identity int, then the club-info
 * Parcelable, then four flag-prefixed strings. CREATOR.createFromParcel calls readModel, which
 * must read the same values in the same order and rebuilds the model through its five-argument
 * constructor. The identity collection lets an instance already written in the same pass be
 * written as its key alone and read back as the same object.
 */
package fi.valrano.app.purchase.common.order.details;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableBoolean;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class OrderClubDetailsViewModel$$Parcelable
    implements Parcelable, ParcelWrapper<OrderClubDetailsViewModel>
{

    public OrderClubDetailsViewModel model;

    public OrderClubDetailsViewModel$$Parcelable(OrderClubDetailsViewModel orderclubdetailsviewmodel$$parcelable)
    {
        model = orderclubdetailsviewmodel$$parcelable;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public OrderClubDetailsViewModel getParcel()
    {
        return model;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        writeModel(model, parcel, i, new IdentityCollection());
    }

    public static void writeModel(OrderClubDetailsViewModel orderclubdetailsviewmodel, Parcel parcel, int i, IdentityCollection parcelidentitymap)
    {
        // getKey gives -1 for an instance not yet written with this collection; otherwise only its
        // existing key is written, and readModel maps that key back to the object it already
        // rebuilt.
        int identity = parcelidentitymap.getKey(orderclubdetailsviewmodel);
        if (identity != -1)
        {
            parcel.writeInt(identity);
        } else
        {
            // put assigns and returns a new key, which is written ahead of the fields so the
            // reader can register the object under it.
            parcel.writeInt(parcelidentitymap.put(orderclubdetailsviewmodel));
            // Club info has no presence flag; it is written as a Parcelable and readModel reads it
            // back with readParcelable.
            parcel.writeParcelable(orderclubdetailsviewmodel.getClubInfo(), i);
            // Each field from here is written as -1 when the field is null, or as 1 followed by
            // its String value; a field holding null writes a null string, which readModel wraps
            // in a new ObservableField rather than leaving the field null.
            if (orderclubdetailsviewmodel.getClubLevel() == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeString((String)orderclubdetailsviewmodel.getClubLevel().get());
            }
            if (orderclubdetailsviewmodel.getAccountBalance() == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeString((String)orderclubdetailsviewmodel.getAccountBalance().get());
            }
            if (orderclubdetailsviewmodel.getCardNumber() == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeString((String)orderclubdetailsviewmodel.getCardNumber().get());
            }
            if (orderclubdetailsviewmodel.getBonusText() == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeString((String)orderclubdetailsviewmodel.getBonusText().get());
            }
        }
    }

    public static final android.os.Parcelable.Creator<OrderClubDetailsViewModel$$Parcelable> CREATOR = new android.os.Parcelable.Creator() {

        @Override
        public OrderClubDetailsViewModel$$Parcelable createFromParcel(Parcel parcel)
        {
            return new OrderClubDetailsViewModel$$Parcelable(readModel(parcel, new IdentityCollection()));
        }

        @Override
        public OrderClubDetailsViewModel$$Parcelable[] newArray(int i)
        {
            return new OrderClubDetailsViewModel$$Parcelable[i];
        }

    };

    public static OrderClubDetailsViewModel readModel(Parcel parcel, IdentityCollection parcelidentitymap)
    {
        int identity = parcel.readInt();
        OrderClubDetailsViewModel orderclubdetailsviewmodel;
        if (parcelidentitymap.containsKey(identity))
        {
            // A reserved key means this instance is still being read further up the stack, which
            // only a reference loop causes; it cannot be returned because its constructor has not
            // run yet.
            if (parcelidentitymap.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            orderclubdetailsviewmodel = (OrderClubDetailsViewModel)parcelidentitymap.get(identity);
        } else
        {
            // Reserving first marks this read as in progress for the check above.
            int reservation = parcelidentitymap.reserve();
            ObservableBoolean clubInfo = (ObservableBoolean)parcel.readParcelable(OrderClubDetailsViewModel$$Parcelable.class.getClassLoader());
            ObservableField clubLevel;
            if (parcel.readInt() < 0)
            {
                clubLevel = null;
            } else
            {
                clubLevel = new ObservableField(parcel.readString());
            }
            ObservableField accountBalance;
            if (parcel.readInt() < 0)
            {
                accountBalance = null;
            } else
            {
                accountBalance = new ObservableField(parcel.readString());
            }
            ObservableField cardNumber;
            if (parcel.readInt() < 0)
            {
                cardNumber = null;
            } else
            {
                cardNumber = new ObservableField(parcel.readString());
            }
            ObservableField bonusText;
            if (parcel.readInt() < 0)
            {
                bonusText = null;
            } else
            {
                bonusText = new ObservableField(parcel.readString());
            }
            // Fields read as null stay null here, so the model matches the one that was written.
            orderclubdetailsviewmodel = new OrderClubDetailsViewModel(clubInfo, clubLevel, accountBalance, cardNumber, bonusText);
            // Both the reservation and the written identity now point at the finished object;
            // later references in the same parcel look it up by the identity.
            parcelidentitymap.put(reservation, orderclubdetailsviewmodel);
            parcelidentitymap.put(identity, orderclubdetailsviewmodel);
        }
        return orderclubdetailsviewmodel;
    }

}
