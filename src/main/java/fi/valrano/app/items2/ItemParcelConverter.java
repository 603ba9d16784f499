/*
 * Parcels each BaseViewModel in a collection by wrapping it with Parceler and writing the wrapper
 * as a Parcelable. It reads each one back with BaseViewModel's class loader and unwraps it into an
 * ObservableArrayList.
 */
package fi.valrano.app.items2;

import android.os.Parcel;
import android.os.Parcelable;

import fi.valrano.app.util2.ParcelCompat;
import fi.valrano.app.base.BaseViewModel;

public class ItemParcelConverter extends ParcelConverterBase<BaseViewModel> {

    @Override
    public void itemToParcel(BaseViewModel value, Parcel dest) {
        write(value, dest);
    }

    @Override
    public BaseViewModel itemFromParcel(Parcel source) {
        return (BaseViewModel) org.parceler.Parcels.unwrap(
                ParcelCompat.readParcelableCompat(source, BaseViewModel.class.getClassLoader(), Parcelable.class));
    }

    public void write(BaseViewModel value, Parcel dest) {
        dest.writeParcelable(org.parceler.Parcels.wrap(value), 0);
    }
}
