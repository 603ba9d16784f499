/*
 * Holds the favourite orders as an observable list, plus a separate observable flag for whether
 * any exist. The no-argument constructor starts with an empty list and a false flag.
 */
package fi.valrano.app.ui.viewmodel;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;

import org.parceler.Parcel;

@Parcel
public class FavouriteOrderListViewModel {

    public final ObservableList favourites;
    public final ObservableBoolean hasFavourites;

    public FavouriteOrderListViewModel() {
        favourites = new ObservableArrayList();
        hasFavourites = new ObservableBoolean();
    }

    public ObservableBoolean getHasFavourites() {
        return hasFavourites;
    }

    public ObservableList getFavourites() {
        return favourites;
    }

    /**
     * Nothing here keeps hasFavourites in step with the list, so code that changes favourites has
     * to update the flag itself.
     */
    public FavouriteOrderListViewModel(ObservableList favourites, ObservableBoolean hasFavourites) {
        this.favourites = favourites;
        this.hasFavourites = hasFavourites;
    }
}
