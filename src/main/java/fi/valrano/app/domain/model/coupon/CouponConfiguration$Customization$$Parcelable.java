/*
 * Parceler wrapper for CouponConfiguration.Customization. It is used on its own through CREATOR
 * and writeToParcel, or nested inside a configuration's map through the static write and read. A
 * record is an identity int and, for an instance not seen earlier in the same IdentityCollection,
 * the ProductId record followed by the count. A repeated instance is written as its key alone and
 * read back as the earlier object.
 */
package fi.valrano.app.domain.model.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import fi.valrano.app.purchase.products.model.ProductId;
import fi.valrano.app.purchase.products.model.ProductId$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CouponConfiguration$Customization$$Parcelable
        implements Parcelable, ParcelWrapper<fi.valrano.app.domain.model.coupon.CouponConfiguration.Customization> {

    public fi.valrano.app.domain.model.coupon.CouponConfiguration.Customization customization;

    public static final Parcelable.Creator<CouponConfiguration$Customization$$Parcelable> CREATOR = new Parcelable.Creator<CouponConfiguration$Customization$$Parcelable>() {
        @Override public CouponConfiguration$Customization$$Parcelable createFromParcel(Parcel parcel) {
            return new CouponConfiguration$Customization$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override public CouponConfiguration$Customization$$Parcelable[] newArray(int size) {
            return new CouponConfiguration$Customization$$Parcelable[size];
        }
    };

    public CouponConfiguration$Customization$$Parcelable(fi.valrano.app.domain.model.coupon.CouponConfiguration.Customization customization) {
        this.customization = customization;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        write(this.customization, parcel, i, new IdentityCollection());
    }

    public static void write(fi.valrano.app.domain.model.coupon.CouponConfiguration.Customization customization, Parcel parcel, int i, IdentityCollection parcelIdentityMap) {
        // -1 from getKey means this customization is new to the parcel, so its fields follow the
        // key that put hands out.
        int identity = parcelIdentityMap.getKey(customization);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(parcelIdentityMap.put(customization));
            ProductId$$Parcelable.write(customization.getProductId(), parcel, i, parcelIdentityMap);
            parcel.writeInt(customization.getCount());
        }
    }

    public static fi.valrano.app.domain.model.coupon.CouponConfiguration.Customization read(Parcel parcel, IdentityCollection identityMap) {
        int id = parcel.readInt();
        // A known id that is still only reserved means the record is nested inside its own
        // construction, which cannot be finished, so reading stops with ParcelerRuntimeException.
        if (identityMap.containsKey(id)) {
            if (identityMap.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (fi.valrano.app.domain.model.coupon.CouponConfiguration.Customization) identityMap.get(id);
        }
        // The slot is reserved before the nested ProductId is read, marking this customization as
        // under construction while that record is consumed.
        int i = identityMap.reserve();
        ProductId productId = ProductId$$Parcelable.read(parcel, identityMap);
        int count = parcel.readInt();
        // The ProductId and count must be read in the order write emitted them, ProductId first;
        // the finished object is then stored under the reserved slot and the stream id.
        fi.valrano.app.domain.model.coupon.CouponConfiguration.Customization customization = new fi.valrano.app.domain.model.coupon.CouponConfiguration.Customization(productId, count);
        identityMap.put(i, customization);
        identityMap.put(id, customization);
        return customization;
    }

    @Override
    public fi.valrano.app.domain.model.coupon.CouponConfiguration.Customization getParcel() {
        return customization;
    }
}
