/*
 * Parcels a ProductSpecifierGroup for Android with the Parceler library. Each object is preceded
 * by an int identity key. On first sight the group's name, minimum and maximum counts and its
 * specifier list follow, and each specifier is delegated to ProductSpecifier$$Parcelable with the
 * same IdentityCollection. read consumes the same sequence, rebuilds the list and calls the
 * four-argument constructor, so both methods must keep field order in step.
 */
package fi.valrano.app.domain.model.specifiers;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ProductSpecifierGroup$$Parcelable
    implements Parcelable, ParcelWrapper<ProductSpecifierGroup>
{

    public ProductSpecifierGroup group;

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ProductSpecifierGroup$$Parcelable> CREATOR = new Parcelable.Creator<ProductSpecifierGroup$$Parcelable>() {

          public ProductSpecifierGroup$$Parcelable createFromParcel(Parcel parcel) {
              return new ProductSpecifierGroup$$Parcelable(read(parcel, new IdentityCollection()));
          }

          public ProductSpecifierGroup$$Parcelable[] newArray(int size) {
              return new ProductSpecifierGroup$$Parcelable[size] ;
          }

      }
    ;

    public ProductSpecifierGroup$$Parcelable(ProductSpecifierGroup group) {
        this.group = group;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(group, parcel, flags, new IdentityCollection());
    }

    public static void write(ProductSpecifierGroup specifierGroup, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(specifierGroup);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(specifierGroup));
            parcel .writeString(specifierGroup .getName());
            // The counts are written as plain ints and read back in the same order, minimum first.
            parcel .writeInt(((int) specifierGroup .getMinCount()));
            parcel .writeInt(((int) specifierGroup .getMaxCount()));
            if (specifierGroup.getSpecifiers() == null) {
                // -1 marks a null list so it can be told apart from an empty one, which writes 0
                // and no elements.
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(specifierGroup.getSpecifiers().size());
                // Because the IdentityCollection is shared, a specifier repeated in the list, say
                // [A, A], is written as A's key and fields and then as A's key alone.
                for (ProductSpecifier specifier : specifierGroup.getSpecifiers()) {
                    ProductSpecifier$$Parcelable .write(specifier, parcel, flags, identityMap);
                }
            }
        }
    }

    public static ProductSpecifierGroup read(Parcel parcel, IdentityCollection identityMap) {
        int key = parcel .readInt();
        if (identityMap .containsKey(key)) {
            if (identityMap .isReserved((int) key)) {
                throw new ParcelerRuntimeException((("An instance loop was detected whild building Parcelable and deseralization " + "cannot continue.  This error is most likely due to using @ParcelConstructor or " + "@ParcelFactory.")));
            }
            return ((ProductSpecifierGroup) identityMap .get((int) key));
        } else {
            // The group's slot is reserved before its specifiers are read, so a specifier
            // referring back to this unfinished group would hit the reserved key and throw.
            int reservedKey = identityMap .reserve();
            String name = parcel .readString();
            int minCount = parcel .readInt();
            int maxCount = parcel .readInt();
            ArrayList specifiers = null;
            int size = parcel.readInt();
            // Any negative size is taken as a null list; size 0 yields an empty ArrayList.
            if (size < 0) {
                specifiers = null;
            } else {
                specifiers = new ArrayList(size);
                for (int count = 0; count < size; count++) {
                    specifiers .add(ProductSpecifier$$Parcelable .read(parcel, identityMap));
                }
            }
            ProductSpecifierGroup specifierGroup = new ProductSpecifierGroup(name, minCount, maxCount, specifiers);
            // The built group is stored under both the reserved key and the key from the parcel,
            // so later references to either return this instance.
            identityMap .put((int) reservedKey, specifierGroup);
            identityMap .put(((int) key), specifierGroup);
            return specifierGroup;
        }
    }

    @Override
    public ProductSpecifierGroup getParcel() {
        return group;
    }

}
