/*
 * Moves a CreateFavouriteOrderViewModel through an Android Parcel using Parceler's identity
 * scheme. Each top-level write starts a fresh IdentityCollection and writes an int id. On the
 * first occurrence of an instance it then writes the name and the flag; a later occurrence in the
 * same write gets only the id. Reading mirrors this, so the field order in writeViewModel and
 * readViewModel must stay the same.
 */
package fi.valrano.app.purchase.products.favouriteorder;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.ObservableBoolean;

import fi.valrano.app.ui.viewmodel.WatchedString;
import fi.valrano.app.ui.viewmodel.WatchedString$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CreateFavouriteOrderViewModel$$Parcelable
    implements Parcelable, ParcelWrapper<fi.valrano.app.purchase.products.favouriteorder.CreateFavouriteOrderViewModel>
{
    public fi.valrano.app.purchase.products.favouriteorder.CreateFavouriteOrderViewModel viewModel;

    public CreateFavouriteOrderViewModel$$Parcelable(fi.valrano.app.purchase.products.favouriteorder.CreateFavouriteOrderViewModel viewModel) { this.viewModel = viewModel; }

    @Override
    public fi.valrano.app.purchase.products.favouriteorder.CreateFavouriteOrderViewModel getParcel() {
        return viewModel;
    }

    public static final Parcelable.Creator<CreateFavouriteOrderViewModel$$Parcelable> CREATOR = new Parcelable.Creator<CreateFavouriteOrderViewModel$$Parcelable>() {
        @Override
        public CreateFavouriteOrderViewModel$$Parcelable createFromParcel(Parcel parcel) {
            // A new IdentityCollection for each parcel keeps the ids of one read apart from
            // another's.
            return new CreateFavouriteOrderViewModel$$Parcelable(readViewModel(parcel, new IdentityCollection()));
        }
        @Override
        public CreateFavouriteOrderViewModel$$Parcelable[] newArray(int size) { return new CreateFavouriteOrderViewModel$$Parcelable[size]; }
    };

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        writeViewModel(viewModel, parcel, flags, new IdentityCollection());
    }

    public static CreateFavouriteOrderViewModel readViewModel(Parcel parcel, IdentityCollection identities) {
        fi.valrano.app.purchase.products.favouriteorder.CreateFavouriteOrderViewModel viewModel;
        int id = parcel.readInt();
        // An id already seen refers to an instance read earlier; a reserved id means that instance
        // is still being built, which is reported as a loop.
        if (identities.containsKey(id)) {
            if (identities.isReserved(id)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            viewModel = (CreateFavouriteOrderViewModel)identities.get(id);
        } else {

            // Reserving before the fields are read marks the instance as under construction while
            // the nested reads run.
            int reservedId = identities.reserve();

            WatchedString name = WatchedString$$Parcelable.read(parcel, identities);

            // The cast assumes the parcel holds an instance of ObservableBoolean at this position, as written by
            // writeParcelable in writeViewModel.
            ObservableBoolean observable = (ObservableBoolean)parcel.readParcelable(CreateFavouriteOrderViewModel$$Parcelable.class.getClassLoader());

            viewModel = new CreateFavouriteOrderViewModel(name, observable);

            // Stored under both keys so that later references by either id resolve to this same
            // object.
            identities.put(reservedId, viewModel);

            identities.put(id, viewModel);
        }

        return viewModel;
    }

    public static void writeViewModel(CreateFavouriteOrderViewModel viewModel, Parcel parcel, int flags, IdentityCollection identities) {
        // getKey returns -1 for an instance not yet written in this collection.
        int id = identities.getKey(viewModel);
        if (id != -1) {
            parcel.writeInt(id);
        } else {
            // put assigns and returns the new id, which is written before the fields so the reader
            // can register them.
            parcel.writeInt(identities.put(viewModel));

            WatchedString name = viewModel.getName();
            WatchedString$$Parcelable.write(name, parcel, flags, identities);
            ObservableBoolean observable = viewModel.getObservable();
            parcel.writeParcelable(observable, flags);
        }
    }
}
