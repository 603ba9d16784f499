/*
 * Holds a load state and an observable options list for data binding. The no-argument constructor
 * starts with an empty list; the other stores the parcel-restored state and options as given, with
 * state possibly null.
 */
package fi.valrano.app.purchase.products;

import androidx.databinding.ObservableField;

import org.parceler.Parcel;

import fi.valrano.app.buildorder2.LoadState;
import fi.valrano.app.items.LoadStateHolder;

@Parcel
public class ChangeProductSpecifierViewModel extends LoadStateHolder {

    public final androidx.databinding.ObservableArrayList options;

    public ChangeProductSpecifierViewModel() {
        options = new androidx.databinding.ObservableArrayList();
    }

    public androidx.databinding.ObservableArrayList getOptions() {
        return options;
    }

    public ChangeProductSpecifierViewModel(ObservableField<LoadState> state, androidx.databinding.ObservableArrayList options) {
        super(state);
        this.options = options;
    }
}
