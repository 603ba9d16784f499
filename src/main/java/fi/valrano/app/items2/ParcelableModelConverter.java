/*
 * Parcels each BaseItem of a collection as a Parceler-wrapped Parcelable. It reads each one back
 * with BaseItem's class loader, unwrapping into an ObservableArrayList supplied by the base
 * converter.
 */
package fi.valrano.app.items2;

import android.os.Parcel;
import android.os.Parcelable;

import fi.valrano.app.util2.ParcelCompat;

public class ParcelableModelConverter extends ParcelConverterBase<BaseItem> {

    @Override
    public void itemToParcel(BaseItem item, Parcel dest) {
        write(item, dest);
    }

    @Override
    public BaseItem itemFromParcel(Parcel source) {
        return (BaseItem) org.parceler.Parcels.unwrap(
                ParcelCompat.readParcelableCompat(source, BaseItem.class.getClassLoader(), Parcelable.class));
    }

    public void write(BaseItem baseItem, Parcel dest) {
        dest.writeParcelable(org.parceler.Parcels.wrap(baseItem), 0);
    }
}
