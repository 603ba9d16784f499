/*
 * Parcels a SelectRestaurantFromListViewModel as its identity number alone. read creates a new
 * instance with the no-argument constructor, so the names, filter text, filter bar and expanded
 * flag all return to their initial values after unparcelling. The IdentityCollection shared by
 * read and write makes repeated references in one parcel resolve to a single object.
 */
package fi.valrano.app.ui.viewmodel.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SelectRestaurantFromListViewModel$$Parcelable implements Parcelable, ParcelWrapper<fi.valrano.app.ui.viewmodel.dashboard.SelectRestaurantFromListViewModel> {

    public SelectRestaurantFromListViewModel model;

    public SelectRestaurantFromListViewModel$$Parcelable(SelectRestaurantFromListViewModel model) {
        this.model = model;
    }

    public static final Parcelable.Creator<SelectRestaurantFromListViewModel$$Parcelable> CREATOR = new Parcelable.Creator<SelectRestaurantFromListViewModel$$Parcelable>() {
        @Override
        public SelectRestaurantFromListViewModel$$Parcelable createFromParcel(Parcel parcel) {
            return new SelectRestaurantFromListViewModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public SelectRestaurantFromListViewModel$$Parcelable[] newArray(int size) {
            return new SelectRestaurantFromListViewModel$$Parcelable[size];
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
     * A known identity returns the instance already restored from this parcel. A reserved but
     * unfilled one means construction has looped back, and a ParcelerRuntimeException is thrown.
     */
    public static SelectRestaurantFromListViewModel read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException(
                    "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (SelectRestaurantFromListViewModel) identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        // Nothing but the identity was written, so this instance starts with an empty name list
        // and expanded set to true.
        SelectRestaurantFromListViewModel selectRestaurantFromListViewModel = new SelectRestaurantFromListViewModel();
        identityMap.put(reservation, selectRestaurantFromListViewModel);
        // Mapping the identity lets later references to the same number in this parcel return this
        // object.
        identityMap.put(identity, selectRestaurantFromListViewModel);
        return selectRestaurantFromListViewModel;
    }

    public static void write(SelectRestaurantFromListViewModel selectRestaurantFromListViewModel, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey yields -1 for an unseen instance. In either case only an identity int reaches the
        // parcel and no field values are written.
        int identity = identityMap.getKey(selectRestaurantFromListViewModel);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(selectRestaurantFromListViewModel));
    }

    @Override
    public SelectRestaurantFromListViewModel getParcel() {
        return this.model;
    }
}
