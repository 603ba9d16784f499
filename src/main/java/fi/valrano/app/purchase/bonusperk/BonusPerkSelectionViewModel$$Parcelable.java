/*
 * Wraps a BonusPerkSelectionViewModel for writing to an Android Parcel and reading it back. The
 * write side puts the identity key, then the title and subtitle strings each behind a presence
 * flag, then the info bar model through its own wrapper, then the visibility flag as a parcelable
 * and the selected perks through BonusPerkSerializer. The read side takes these in exactly the
 * same order and passes them to the view model's full constructor. An identity collection makes
 * each instance be written once per parcel; later references write only its key.
 */
package fi.valrano.app.purchase.bonusperk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import fi.valrano.app.perks.BonusPerkSerializer;
import fi.valrano.app.purchase.infobar.PurchaseInfoBarViewModel;
import fi.valrano.app.purchase.infobar.PurchaseInfoBarViewModel$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BonusPerkSelectionViewModel$$Parcelable
    implements Parcelable, ParcelWrapper<BonusPerkSelectionViewModel>
{

    public BonusPerkSelectionViewModel bonusPerkSelectionViewModel;
    public final static Parcelable.Creator<BonusPerkSelectionViewModel$$Parcelable> CREATOR = new Creator<BonusPerkSelectionViewModel$$Parcelable>() {


        public BonusPerkSelectionViewModel$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new BonusPerkSelectionViewModel$$Parcelable(readBonusPerkSelectionViewModel(parcel$$0, new IdentityCollection()));
        }

        public BonusPerkSelectionViewModel$$Parcelable[] newArray(int size) {
            return new BonusPerkSelectionViewModel$$Parcelable[size] ;
        }

    };

    public BonusPerkSelectionViewModel$$Parcelable(BonusPerkSelectionViewModel bonusPerkSelectionViewModel$$2) {
        bonusPerkSelectionViewModel = bonusPerkSelectionViewModel$$2;
    }

    public int describeContents() {
        return  0 ;
    }

    public void writeToParcel(android.os.Parcel parcel$$1, int flags) {
        // Each top-level write starts a fresh identity collection, so keys are only meaningful
        // within this one parcel.
        BonusPerkSelectionViewModel$$Parcelable.writeBonusPerkSelectionViewModel(bonusPerkSelectionViewModel, parcel$$1, flags, new IdentityCollection());
    }

    public static void writeBonusPerkSelectionViewModel(BonusPerkSelectionViewModel bonusPerkSelectionViewModel$$1, Parcel parcel$$2, int flags$$0, IdentityCollection identityMap$$0) {
        // A value of -1 means this instance has not yet been written in this parcel.
        int mapped$$0 = identityMap$$0 .getKey(bonusPerkSelectionViewModel$$1);
        if (mapped$$0 != -1) {
            // A repeat reference writes only the key; the reader looks up the instance it already
            // built.
            parcel$$2 .writeInt(mapped$$0);
        } else {
            parcel$$2 .writeInt(identityMap$$0 .put(bonusPerkSelectionViewModel$$1));
            // The secondary binding is the title; it is written first, and the reader fills the
            // title first to match.
            if ((bonusPerkSelectionViewModel$$1 .getSecondaryBinding() == null)) {
                // Writing -1 marks a missing field; the reader treats any negative flag as null
                // and reads no string.
                parcel$$2 .writeInt(-1);
            } else {
                parcel$$2 .writeInt(1);
                // Only the string content is stored, and the reader wraps it in a new observable
                // field.
                parcel$$2 .writeString(((String) bonusPerkSelectionViewModel$$1 .getSecondaryBinding().get()));
            }
            if ((bonusPerkSelectionViewModel$$1 .getPrimaryBinding() == null)) {
                parcel$$2 .writeInt(-1);
            } else {
                parcel$$2 .writeInt(1);
                parcel$$2 .writeString(((String) bonusPerkSelectionViewModel$$1 .getPrimaryBinding().get()));
            }
            // The info bar shares this identity collection, so an info bar referenced more than
            // once is written once.
            PurchaseInfoBarViewModel$$Parcelable.writeModel(bonusPerkSelectionViewModel$$1 .getInfoBarModel(), parcel$$2, flags$$0, identityMap$$0);
            parcel$$2 .writeParcelable(bonusPerkSelectionViewModel$$1 .getRootBinding(), flags$$0);
            // The selected perk list goes through the custom serializer, whose fromParcel must
            // read exactly what toParcel writes.
            new BonusPerkSerializer().toParcel(bonusPerkSelectionViewModel$$1 .getSelectedPerk(), parcel$$2);
        }
    }

    @Override
    public BonusPerkSelectionViewModel getParcel() {
        return bonusPerkSelectionViewModel;
    }

    public static BonusPerkSelectionViewModel readBonusPerkSelectionViewModel(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        BonusPerkSelectionViewModel bonusPerkSelectionViewModel$$6;
        // The first int is the identity key written by the write side.
        int id$$4 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(id$$4)) {
            // A key that is still reserved means the instance is referenced while its own fields
            // are still being read, so construction is impossible and an exception is thrown.
            if (identityMap$$1 .isReserved(id$$4)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            bonusPerkSelectionViewModel$$6 = ((BonusPerkSelectionViewModel) identityMap$$1 .get(id$$4));
        } else {
            // A slot is reserved before any field is read, so a nested reference to this instance
            // during those reads is detected.
            int id$$5 = identityMap$$1 .reserve();
            ObservableField title$$0 = null;
            ObservableField subtitle$$0 = null;
            PurchaseInfoBarViewModel purchaseInfoBarViewModel$$2 = null;
            ObservableBoolean visible$$0 = null;
            ObservableList selectedPerk$$0 = null;
            // Each flag is checked even when the field is absent; skipping a check would shift
            // every later read in the parcel.
            if ((parcel$$3 .readInt() >= 0)) {
                title$$0 = new ObservableField<>(parcel$$3 .readString());
            }
            if ((parcel$$3 .readInt() >= 0)) {
                subtitle$$0 = new ObservableField<>(parcel$$3 .readString());
            }
            purchaseInfoBarViewModel$$2 = ((PurchaseInfoBarViewModel) PurchaseInfoBarViewModel$$Parcelable.readModel(parcel$$3, identityMap$$1));
            // The visibility flag is read with this wrapper class's class loader to find the
            // parcelable's type.
            visible$$0 = ((ObservableBoolean) parcel$$3 .readParcelable(BonusPerkSelectionViewModel$$Parcelable.class.getClassLoader()));
            selectedPerk$$0 = ((ObservableList) new BonusPerkSerializer().fromParcel(parcel$$3));
            // Every field, including those read back as null, goes to the full constructor, which
            // stores them unchanged.
            BonusPerkSelectionViewModel bonusPerkSelectionViewModel$$3 = new BonusPerkSelectionViewModel(title$$0, subtitle$$0, purchaseInfoBarViewModel$$2, visible$$0, selectedPerk$$0);
            // Both the reserved slot and the written key are mapped to the finished instance, so
            // later references by either resolve to it.
            identityMap$$1 .put(id$$5, bonusPerkSelectionViewModel$$3);
            identityMap$$1 .put(id$$4, bonusPerkSelectionViewModel$$3);
            bonusPerkSelectionViewModel$$6 = bonusPerkSelectionViewModel$$3;
        }
        return bonusPerkSelectionViewModel$$6;
    }

}
