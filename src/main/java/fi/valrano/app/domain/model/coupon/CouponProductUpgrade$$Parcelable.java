/*
 * Converts a CouponProductUpgrade to and from an Android Parcel as an int identity key followed by
 * sort order, name, price, product id, description and replacement product id. readUpgrade and
 * writeUpgrade share a caller's identity table, so an upgrade already in the parcel is written
 * only as its key. The Creator and writeToParcel start a fresh table for a standalone upgrade.
 */
package fi.valrano.app.domain.model.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import fi.valrano.app.domain.model.MonetaryAmount;
import fi.valrano.app.domain.model.MonetaryAmount$$Parcelable;
import fi.valrano.app.purchase.products.model.ProductId;
import fi.valrano.app.purchase.products.model.ProductId$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CouponProductUpgrade$$Parcelable
    implements Parcelable, ParcelWrapper<CouponProductUpgrade>
{

    public CouponProductUpgrade upgrade;
    public static final Creator<CouponProductUpgrade$$Parcelable> CREATOR = new Creator<CouponProductUpgrade$$Parcelable>() {


        @Override
        public CouponProductUpgrade$$Parcelable createFromParcel(Parcel parcel)
        {
            // Each standalone read begins with an empty identity table.
            return new CouponProductUpgrade$$Parcelable(readUpgrade(parcel, new IdentityCollection()));
        }

        @Override
        public CouponProductUpgrade$$Parcelable[] newArray(int size)
        {
            return new CouponProductUpgrade$$Parcelable[size];
        }

    }
;

    public CouponProductUpgrade$$Parcelable(CouponProductUpgrade wrappedUpgrade)
    {
        upgrade = wrappedUpgrade;
    }

    @Override
    public int describeContents()
    {
        // Zero: the payload carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        // Starts a new identity table, matching createFromParcel, so both sides number objects
        // from the same start.
        writeUpgrade(upgrade, parcel, flags, new IdentityCollection());
    }


    public static CouponProductUpgrade readUpgrade(Parcel parcel, IdentityCollection identityMap)
    {
        // The leading key tells a back-reference apart from a full record.
        int identity = parcel.readInt();
label0:
        {
            if(!identityMap.containsKey(identity))
                break label0;
            // A reserved key means this upgrade is still being read, so the reference cannot be
            // resolved and the loop is reported.
            if(identityMap.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (CouponProductUpgrade)identityMap.get(identity);
        }
        // Placeholder slot taken before the nested MonetaryAmount and ProductId reads, which use
        // the same table.
        int reservation = identityMap.reserve();
        // Order must match writeUpgrade: sortOrder, name, price, productId, description,
        // replacementProductId.
        int sortOrder = parcel.readInt();
        Object name = parcel.readString();
        Object price = MonetaryAmount$$Parcelable.read(parcel, identityMap);
        Object productId = ProductId$$Parcelable.read(parcel, identityMap);
        Object description = parcel.readString();
        // The replacement id is read through the same table, so if it is the same instance as
        // productId it comes back as one object.
        Object replacementProductId = ProductId$$Parcelable.read(parcel, identityMap);
        CouponProductUpgrade readUpgrade = new CouponProductUpgrade(sortOrder, ((String) (name)), ((MonetaryAmount) (price)), ((ProductId) (productId)), ((String) (description)), ((ProductId) (replacementProductId)));
        // Registered under both keys so later back-references in this parcel resolve to this
        // instance.
        identityMap.put(reservation, readUpgrade);
        identityMap.put(identity, readUpgrade);
        return readUpgrade;
    }

    public static void writeUpgrade(CouponProductUpgrade writtenUpgrade, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // getKey returns -1 for an upgrade not yet written to this parcel.
        int identity = identityMap.getKey(writtenUpgrade);
        if(identity != -1)
        {
            parcel.writeInt(identity);
        } else
        {
            parcel.writeInt(identityMap.put(writtenUpgrade));
            // The sort order is written first, as a plain int rather than a record with its own
            // key.
            parcel.writeInt(writtenUpgrade.getSortOrder());
            parcel.writeString(writtenUpgrade.getName());
            MonetaryAmount$$Parcelable.write(writtenUpgrade.getPrice(), parcel, flags, identityMap);
            ProductId$$Parcelable.write(writtenUpgrade.getProductId(), parcel, flags, identityMap);
            parcel.writeString(writtenUpgrade.getDescription());
            // Written last, matching the final read in readUpgrade.
            ProductId$$Parcelable.write(writtenUpgrade.getReplacementProductId(), parcel, flags, identityMap);
        }
    }

    @Override
    public CouponProductUpgrade getParcel()
    {
        // Returns the wrapped instance.
        return upgrade;
    }

}
