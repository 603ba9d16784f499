/*
 * Parcel wrapper for the CouponProductCustomization interface, whose concrete type varies from
 * object to object. CouponProductCustomizationConverter writes and reads the record body, and this
 * class handles only the identity key in front of it. The static read and write methods are shared
 * with the product and meal extension wrappers, which pass in their own identity table so a
 * repeated instance is written once.
 */
package fi.valrano.app.domain.model.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import fi.valrano.app.coupons2.CouponProductCustomizationConverter;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CouponProductCustomization$$Parcelable
    implements Parcelable, ParcelWrapper<CouponProductCustomization>
{

    public CouponProductCustomization customization;
    public static final Creator<CouponProductCustomization$$Parcelable> CREATOR = new Creator<CouponProductCustomization$$Parcelable>() {


        @Override
        public CouponProductCustomization$$Parcelable createFromParcel(Parcel parcel)
        {
            // Uses a new identity table for each top-level read.
            return new CouponProductCustomization$$Parcelable(readCustomization(parcel, new IdentityCollection()));
        }

        @Override
        public CouponProductCustomization$$Parcelable[] newArray(int size)
        {
            return new CouponProductCustomization$$Parcelable[size];
        }

    }
;

    public CouponProductCustomization$$Parcelable(CouponProductCustomization wrappedCustomization)
    {
        customization = wrappedCustomization;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        writeCustomization(customization, parcel, flags, new IdentityCollection());
    }


    public static CouponProductCustomization readCustomization(Parcel parcel, IdentityCollection identityMap)
    {
        int identity = parcel.readInt();
label0:
        {
            if(!identityMap.containsKey(identity))
                break label0;
            if(identityMap.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (CouponProductCustomization)identityMap.get(identity);
        }
        // No slot is reserved here, unlike the other wrappers; the streamed key is registered only
        // after the converter returns.
        CouponProductCustomization readCustomization = (new CouponProductCustomizationConverter()).fromParcel(parcel);
        identityMap.put(identity, readCustomization);
        return readCustomization;
    }

    public static void writeCustomization(CouponProductCustomization writtenCustomization, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        int identity = identityMap.getKey(writtenCustomization);
        // -1 means this is the instance's first appearance in the parcel, so the key is followed
        // by the converter's body; otherwise only the key is written.
        if(identity != -1)
        {
            parcel.writeInt(identity);
        } else
        {
            // The key must come before the body, because readCustomization reads it first to
            // choose between a back-reference and a full record.
            parcel.writeInt(identityMap.put(writtenCustomization));
            (new CouponProductCustomizationConverter()).writeCustomization(writtenCustomization, parcel);
        }
    }

    @Override
    public CouponProductCustomization getParcel()
    {
        return customization;
    }

}
