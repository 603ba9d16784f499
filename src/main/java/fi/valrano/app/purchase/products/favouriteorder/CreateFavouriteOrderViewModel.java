/*
 * Parcelable view model holding an observable name and an observable flag for the favourite-order
 * form. The no-argument constructor starts with an empty name and a false flag, and the
 * two-argument one rebuilds a model from parcel data.
 */
package fi.valrano.app.purchase.products.favouriteorder;

import androidx.databinding.ObservableBoolean;

import fi.valrano.app.ui.viewmodel.WatchedString;

import org.parceler.Parcel;

@Parcel
public class CreateFavouriteOrderViewModel {

    public final WatchedString name;

    public final ObservableBoolean observable;

    public CreateFavouriteOrderViewModel() {
        name = new WatchedString("");
        observable = new ObservableBoolean();
    }

    public ObservableBoolean getObservable() {
        return observable;
    }

    public WatchedString getName() {
        return name;
    }

    public CreateFavouriteOrderViewModel(WatchedString name, ObservableBoolean observable) {
        this.name = name;
        this.observable = observable;
    }
}
