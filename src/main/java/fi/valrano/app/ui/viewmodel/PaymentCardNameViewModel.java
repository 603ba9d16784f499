/*
 * Pairs a name held in a WatchedString with an observable flag for whether that name is valid.
 */
package fi.valrano.app.ui.viewmodel;

import androidx.databinding.ObservableBoolean;

import org.parceler.Parcel;

@Parcel
public class PaymentCardNameViewModel {

    public final WatchedString name;
    public final ObservableBoolean nameValid;

    public WatchedString getName() {
        return name;
    }

    public ObservableBoolean getNameValid() {
        return nameValid;
    }

    public PaymentCardNameViewModel(WatchedString name, ObservableBoolean nameValid){
        this.name = name;
        this.nameValid = nameValid;
    }

    /**
     * Wraps the plain string and sets the flag to true, so a new model counts as valid until
     * something sets the flag false.
     */
    public PaymentCardNameViewModel(String name){
        this.name = new WatchedString(name);
        nameValid = new ObservableBoolean(true);
    }
}
