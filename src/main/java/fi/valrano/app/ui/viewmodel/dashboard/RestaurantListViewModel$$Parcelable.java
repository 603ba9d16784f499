/*
 * Parcels a RestaurantListViewModel as nothing more than its identity number. read builds a fresh
 * instance with the no-argument constructor, so restaurantNames, filterText and filterBar come
 * back in their initial state rather than with the values held when it was written. The shared
 * IdentityCollection still maps repeated references within one parcel to a single instance.
 */
package fi.valrano.app.ui.viewmodel.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestaurantListViewModel$$Parcelable implements Parcelable, ParcelWrapper<fi.valrano.app.ui.viewmodel.dashboard.RestaurantListViewModel> {

    public RestaurantListViewModel model;

    public RestaurantListViewModel$$Parcelable(RestaurantListViewModel model) {
        this.model = model;
    }

    public static final Parcelable.Creator<RestaurantListViewModel$$Parcelable> CREATOR = new Parcelable.Creator<RestaurantListViewModel$$Parcelable>() {
        @Override
        public RestaurantListViewModel$$Parcelable createFromParcel(Parcel parcel) {
            return new RestaurantListViewModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public RestaurantListViewModel$$Parcelable[] newArray(int size) {
            return new RestaurantListViewModel$$Parcelable[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.model, parcel, flags, new IdentityCollection());
    }

    /**
     * A known identity returns the instance already built from this parcel, and a reserved but
     * unfilled one signals a construction loop.
     */
    public static RestaurantListViewModel read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException(
                    "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (RestaurantListViewModel) identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        // No field data follows the identity in the parcel, so the new instance keeps its field
        // initializers: an empty name list, new filter text and a new filter bar view model.
        RestaurantListViewModel restaurantListViewModel = new RestaurantListViewModel();
        identityMap.put(reservation, restaurantListViewModel);
        // Registering the instance under its identity lets later references to the same number
        // resolve to this object.
        identityMap.put(identity, restaurantListViewModel);
        return restaurantListViewModel;
    }

    public static void write(RestaurantListViewModel restaurantListViewModel, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for an instance this map has not seen. Only the identity is ever
        // written, whether the instance is new or repeated.
        int identity = identityMap.getKey(restaurantListViewModel);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(restaurantListViewModel));
    }

    @Override
    public RestaurantListViewModel getParcel() {
        return this.model;
    }
}
