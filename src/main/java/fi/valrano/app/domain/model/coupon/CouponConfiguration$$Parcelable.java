/*
 * Parceler wrapper that writes a CouponConfiguration into an Android Parcel and rebuilds it. The
 * static write emits an identity int, then the coupon through Coupon$$Parcelable, then the
 * customization map as a size followed by alternating ProductId and Customization records. read
 * consumes the same sequence in the same order and calls the two-argument constructor. One
 * IdentityCollection is passed down to every nested writer and reader, so shared instances are
 * written once and restored as one object.
 */
package fi.valrano.app.domain.model.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import fi.valrano.app.purchase.products.model.ProductId;
import fi.valrano.app.purchase.products.model.ProductId$$Parcelable;

import java.util.HashMap;
import java.util.Map;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CouponConfiguration$$Parcelable
        implements Parcelable, ParcelWrapper<fi.valrano.app.domain.model.coupon.CouponConfiguration> {

    public fi.valrano.app.domain.model.coupon.CouponConfiguration configuration;

    public static final Parcelable.Creator<CouponConfiguration$$Parcelable> CREATOR = new Parcelable.Creator<CouponConfiguration$$Parcelable>() {
        @Override public CouponConfiguration$$Parcelable createFromParcel(Parcel parcel) {
            return new CouponConfiguration$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override public CouponConfiguration$$Parcelable[] newArray(int size) {
            return new CouponConfiguration$$Parcelable[size];
        }
    };

    public CouponConfiguration$$Parcelable(fi.valrano.app.domain.model.coupon.CouponConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        write(this.configuration, parcel, i, new IdentityCollection());
    }

    public static void write(fi.valrano.app.domain.model.coupon.CouponConfiguration couponConfiguration, Parcel parcel, int i, IdentityCollection parcelIdentityMap) {
        // A configuration already in the map is written as its key only; otherwise put assigns the
        // next key, which is written before the fields.
        int identity = parcelIdentityMap.getKey(couponConfiguration);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(parcelIdentityMap.put(couponConfiguration));
            Coupon$$Parcelable.writeCoupon(couponConfiguration.getCoupon(), parcel, i, parcelIdentityMap);
            // A null map is written as the size -1, which read turns back into null; an empty map
            // writes 0 and comes back as an empty HashMap. For example, two entries give 2, key,
            // value, key, value.
            if (couponConfiguration.getCustomizations() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(couponConfiguration.getCustomizations().size());
                for (Map.Entry<ProductId, CouponConfiguration.Customization> entry : couponConfiguration.getCustomizations().entrySet()) {
                    ProductId$$Parcelable.write(entry.getKey(), parcel, i, parcelIdentityMap);
                    CouponConfiguration$Customization$$Parcelable.write(entry.getValue(), parcel, i, parcelIdentityMap);
                }
            }
        }
    }

    public static fi.valrano.app.domain.model.coupon.CouponConfiguration read(Parcel parcel, IdentityCollection identityMap) {
        int id = parcel.readInt();
        if (identityMap.containsKey(id)) {
            if (identityMap.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (fi.valrano.app.domain.model.coupon.CouponConfiguration) identityMap.get(id);
        }
        // The slot is reserved before the coupon and map are read. A nested record that points
        // back at this configuration's id therefore hits the reserved check above and throws,
        // instead of receiving an unfinished object.
        int i2 = identityMap.reserve();
        fi.valrano.app.domain.model.coupon.Coupon coupon = Coupon$$Parcelable.readCoupon(parcel, identityMap);
        int parcelable = parcel.readInt();
        int i = parcelable;
        java.util.HashMap<ProductId, fi.valrano.app.domain.model.coupon.CouponConfiguration.Customization> customizations = null;
        if (parcelable >= 0) {
            // MapsUtil chooses the HashMap's initial capacity from the entry count read from the
            // parcel.
            customizations = new HashMap<>(MapsUtil.initialHashMapCapacity(i));
            for (int i1 = 0; i1 < i; i1++) {
                ProductId key = ProductId$$Parcelable.read(parcel, identityMap);
                fi.valrano.app.domain.model.coupon.CouponConfiguration.Customization value = CouponConfiguration$Customization$$Parcelable.read(parcel, identityMap);
                customizations.put(key, value);
            }
        }

        // Construction waits until every field is read because the constructor takes the coupon
        // and the map; the instance is then stored under both the reserved slot and the stream id.
        fi.valrano.app.domain.model.coupon.CouponConfiguration couponConfiguration = new fi.valrano.app.domain.model.coupon.CouponConfiguration(coupon, customizations);
        identityMap.put(i2, couponConfiguration);
        identityMap.put(id, couponConfiguration);
        return couponConfiguration;
    }

    @Override
    public fi.valrano.app.domain.model.coupon.CouponConfiguration getParcel() {
        return configuration;
    }
}
