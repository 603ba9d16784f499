/*
 * Wraps a BonusPerkSpecifier for writing to an Android Parcel and reading it back. Writing puts an
 * identity key and then the id and name strings; a repeat reference in the same parcel writes only
 * the key. Reading takes the key, returns the already-built instance for a known key, or reserves
 * a slot, reads id then name and constructs a new specifier. Read and write must keep the same
 * order of values.
 */
package fi.valrano.app.purchase.bonusperk;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BonusPerkSpecifier$$Parcelable
    implements Parcelable, ParcelWrapper<BonusPerkSpecifier>
{

    public BonusPerkSpecifier bonusPerkSpecifier;
    public final static Parcelable.Creator<BonusPerkSpecifier$$Parcelable> CREATOR = new Creator<BonusPerkSpecifier$$Parcelable>() {


        public BonusPerkSpecifier$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new BonusPerkSpecifier$$Parcelable(readBonusPerkSpecifier(parcel$$0, new IdentityCollection()));
        }

        public BonusPerkSpecifier$$Parcelable[] newArray(int size) {
            return new BonusPerkSpecifier$$Parcelable[size] ;
        }

    };

    public BonusPerkSpecifier$$Parcelable(BonusPerkSpecifier bonusPerkSpecifier$$2) {
        bonusPerkSpecifier = bonusPerkSpecifier$$2;
    }

    public int describeContents() {
        return  0 ;
    }

    public void writeToParcel(android.os.Parcel parcel$$1, int flags) {
        writeBonusPerkSpecifier(bonusPerkSpecifier, parcel$$1, flags, new IdentityCollection());
    }

    public static void writeBonusPerkSpecifier(BonusPerkSpecifier bonusPerkSpecifier$$1, Parcel parcel$$2, int flags$$0, IdentityCollection identityMap$$0) {
        // getKey returns -1 for a specifier not yet written through this collection.
        int mapped$$0 = identityMap$$0 .getKey(bonusPerkSpecifier$$1);
        if (mapped$$0 != -1) {
            parcel$$2 .writeInt(mapped$$0);
        } else {
            // put assigns and returns the new key, which the reader uses to link later references
            // to this specifier.
            parcel$$2 .writeInt(identityMap$$0 .put(bonusPerkSpecifier$$1));
            // The id is written before the name, and readBonusPerkSpecifier reads them in that
            // same order.
            parcel$$2 .writeString(bonusPerkSpecifier$$1 .getId());
            parcel$$2 .writeString(bonusPerkSpecifier$$1 .getName());
        }
    }

    @Override
    public BonusPerkSpecifier getParcel() {
        return bonusPerkSpecifier;
    }

    public static BonusPerkSpecifier readBonusPerkSpecifier(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        BonusPerkSpecifier bonusPerkSpecifier$$6;
        int id$$4 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(id$$4)) {
            // A key still reserved means the specifier is being referenced before its construction
            // finished, which deserialization cannot resolve.
            if (identityMap$$1 .isReserved(id$$4)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            bonusPerkSpecifier$$6 = ((BonusPerkSpecifier) identityMap$$1 .get(id$$4));
        } else {
            // The slot is held while the strings are read, matching the pattern used for objects
            // with fields.
            int id$$5 = identityMap$$1 .reserve();
            String id$$6 = parcel$$3 .readString();
            String name$$0 = parcel$$3 .readString();
            BonusPerkSpecifier bonusPerkSpecifier$$3 = new BonusPerkSpecifier(id$$6, name$$0);
            // Mapping both the reserved slot and the read key lets any later reference to this
            // specifier return the same instance.
            identityMap$$1 .put(id$$5, bonusPerkSpecifier$$3);
            identityMap$$1 .put(id$$4, bonusPerkSpecifier$$3);
            bonusPerkSpecifier$$6 = bonusPerkSpecifier$$3;
        }
        return bonusPerkSpecifier$$6;
    }

}
