/*
 * Converts PerkIdentity objects to and from Parcels by wrapping them with Parceler and writing the
 * wrapper as a nested parcelable; reading reverses this.
 */
package fi.valrano.app.perks;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.Parcels;

import fi.valrano.app.items2.ParcelConverterBase;
import fi.valrano.app.util2.ParcelCompat;

public class BonusPerkSerializer extends ParcelConverterBase {

    @Override
    public void itemToParcel(Object object, Parcel dest) {
        writeItem((PerkIdentity) object, dest);
    }

    @Override
    public PerkIdentity itemFromParcel(Parcel src) {
        Class<?> clazz = PerkIdentity.class;
        // Reads with PerkIdentity's class loader, so the wrapper class must be loadable from it.
        Parcelable parcel = ParcelCompat.readParcelableCompat(src, clazz.getClassLoader(), Parcelable.class);
        return (PerkIdentity) Parcels.unwrap(parcel);
    }


    /**
     * Writes the wrapper with flags 0; itemFromParcel must read the same single parcelable back.
     */
    public void writeItem(PerkIdentity item, Parcel dest) {
        Parcelable parcel = Parcels.wrap(item);
        dest.writeParcelable(parcel, 0);
    }

}
