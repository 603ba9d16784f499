/*
 * Parcels a ProductSpecifier with the Parceler library by writing its fields directly. Each
 * specifier starts with an int identity key. A first-seen specifier then goes out as id, name, its
 * ProductId through ProductId$$Parcelable sharing the same IdentityCollection, and behindMenu as 1
 * or 0. read takes these back in exactly that order and calls the four-argument constructor.
 * Price, optional price and availability are not written, so a restored specifier carries the
 * constructor defaults for them.
 */
package fi.valrano.app.domain.model.specifiers;

import android.os.Parcel;
import android.os.Parcelable;

import fi.valrano.app.purchase.products.model.ProductId;
import fi.valrano.app.purchase.products.model.ProductId$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ProductSpecifier$$Parcelable
    implements Parcelable, ParcelWrapper<ProductSpecifier>
{

    public ProductSpecifier specifier;

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ProductSpecifier$$Parcelable> CREATOR = new Parcelable.Creator<ProductSpecifier$$Parcelable>() {

          public ProductSpecifier$$Parcelable createFromParcel(Parcel parcel) {
              return new ProductSpecifier$$Parcelable(read(parcel, new IdentityCollection()));
          }

          public ProductSpecifier$$Parcelable[] newArray(int size) {
              return new ProductSpecifier$$Parcelable[size] ;
          }

      }
    ;

    public ProductSpecifier$$Parcelable(ProductSpecifier specifier) {
        this.specifier = specifier;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(specifier, parcel, flags, new IdentityCollection());
    }

    public static void write(ProductSpecifier specifier, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(specifier);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(specifier));
            parcel .writeString(specifier .getId());
            parcel .writeString(specifier .getName());
            // The shared identityMap lets a ProductId referenced by several specifiers be written
            // once and restored as one instance.
            ProductId$$Parcelable .write((specifier .getProductId()), parcel, flags, identityMap);
            // Stored as an int because it is read back with readInt and compared to 1; true
            // becomes 1, false 0.
            parcel.writeInt(((boolean) specifier.isBehindMenu()? 1 : 0));
        }
    }

    public static ProductSpecifier read(Parcel parcel, IdentityCollection identityMap) {
        int key = parcel .readInt();
        if (identityMap .containsKey(key)) {
            if (identityMap.isReserved(key)) {
                throw new ParcelerRuntimeException((("An instance loop was detected whild building Parcelable and deseralization " + "cannot continue.  This error is most likely due to using @ParcelConstructor or " + "@ParcelFactory.")));
            }
            return ((ProductSpecifier) identityMap .get((int) key));
        } else {
            // A slot is reserved before nested reads, so a reference back to this specifier while
            // its ProductId is read hits a reserved key and throws instead of recursing.
            int reservedKey = identityMap .reserve();
            String id = parcel .readString();
            String name = parcel .readString();
            ProductId productId = ProductId$$Parcelable .read(parcel, identityMap);
            boolean behindMenu = (parcel .readInt() == 1);
            ProductSpecifier specifier = new ProductSpecifier(id, name, productId, behindMenu);
            // The finished object replaces the reservation and is also stored under the key read
            // from the parcel, so later references to either key resolve to it.
            identityMap .put((int) reservedKey, specifier);
            identityMap .put(((int) key), specifier);
            return specifier;
        }
    }

    @Override
    public ProductSpecifier getParcel() {
        return specifier;
    }

}
