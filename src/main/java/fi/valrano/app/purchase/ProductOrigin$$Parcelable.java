/*
 * Wraps a ProductOrigin enum value so Android can write it to a Parcel and read it back. Writing
 * puts an identity-map key int into the parcel; only the first occurrence in a parcel also writes
 * the constant's name. Reading takes the int and returns the value already mapped to it, or reads
 * the name and rebuilds the constant with Enum.valueOf. Reads must see the ints and strings in
 * exactly the order the write side produced them.
 */
package fi.valrano.app.purchase;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ProductOrigin$$Parcelable
    implements Parcelable, ParcelWrapper<ProductOrigin>
{

    public ProductOrigin productOrigin;
    public final static Parcelable.Creator<ProductOrigin$$Parcelable> CREATOR = new Creator<ProductOrigin$$Parcelable>() {


        public ProductOrigin$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new ProductOrigin$$Parcelable(readProductOrigin(parcel$$0, new IdentityCollection()));
        }

        public ProductOrigin$$Parcelable[] newArray(int size) {
            return new ProductOrigin$$Parcelable[size] ;
        }

    };

    public ProductOrigin$$Parcelable(ProductOrigin productOrigin$$2) {
        productOrigin = productOrigin$$2;
    }

    public int describeContents() {
        return  0 ;
    }

    public void writeToParcel(android.os.Parcel parcel$$1, int flags) {
        writeProductOrigin(productOrigin, parcel$$1, flags, new IdentityCollection());
    }

    public static void writeProductOrigin(ProductOrigin productOrigin$$1, Parcel parcel$$2, int flags$$0, IdentityCollection identityMap$$0) {
        // getKey returns -1 when this value has not yet been written through this identity
        // collection.
        int mapped$$0 = identityMap$$0 .getKey(productOrigin$$1);
        if (mapped$$0 != -1) {
            // A repeat occurrence writes only the earlier key, with no name, so the reader
            // resolves it from its map.
            parcel$$2 .writeInt(mapped$$0);
        } else {
            parcel$$2 .writeInt(identityMap$$0 .put(productOrigin$$1));
            // A null origin writes a null string, which the reader turns back into null.
            parcel$$2 .writeString((productOrigin$$1 == null)?null:productOrigin$$1 .name());
        }
    }

    @Override
    public ProductOrigin getParcel() {
        return productOrigin;
    }

    public static ProductOrigin readProductOrigin(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        ProductOrigin productOrigin$$3;
        // The first int is always the identity key written by writeProductOrigin.
        int id$$2 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(id$$2)) {
            // A key that is still reserved means the value is being referenced while its own
            // construction is unfinished, so reading cannot go on and throws.
            if (identityMap$$1 .isReserved(id$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            productOrigin$$3 = ((ProductOrigin) identityMap$$1 .get(id$$2));
        } else {
            String enumName$$0 = parcel$$3 .readString();
            ProductOrigin productOrigin$$2;
            // Enum.valueOf throws IllegalArgumentException if the name matches no ProductOrigin
            // constant, for example after a constant is renamed between write and read.
            productOrigin$$2 = ((enumName$$0) == null? null:(Enum.valueOf(ProductOrigin.class, enumName$$0)));
            // Recording the key lets later repeat references in the same parcel resolve to this
            // value without reading a name.
            identityMap$$1 .put(id$$2, productOrigin$$2);
            productOrigin$$3 = productOrigin$$2;
        }
        return productOrigin$$3;
    }

}
