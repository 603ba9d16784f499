/*
 * Converts a CouponProductMealExtension to and from an Android Parcel as an int identity key
 * followed by name, price, product id, a child list and a customization list. readMealExtension
 * and writeMealExtension are also called by the coupon product wrapper with that wrapper's
 * identity table. An extension, or anything nested in it, that was already written to the same
 * parcel is therefore encoded only as its key. The Creator and writeToParcel start a fresh table
 * for a standalone extension.
 */
package fi.valrano.app.domain.model.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import fi.valrano.app.domain.model.MonetaryAmount;
import fi.valrano.app.domain.model.MonetaryAmount$$Parcelable;
import fi.valrano.app.purchase.products.model.ProductId;
import fi.valrano.app.purchase.products.model.ProductId$$Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CouponProductMealExtension$$Parcelable
    implements Parcelable, ParcelWrapper<CouponProductMealExtension>
{

    /**
     * Wrapped instance, returned unchanged by getParcel.
     */
    public CouponProductMealExtension mealExtension;
    public static final Creator<CouponProductMealExtension$$Parcelable> CREATOR = new Creator<CouponProductMealExtension$$Parcelable>() {


        @Override
        public CouponProductMealExtension$$Parcelable createFromParcel(Parcel parcel)
        {
            // Builds a new identity table for each standalone read, so keys never carry over
            // between parcels.
            return new CouponProductMealExtension$$Parcelable(readMealExtension(parcel, new IdentityCollection()));
        }

        @Override
        public CouponProductMealExtension$$Parcelable[] newArray(int size)
        {
            return new CouponProductMealExtension$$Parcelable[size];
        }

    }
;

    public CouponProductMealExtension$$Parcelable(CouponProductMealExtension wrappedMealExtension)
    {
        mealExtension = wrappedMealExtension;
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
        writeMealExtension(mealExtension, parcel, flags, new IdentityCollection());
    }


    public static CouponProductMealExtension readMealExtension(Parcel parcel, IdentityCollection identityMap)
    {
        // A known key is a back-reference: a finished object is returned as it is, while a
        // reserved key means the object is still under construction and the loop is reported.
        int identity = parcel.readInt();
label0:
        {
            if(!identityMap.containsKey(identity))
                break label0;
            if(identityMap.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (CouponProductMealExtension)identityMap.get(identity);
        }
        // Takes a placeholder slot before the nested reads, so a reference back to this extension
        // during those reads is detected.
        int reservation = identityMap.reserve();
        // Order must match writeMealExtension: name, price, productId, children, customizations.
        Object name = parcel.readString();
        Object price = MonetaryAmount$$Parcelable.read(parcel, identityMap);
        Object productId = ProductId$$Parcelable.read(parcel, identityMap);
        Object children;
        // -1 gives null and 0 gives an empty ArrayList, so an empty list comes back empty rather
        // than null. A count of 3 reads three child records.
        int childCount = parcel.readInt();
        if(childCount < 0)
            children = null;
        else
        if(childCount == 0)
        {
            children = new ArrayList(0);
        } else
        {
            children = new ArrayList(childCount);
            for(int index = 0; index < childCount; index++)
                ((List) (children)).add(CouponProductChild$$Parcelable.readChild(parcel, identityMap));

        }
        Object customizations;
        int customizationCount = parcel.readInt();
        if(customizationCount < 0)
            customizations = null;
        else
        if(customizationCount == 0)
        {
            customizations = new ArrayList(0);
        } else
        {
            customizations = new ArrayList(customizationCount);
            for(int index = 0; index < customizationCount; index++)
                ((List) (customizations)).add(CouponProductCustomization$$Parcelable.readCustomization(parcel, identityMap));

        }
        // The fields are final and set only by the constructor, so every value is read before the
        // object exists.
        CouponProductMealExtension readExtension = new CouponProductMealExtension(((String) (name)), ((MonetaryAmount) (price)), ((ProductId) (productId)), ((List) (children)), ((List) (customizations)));
        // Registers the result under both the reserved slot and the streamed key for later
        // back-references.
        identityMap.put(reservation, readExtension);
        identityMap.put(identity, readExtension);
        return readExtension;
    }

    public static void writeMealExtension(CouponProductMealExtension writtenExtension, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // -1 means not yet written to this parcel; any other key is written alone and the reader
        // returns the earlier instance.
        int identity = identityMap.getKey(writtenExtension);
        if(identity != -1)
        {
            parcel.writeInt(identity);
        } else
        {
            parcel.writeInt(identityMap.put(writtenExtension));
            parcel.writeString(writtenExtension.getName());
            // Price and product id go through their own wrappers with the same table, so a
            // MonetaryAmount or ProductId instance shared elsewhere in the parcel is written once.
            MonetaryAmount$$Parcelable.write(writtenExtension.getPrice(), parcel, flags, identityMap);
            ProductId$$Parcelable.write(writtenExtension.getProductId(), parcel, flags, identityMap);
            if(writtenExtension.getChildren() == null)
            {
                // -1 marks a null list, distinct from 0 for an empty one.
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(writtenExtension.getChildren().size());
                Iterator childIterator = writtenExtension.getChildren().iterator();
                do
                {
                    if(!childIterator.hasNext())
                        break;
                    CouponProductChild child = (CouponProductChild)childIterator.next();
                    CouponProductChild$$Parcelable.writeChild(child, parcel, flags, identityMap);
                } while(true);
            }
            if(writtenExtension.getCustomizations() == null)
            {
                parcel.writeInt(-1);
            } else
            {
                // The count is written before the entries so the reader knows how many
                // customization records to consume.
                parcel.writeInt(writtenExtension.getCustomizations().size());
                Iterator customizationIterator = writtenExtension.getCustomizations().iterator();
                do
                {
                    if(!customizationIterator.hasNext())
                        break;
                    CouponProductCustomization customization = (CouponProductCustomization)customizationIterator.next();
                    CouponProductCustomization$$Parcelable.writeCustomization(customization, parcel, flags, identityMap);
                } while(true);
            }
        }
    }

    @Override
    public CouponProductMealExtension getParcel()
    {
        // Returns the instance passed in or read from the parcel.
        return mealExtension;
    }

}
