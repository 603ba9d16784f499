/*
 * Converts a PurchaseInfoBarViewModel to and from an Android Parcel using Parceler's identity
 * scheme. writeModel writes an identity key and then, for an instance not yet in the collection,
 * its fields in a fixed order; readModel reads the key and either returns the instance already
 * built for it or reads the fields back in the same order and calls the seven-argument
 * constructor. The wrapper holds one model and starts a fresh IdentityCollection per writeToParcel
 * or createFromParcel, so shared instances are recognised only within one such call. Any change to
 * the field order must be made in both methods.
 */
package fi.valrano.app.purchase.infobar;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PurchaseInfoBarViewModel$$Parcelable implements Parcelable, ParcelWrapper<PurchaseInfoBarViewModel>
{

    public PurchaseInfoBarViewModel viewModel;

    public PurchaseInfoBarViewModel$$Parcelable(fi.valrano.app.purchase.infobar.PurchaseInfoBarViewModel infoBarViewModel)
    {
        viewModel = infoBarViewModel;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        writeModel(viewModel, parcel, flags, new IdentityCollection());
    }

    public static void writeModel(PurchaseInfoBarViewModel purchaseInfoBarViewModel, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        int identity = identityMap.getKey(purchaseInfoBarViewModel);
        // A model already written in this pass is stored as its key alone, so it is not written
        // twice and the reader can return the same object.
        if (identity != -1)
        {
            parcel.writeInt(identity);
        }
        else
        {
            parcel.writeInt(identityMap.put(purchaseInfoBarViewModel));
            parcel.writeParcelable(purchaseInfoBarViewModel.getIcon(), flags);
            // A null observable is written as -1 with no string; otherwise 1 precedes the current
            // value, which is cast to String.
            if (purchaseInfoBarViewModel.getPrimaryText() == null)
            {
                parcel.writeInt(-1);
            }
            else
            {
                parcel.writeInt(1);
                parcel.writeString((String) purchaseInfoBarViewModel.getPrimaryText().get());
            }
            if (purchaseInfoBarViewModel.getSecondaryText() == null)
            {
                parcel.writeInt(-1);
            }
            else
            {
                parcel.writeInt(1);
                parcel.writeString((String) purchaseInfoBarViewModel.getSecondaryText().get());
            }
            parcel.writeParcelable(purchaseInfoBarViewModel.getLeadingIcon(), flags);
            parcel.writeParcelable(purchaseInfoBarViewModel.getTrailingIcon(), flags);
            // The boolean travels as 1 or 0 and is read back as true only for 1.
            parcel.writeInt(purchaseInfoBarViewModel.isCollapsible() ? 1 : 0);
            parcel.writeParcelable(purchaseInfoBarViewModel.getExtra(), flags);
        }
    }

    @Override
    public PurchaseInfoBarViewModel getParcel()
    {
        return viewModel;
    }

    public static final Parcelable.Creator<PurchaseInfoBarViewModel$$Parcelable> CREATOR = new Parcelable.Creator<PurchaseInfoBarViewModel$$Parcelable>()
    {
        @Override
        public PurchaseInfoBarViewModel$$Parcelable createFromParcel(Parcel parcel)
        {
            return new PurchaseInfoBarViewModel$$Parcelable(readModel(parcel, new IdentityCollection()));
        }

        @Override
        public PurchaseInfoBarViewModel$$Parcelable[] newArray(int size)
        {
            return new PurchaseInfoBarViewModel$$Parcelable[size];
        }
    };

    public static PurchaseInfoBarViewModel readModel(Parcel parcel, IdentityCollection identityMap)
    {
        int identity = parcel.readInt();
        // A reserved key belongs to a model still being read, so meeting it again means the model
        // refers to itself before it was constructed.
        if (identityMap.containsKey(identity))
        {
            if (identityMap.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (PurchaseInfoBarViewModel) identityMap.get(identity);
        }
        else
        {
            // The key is reserved before the fields are read so that a nested reference to this
            // same instance is caught by the check above.
            int reservation = identityMap.reserve();
            ObservableInt icon = (ObservableInt) parcel.readParcelable(PurchaseInfoBarViewModel$$Parcelable.class.getClassLoader());
            // A present text comes back as a new ObservableField holding the string, not as the original object.
            ObservableField primaryText = parcel.readInt() < 0 ? null : new ObservableField(parcel.readString());
            ObservableField secondaryText = parcel.readInt() < 0 ? null : new ObservableField(parcel.readString());
            ObservableBoolean leadingIcon = (ObservableBoolean) parcel.readParcelable(PurchaseInfoBarViewModel$$Parcelable.class.getClassLoader());
            ObservableBoolean trailingIcon = (ObservableBoolean) parcel.readParcelable(PurchaseInfoBarViewModel$$Parcelable.class.getClassLoader());
            boolean collapsible = parcel.readInt() == 1;
            ObservableBoolean extra = (ObservableBoolean) parcel.readParcelable(PurchaseInfoBarViewModel$$Parcelable.class.getClassLoader());
            fi.valrano.app.purchase.infobar.PurchaseInfoBarViewModel purchaseInfoBarViewModel = new fi.valrano.app.purchase.infobar.PurchaseInfoBarViewModel(icon, primaryText, secondaryText, leadingIcon, trailingIcon, collapsible, extra);
            // The model is filed under both the reservation and the key from the parcel, so later
            // references by that key return this instance.
            identityMap.put(reservation, purchaseInfoBarViewModel);
            identityMap.put(identity, purchaseInfoBarViewModel);
            return purchaseInfoBarViewModel;
        }
    }

}
