/*
 * Converts a CouponProduct to and from an Android Parcel as an int identity key followed by its
 * fields, nested records and label. readProduct and writeProduct are static so other wrappers can
 * call them, and the same IdentityCollection is passed to every nested read and write. An object
 * that was already written in the same parcel is then encoded only as its key, and reading it back
 * returns the instance already built. The Creator and writeToParcel each start a fresh table.
 * Reads must consume values in exactly the order writes emit them.
 */
package fi.valrano.app.domain.model.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import fi.valrano.app.purchase.products.model.ProductId;
import fi.valrano.app.purchase.products.model.ProductId$$Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CouponProduct$$Parcelable
    implements Parcelable, ParcelWrapper<CouponProduct>
{

    /**
     * Wrapped instance: set by the constructor, or by CREATOR after a read, and returned unchanged
     * by getParcel.
     */
    public CouponProduct product;
    /**
     * Android calls this to rebuild the wrapper; each call starts a new identity table, so
     * back-references resolve only within one parcel payload.
     */
    public static final Creator<CouponProduct$$Parcelable> CREATOR = new Creator<CouponProduct$$Parcelable>() {


        @Override
        public CouponProduct$$Parcelable createFromParcel(Parcel parcel)
        {
            return new CouponProduct$$Parcelable(readProduct(parcel, new IdentityCollection()));
        }

        @Override
        public CouponProduct$$Parcelable[] newArray(int size)
        {
            return new CouponProduct$$Parcelable[size];
        }

    }
;

    public CouponProduct$$Parcelable(CouponProduct couponProduct)
    {
        product = couponProduct;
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
        // Starts a new identity table for each top-level write, matching createFromParcel, so keys
        // on both sides are numbered from the same starting point.
        writeProduct(product, parcel, flags, new IdentityCollection());
    }


    /**
     * Rebuilds a product from the reader's current position, sharing identityMap with the nested
     * reads so repeated instances come back as one object.
     */
    public static CouponProduct readProduct(Parcel parcel, IdentityCollection identityMap)
    {
        // Every record starts with an int key; a key already in the table means the writer emitted
        // only a back-reference instead of a full record.
        int identity = parcel.readInt();
label0:
        {
            if(!identityMap.containsKey(identity))
                break label0;
            // A reserved key belongs to an object whose fields are still being read, so it cannot
            // be returned yet; the loop is reported instead of recursing.
            if(identityMap.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (CouponProduct)identityMap.get(identity);
        }
        // Takes a placeholder slot before any nested read, so a back-reference to this product met
        // during those reads hits the isReserved check.
        int reservation = identityMap.reserve();
        // Order must match writeProduct: name, productId, productNumber, currencyCode,
        // description, children, customizations, mealExtension, label.
        Object name = parcel.readString();
        Object productId = ProductId$$Parcelable.read(parcel, identityMap);
        Object productNumber = parcel.readString();
        Object currencyCode = parcel.readString();
        Object description = parcel.readString();
        Object children;
        // List encoding: -1 is null, 0 is an empty list and n is followed by n records. For
        // example, a count of 2 is followed by two child records and yields a two-element
        // ArrayList.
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
        // Read through the same identity table, so an extension already seen earlier in this
        // parcel comes back as the same instance.
        Object mealExtension = CouponProductMealExtension$$Parcelable.readMealExtension(parcel, identityMap);
        Object label = parcel.readString();
        CouponProduct couponProduct = new CouponProduct(((String) (name)), ((ProductId) (productId)), ((String) (productNumber)), ((String) (currencyCode)), ((String) (description)), ((List) (children)), ((List) (customizations)), ((CouponProductMealExtension) (mealExtension)), ((String) (label)));
        // Registers the finished product under both the reserved slot and the streamed key, so
        // later back-references resolve to it.
        identityMap.put(reservation, couponProduct);
        identityMap.put(identity, couponProduct);
        return couponProduct;
    }

    public static void writeProduct(CouponProduct couponProduct, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // getKey returns -1 when this instance has not yet been written to this parcel; any other
        // value means only the key is written.
        int identity = identityMap.getKey(couponProduct);
        if(identity != -1)
        {
            parcel.writeInt(identity);
        } else
        {
            // put registers the instance and returns its new key, which is written ahead of the
            // fields as the record header.
            parcel.writeInt(identityMap.put(couponProduct));
            parcel.writeString(couponProduct.getName());
            ProductId$$Parcelable.write(couponProduct.getProductId(), parcel, flags, identityMap);
            parcel.writeString(couponProduct.getProductNumber());
            parcel.writeString(couponProduct.getCurrencyCode());
            // getDescription2 returns the description field, while getDescription, written last,
            // returns the label.
            parcel.writeString(couponProduct.getDescription2());
            if(couponProduct.getChildren() == null)
            {
                // -1 marks a null list so the reader can tell it apart from an empty one, which is
                // written as 0.
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(couponProduct.getChildren().size());
                Iterator childIterator = couponProduct.getChildren().iterator();
                do
                {
                    if(!childIterator.hasNext())
                        break;
                    CouponProductChild child = (CouponProductChild)childIterator.next();
                    CouponProductChild$$Parcelable.writeChild(child, parcel, flags, identityMap);
                } while(true);
            }
            if(couponProduct.getCustomizations() == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(couponProduct.getCustomizations().size());
                Iterator customizationIterator = couponProduct.getCustomizations().iterator();
                do
                {
                    if(!customizationIterator.hasNext())
                        break;
                    CouponProductCustomization customization = (CouponProductCustomization)customizationIterator.next();
                    CouponProductCustomization$$Parcelable.writeCustomization(customization, parcel, flags, identityMap);
                } while(true);
            }
            // Written after both lists and before the label, matching the read order.
            CouponProductMealExtension$$Parcelable.writeMealExtension(couponProduct.getMealExtension(), parcel, flags, identityMap);
            parcel.writeString(couponProduct.getDescription());
        }
    }

    @Override
    public CouponProduct getParcel()
    {
        return product;
    }

}
